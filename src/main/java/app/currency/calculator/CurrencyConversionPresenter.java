/*
 * Runs a calculator whose result is also converted between two currencies. Digit and operator keys
 * edit the input through the append methods and re-run evaluate. evaluate formats the result and
 * passes it to convertAndShow, so the two amounts stay in step. handleIntent must run first: it
 * fills fromCurrency and toCurrency from the intent or by lookup, and it finishes the view if
 * either one stays null. Tapping a currency opens the picker with request code 4 and marks which
 * side was tapped; onCurrencySelected later uses that mark to swap in the chosen currency and
 * re-convert the last result.
 */
package app.currency.calculator;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.main.bean.Main;

import currencyevent.CurrencySelectedEvent;
import app.view.ConverterView;
import app.data.CurrencyLookup;
import app.util.CrashReporter;

import java.math.BigDecimal;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class CurrencyConversionPresenter {

    /**
     * The screen for input, result, flags, codes and converted amount; it also supplies the
     * activity that the picker starts from.
     */
    private ConverterView view;

    /**
     * Found by the name held in the rhino string resource; it evaluates the rewritten expression.
     */
    private ScriptEngine scriptEngine;
    /**
     * The typed expression with ×, ÷ and %; it is edited only by the append methods and the clear,
     * delete and equal handlers.
     */
    private StringBuffer input;
    /**
     * Reset to "" at the start of each evaluate, and left "" when the evaluation fails.
     */
    private String result;

    /**
     * These mark which side the last picker was opened for. Both start false, so a selection that
     * arrives before any tap changes neither currency.
     */
    private boolean toSelected;
    private boolean fromSelected;

    /**
     * Null until handleIntent succeeds; convertAndShow and the show methods read their rate, flag
     * and code.
     */
    private Main fromCurrency;
    private Main toCurrency;

    public CurrencyConversionPresenter(ConverterView view) {
        this.view = view;
        input = new StringBuffer();
        ScriptEngineManager manager = new ScriptEngineManager();
        scriptEngine = manager.getEngineByName(CurrencyConverterApplication.getAppContext().getString(R.string.rhino));
        // Starts empty, so a currency change before any key press converts nothing and only clears
        // the amount.
        result = "";
    }

    /**
     * Digit handlers append through appendDigit and re-evaluate, which also refreshes the
     * converted amount.
     */
    private void onZeroClicked() {
        appendDigit(String.valueOf(0));
        evaluate();
    }

    private void onThreeClicked() {
        appendDigit(String.valueOf(3));
        evaluate();
    }

    private void onToCurrencyClicked() {
        fromSelected = false;
        toSelected = true;
        // The marks are set even when toCurrency is null, but the picker opens only once it is
        // known; 4 is the only request code onCurrencySelected accepts.
        if (toCurrency != null) {
            SelectCurrencyActivity.start(view.getActivity(), 4, toCurrency.getCode());
        }
    }

    private void onTwoClicked() {
        appendDigit(String.valueOf(2));
        evaluate();
    }

    private void convertAndShow(String fromResult) {
        // Empty input or a failed evaluation clears the converted amount as well.
        if (TextUtils.isEmpty(fromResult)) {
            view.showConvertedAmount("");
            return;
        }

        try {
            // fromResult is the formatted calculator result, for example "12.5". Parse failures
            // and null currencies land in the catch, which reports the error and blanks the
            // amount.
            BigDecimal fromAmount = new BigDecimal(fromResult);
            double fromRate = fromCurrency.getRate();
            double toRate = toCurrency.getRate();
            String toResult = convertAmount(fromAmount, fromRate, toRate);
            view.showConvertedAmount(toResult);
        } catch (Exception e){
            CrashReporter.report(e);
            view.showConvertedAmount("");
        }
    }

    /**
     * Both show methods need their currency to be non-null; handleIntent checks this before it
     * calls them.
     */
    private void showFromCurrency() {
        view.showFromFlag(fromCurrency.getFlag());
        view.showFromCode(fromCurrency.getCode());
    }

    private void showToCurrency() {
        view.showToFlag(toCurrency.getFlag());
        view.showToCode(toCurrency.getCode());
    }


    /**
     * After "%" "×0." is added. After another operator, or on empty input, a leading zero is added,
     * so "5+" becomes "5+0.". After a digit only "." is added, unless the number already has one.
     * After a "." nothing changes.
     */
    private void appendDecimalPoint() {
        int length = input.length();
        if (length > 0) {
            String last = String.valueOf(input.charAt(length - 1));
            int inputType = classifyInput(last);
            if (last.equals("%")) {
                // A % keeps a multiplication before the new number, so "50%" becomes "50%×0.".
                input.append("×").append(0).append(".");
            } else if (inputType == 2) {
                input.append(0).append(".");
            } else if (inputType == 1 && !input.toString().replaceAll(".*[-+×÷%]", "").contains(".")) {
                // The regex drops everything up to the last operator, leaving the number being
                // typed. "1.5+3" leaves "3", so the point is added, while "2+3.1" leaves "3.1" and
                // nothing changes.
                input.append(".");
            }
        } else {
            input.append(0).append(".");
        }
        view.showInput(input.toString());
    }

    /**
     * A "0" that starts a number is replaced rather than extended, so "0" then 7 gives "7", not
     * "07", and "3+0" then 1 gives "3+1".
     */
    private void appendDigit(String digit) {
        int length = input.length();
        if (length > 0) {
            String last = String.valueOf(input.charAt(length - 1));
            int inputType = classifyInput(last);
            // A 0 counts as leading only when it is the whole input or follows an operator; in
            // "10" a 5 is appended to give "105".
            if (last.equals(String.valueOf(0)) && (length == 1 || classifyInput(String.valueOf(input.charAt(length - 2))) == 2)) {
                input.replace(length - 1, length, digit);
            } else if (last.equals("%")) {
                // After %, a × is added first: "50%" then 4 gives "50%×4", which evaluates as
                // 50/100*4 = 2.
                input.append("×").append(digit);
            } else if (inputType == 1 || inputType == 2 || inputType == 3) {
                // A digit follows a digit, an operator or a point; a last character classed -1
                // takes nothing.
                input.append(digit);
            }
        } else {
            input.append(digit);
        }
        view.showInput(input.toString());
    }

    private void appendOperator(String operator) {
        int length = input.length();
        // With empty input no operator is added.
        if (length > 0) {
            String last = String.valueOf(input.charAt(length - 1));
            int inputType = classifyInput(last);
            // A trailing operator is replaced rather than stacked, so "5-" then + gives "5+"; a
            // trailing % is replaced the same way.
            if (last.equals("+") || last.equals("-") || last.equals("×") || last.equals("÷") || last.equals("%")) {

                input.replace(length - 1, length, operator);
            } else if (operator.equals("%") && inputType == 1) {

                // % is taken only after a digit; after a point it is ignored.
                input.append(operator);
            } else if (!operator.equals("%")) {

                input.append(operator);
            }
        }
        view.showInput(input.toString());
    }

    private void evaluate() {
        try {
            result = "";
            int length = input.length();
            if (length > 0) {
                String last = String.valueOf(input.charAt(length - 1));
                String expression = input.toString();
                // A trailing %, unlike + - × ÷, stays because it becomes /100, so "20%" gives 0.2
                // while "7×" gives 7.
                if (last.equals("+") || last.equals("-") || last.equals("×") || last.equals("÷")) {
                    expression = expression.substring(0, expression.length() - 1);
                }

                expression = expression.replaceAll("%", "/100");
                expression = expression.replaceAll("×", "*");
                expression = expression.replaceAll("÷", "/");

                // Failures from the engine, or engine text that does not parse as a BigDecimal,
                // jump to the catch.
                result = scriptEngine.eval(expression).toString();
                BigDecimal value = new BigDecimal(result);

                // Values below one with two or more leading zeros keep two significant digits
                int scale = 4;
                // This is also true for zero and negative values; with no fraction part they keep
                // scale 4.
                if (value.doubleValue() < 1) {
                    String decimalString = value.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                    String[] split = decimalString.split("\\.");
                    if (split.length == 2) {
                        String fraction = split[1];
                        // For 0.0000456 the fraction is "0000456" and its BigDecimal text "456" is
                        // at index 4, so the scale is 6 and the result is 0.000046.
                        int pos = fraction.indexOf(new BigDecimal(fraction).toPlainString());
                        if (pos > 1) {
                            scale = pos + 2;
                        }
                    }
                }
                // Rounding is half up: 1÷3 shows 0.3333 and 2÷3 shows 0.6667.
                result = value.setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                // The guard is needed because the regex would also strip zeros from a whole
                // number, cutting "100" to "1".
                if (result.contains(".")) {
                    result = result.replaceAll("\\.?0*$", "");
                }
            }

            // Conversion comes first and handles its own errors, so showResult still runs; with
            // empty input both views are cleared.
            convertAndShow(result);
            view.showResult(result);
        } catch (Exception e) {
            // On failure neither view is updated; result is "" and the toast is the only signal.
            result = "";
            Toast.makeText(CurrencyConverterApplication.getAppContext(), R.string.calculator_wrong_format, Toast.LENGTH_SHORT).show();
        }
    }

    private String convertAmount(BigDecimal fromAmount, double fromRate, double toRate) {
        // Equal rates skip both the arithmetic and the rounding below, and return the amount's own
        // text.
        if (fromRate == toRate) {
            return fromAmount.toString();
        }
        try {
            // The amount is divided by fromRate to 10 places, half up, then multiplied by toRate.
            // For example, 100 at fromRate 2 and toRate 3 gives 50.0000000000 × 3 = 150, shown as
            // "150".
            BigDecimal toAmount = fromAmount.divide(BigDecimal.valueOf(fromRate), 10, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(toRate));

            // Values below one with two or more leading zeros keep two significant digits
            int scale = 4;
            // Applies the same significant-digit rule as evaluate, here to the converted amount.
            if (toAmount.doubleValue() < 1) {
                String decimalString = toAmount.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                String[] split = decimalString.split("\\.");
                if (split.length == 2) {
                    String fraction = split[1];
                    int pos = fraction.indexOf(new BigDecimal(fraction).toPlainString());
                    if (pos > 1) {
                        scale = pos + 2;
                    }
                }
            }
            // No regex trim is needed here, because stripTrailingZeros with toPlainString already
            // gives text such as "150" or "0.25".
            return toAmount.setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // A zero fromRate makes divide throw; this and any other failure is reported, and "0"
            // is returned.
            CrashReporter.report(e);
        }
        return String.valueOf(0);
    }

    // 2: operator, 3: decimal point, 1: digit, -1: anything else
    private int classifyInput(String value) {
        if (value.equals("+")
                || value.equals("-")
                || value.equals("×")
                || value.equals("÷")
                || value.equals("%")) {
            return 2;
        }

        if (value.equals(".")) {
            return 3;
        }

        try {
            // Single digits parse, and everything else becomes -1.
            Integer.parseInt(value);
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    private void onAddClicked() {
        appendOperator("+");
        evaluate();
    }

    private void onBackClicked() {
        view.finish();
    }

    private void onClearClicked() {
        int length = input.length();
        if (length > 0) {
            input.delete(0, length);
        }

        view.showInput(input.toString());
        // Evaluating empty input clears result, the converted amount and the shown value.
        evaluate();
    }

    private void onDeleteClicked() {
        int length = input.length();
        if (length > 0) {
            input.delete(length - 1, length);
        }
        view.showInput(input.toString());
        // Re-evaluates the shortened input: deleting the 3 from "12+3" leaves "12+", which is
        // shown as 12 and converted again.
        evaluate();
    }

    private void onDivideClicked() {
        appendOperator("÷");
        evaluate();
    }

    private void onDotClicked() {
        // There is no evaluate here, so neither the result nor the converted amount changes until
        // the next key.
        appendDecimalPoint();
    }

    private void onEightClicked() {
        appendDigit(String.valueOf(8));
        evaluate();
    }

    private void onEqualClicked() {
        // Evaluates afresh so that the copied value matches the input.
        evaluate();
        if (TextUtils.isEmpty(result)) {
            // a failed evaluation keeps the expression
            return;
        }

        int length = input.length();
        if (length > 0) {
            input.delete(0, length);
        }
        // The result replaces the input, so "1÷4" becomes "0.25"; evaluate has already refreshed
        // the conversion.
        input.append(result);
        view.showInput(input.toString());
    }

    private void onFiveClicked() {
        appendDigit(String.valueOf(5));
        evaluate();
    }

    private void onFourClicked() {
        appendDigit(String.valueOf(4));
        evaluate();
    }

    private void onFromCurrencyClicked() {
        toSelected = false;
        fromSelected = true;
        // Mirrors onToCurrencyClicked for the from side; the picker opens only when fromCurrency
        // is known.
        if (fromCurrency != null) {
            SelectCurrencyActivity.start(view.getActivity(), 4, fromCurrency.getCode());
        }
    }

    private void onModuloClicked() {
        appendOperator("%");
        evaluate();
    }

    private void onMultiplyClicked() {
        appendOperator("×");
        evaluate();
    }

    private void onNineClicked() {
        appendDigit(String.valueOf(9));
        evaluate();
    }


    private void onOneClicked() {
        appendDigit(String.valueOf(1));
        evaluate();
    }

    private void onSevenClicked() {
        appendDigit(String.valueOf(7));
        evaluate();
    }

    private void onSixClicked() {
        appendDigit(String.valueOf(6));
        evaluate();
    }

    private void onSubtractClicked() {
        appendOperator("-");
        evaluate();
    }

    public void onButtonClicked(int id) {
        // There is no ok key here, and ids not listed are ignored.
        switch (id) {
            case R.id.to_currency_layout:
                onToCurrencyClicked();
                break;
            case R.id.three_view:
                onThreeClicked();
                break;
            case R.id.back_view:
                onBackClicked();
                break;
            case R.id.two_view:
                onTwoClicked();
                break;
            case R.id.zero_view:
                onZeroClicked();
                break;
            case R.id.delete_view:
                onDeleteClicked();
                break;
            case R.id.eight_view:
                onEightClicked();
                break;
            case R.id.equal_view:
                onEqualClicked();
                break;
            case R.id.five_view:
                onFiveClicked();
                break;
            case R.id.four_view:
                onFourClicked();
                break;
            case R.id.clear_view:
                onClearClicked();
                break;
            case R.id.add_view:
                onAddClicked();
                break;
            case R.id.subtract_view:
                onSubtractClicked();
                break;
            case R.id.multiply_view:
                onMultiplyClicked();
                break;
            case R.id.divide_view:
                onDivideClicked();
                break;
            case R.id.module_view:
                onModuloClicked();
                break;
            case R.id.dot_view:
                onDotClicked();
                break;
            case R.id.nine_view:
                onNineClicked();
                break;
            case R.id.one_view:
                onOneClicked();
                break;
            case R.id.seven_view:
                onSevenClicked();
                break;
            case R.id.six_view:
                onSixClicked();
                break;
            case R.id.from_currency_layout:
                onFromCurrencyClicked();
                break;
        }
    }

    public void onDeleteKey(int id) {
        // Clears everything, unlike the delete_view case of onButtonClicked, which removes one
        // character.
        if (id == R.id.delete_view) {
            onClearClicked();
        }
    }

    public void handleIntent(Intent intent) {
        // Without an intent there is nothing to convert, so the screen closes.
        if (intent == null) {
            view.finish();
            return;
        }

        fromCurrency = (Main) intent.getSerializableExtra("FROM_MAIN");
        // USD is the fallback; if the lookup finds nothing either, the screen closes.
        if (fromCurrency == null) {
            CurrencyLookup fromLookup = new CurrencyLookup();
            fromCurrency = fromLookup.findByCode("USD");
        }
        if (fromCurrency == null) {
            view.finish();
            return;
        }

        toCurrency = (Main) intent.getSerializableExtra("TO_MAIN");
        if (toCurrency == null) {
            String fromCode = fromCurrency.getCode();
            // The default avoids picking the from currency again: EUR when converting from USD,
            // and USD otherwise.
            if ("USD".equals(fromCode)) {
                CurrencyLookup lookup = new CurrencyLookup();
                toCurrency = lookup.findByCode("EUR");
            } else {
                CurrencyLookup lookup = new CurrencyLookup();
                toCurrency = lookup.findByCode("USD");
            }
        }
        if (toCurrency == null) {
            view.finish();
            return;
        }
        // Reached only with both currencies non-null, which convertAndShow and the show methods
        // rely on.
        showFromCurrency();
        showToCurrency();

        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAd();
        }
    }

    public void onCurrencySelected(CurrencySelectedEvent event) {
        Log.i("myc", "onCurrencySelectedEvent.");
        // Null events and other request codes are ignored; 4 is the code that both click handlers
        // pass to the picker.
        if (event == null) {
            return;
        }
        int requestCode = event.getRequestCode();
        if (requestCode == 4) { // CALC
            Currency currency = event.getCurrency();
            if (currency != null) {
                Log.i("myc", "selectedCurrency.getCode(): " + currency.getCode());
                CurrencyLookup lookup = new CurrencyLookup();
                // The picked Currency is mapped to a Main by its code; an unknown code changes
                // nothing.
                Main main = lookup.findByCode(currency.getCode());
                if (main != null) {
                    // The side tapped last is replaced; if neither side was tapped, both are shown
                    // again unchanged.
                    if (fromSelected) {
                        fromCurrency = main;
                    } else if (toSelected) {
                        toCurrency = main;
                    }

                    showFromCurrency();
                    showToCurrency();
                    // Re-converts the last result with the new rates, without evaluating the input
                    // again.
                    convertAndShow(result);
                }
            }
        }
    }
}
