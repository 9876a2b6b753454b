/*
 * Drives a calculator screen. Each button id from onButtonClicked edits the input expression, and
 * most handlers then call evaluate, which runs the expression through a script engine and shows a
 * rounded result. The append methods check the last character through classifyInput, so the
 * expression stays in a shape that evaluate can rewrite into script syntax. Input and result are
 * shared state: equals copies the result back into the input, and ok hands the result on as a
 * TextError before finishing the view. handleIntent sets the title from the currency code it
 * receives and may show an ad.
 */
package app.currency.calculator;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;

import app.error.TextError;
import app.util.AppPreferences;
import app.view.CalculatorView;

import java.math.BigDecimal;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class CalculatorPresenter {

    /**
     * The screen that this presenter writes input, result and title to, and that it closes on back
     * or ok.
     */
    private CalculatorView view;

    /**
     * Looked up by the name held in the rhino string resource; evaluate sends it the rewritten
     * expression.
     */
    private ScriptEngine scriptEngine;
    /**
     * The expression as typed, using the symbols ×, ÷ and %; only the append methods and the
     * clear, delete and equal handlers change it.
     */
    private StringBuffer input;
    /**
     * Reset to "" by each evaluate, and left "" when the evaluation fails.
     */
    private String result;

    public CalculatorPresenter(CalculatorView view) {
        this.view = view;
        input = new StringBuffer();
        ScriptEngineManager manager = new ScriptEngineManager();
        scriptEngine = manager.getEngineByName(CurrencyConverterApplication.getAppContext().getString(R.string.rhino));
        // Starts empty, so ok posts nothing before the first successful evaluation.
        result = "";
    }

    /**
     * Each digit handler appends through appendDigit and then re-evaluates, so the shown result
     * follows every key press.
     */
    private void onZeroClicked() {
        appendDigit(String.valueOf(0));
        evaluate();
    }

    /**
     * After "%" this adds "×0.", after another operator or on empty input "0.". After a digit it
     * adds "." unless the number already has one. After a "." it does nothing.
     */
    private void appendDecimalPoint() {
        int length = input.length();
        if (length > 0) {
            String last = String.valueOf(input.charAt(length - 1));
            int inputType = classifyInput(last);
            if (last.equals("%")) {
                // A % keeps a multiplication before the new number, in the same way appendDigit
                // does.
                input.append("×").append(0).append(".");
            } else if (inputType == 2) {
                input.append(0).append(".");
            } else if (inputType == 1 && !input.toString().replaceAll(".*[-+×÷%]", "").contains(".")) {
                // The greedy regex removes everything up to the last operator, leaving only the
                // number being typed. For "1.5+3" that leaves "3", so the point is added; for
                // "2+3.1" it leaves "3.1", so nothing changes.
                input.append(".");
            }
        } else {
            input.append(0).append(".");
        }
        view.showInput(input.toString());
    }

    /**
     * A "0" that starts a number is replaced, so "0" then 4 gives "4" and "3+0" then 1 gives "3+1".
     */
    private void appendDigit(String digit) {
        int length = input.length();
        if (length > 0) {
            String last = String.valueOf(input.charAt(length - 1));
            int inputType = classifyInput(last);
            // A 0 counts as leading only when it is the whole input or follows an operator; in
            // "10" it is part of the number, so a 5 gives "105".
            if (last.equals(String.valueOf(0)) && (length == 1 || classifyInput(String.valueOf(input.charAt(length - 2))) == 2)) {
                input.replace(length - 1, length, digit);
            } else if (last.equals("%")) {
                // So "50%" followed by 2 becomes "50%×2", which evaluate turns into 50/100*2 = 1.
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
        // Empty input takes no operator.
        if (length > 0) {
            String last = String.valueOf(input.charAt(length - 1));
            int inputType = classifyInput(last);
            // A trailing operator, % included, is swapped rather than stacked, so "5+" then ×
            // gives "5×", and "5%" then + gives "5+".
            if (last.equals("+") || last.equals("-") || last.equals("×") || last.equals("÷") || last.equals("%")) {

                input.replace(length - 1, length, operator);
            } else if (operator.equals("%") && inputType == 1) {

                // % is taken only straight after a digit; after a point it is dropped, so "5."
                // stays "5.".
                input.append(operator);
            } else if (!operator.equals("%")) {

                // Other operators follow a digit or a point as typed.
                input.append(operator);
            }
        }
        view.showInput(input.toString());
    }

    private void evaluate() {
        try {
            result = "";
            int length = input.length();
            // Empty input leaves result "", so showResult clears the shown value.
            if (length > 0) {
                String last = String.valueOf(input.charAt(length - 1));

                String expression = input.toString();
                // A trailing %, unlike the other operators, is kept because it becomes /100: "50%"
                // evaluates as 0.5, while "12+" evaluates as 12.
                if (last.equals("+") || last.equals("-") || last.equals("×") || last.equals("÷")) {
                    expression = expression.substring(0, expression.length() - 1);
                }

                expression = expression.replaceAll("%", "/100");
                expression = expression.replaceAll("×", "*");
                expression = expression.replaceAll("÷", "/");

                // Any failure here, whether from the engine or from its text not parsing as a
                // BigDecimal, jumps to the catch below.
                result = scriptEngine.eval(expression).toString();
                BigDecimal value = new BigDecimal(result);

                // Values below one with two or more leading zeros keep two significant digits
                int scale = 4;
                // Zero and negative values also take this branch; with no fraction part they keep
                // scale 4.
                if (value.doubleValue() < 1) {
                    String decimalString = value.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                    String[] split = decimalString.split("\\.");
                    if (split.length == 2) {
                        String fraction = split[1];
                        // pos counts the leading zeros of the fraction. 0.000123 gives the
                        // fraction "000123", whose BigDecimal text "123" is found at index 3, so
                        // the scale is 5 and the result is 0.00012. 0.05 gives pos 1 and keeps
                        // scale 4.
                        int pos = fraction.indexOf(new BigDecimal(fraction).toPlainString());
                        if (pos > 1) {
                            scale = pos + 2;
                        }
                    }
                }
                // Rounding is half up, so 2÷3 = 0.666… is shown as 0.6667.
                result = value.setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                // The trim runs only on fractional text; applied to "100", the regex would cut it
                // to "1".
                if (result.contains(".")) {
                    result = result.replaceAll("\\.?0*$", "");
                }
            }

            // Reached only on success; on failure the previously shown result stays on screen
            // while result is "".
            view.showResult(result);
        } catch (Exception e) {
            result = "";
            // The toast is the only feedback on failure, and the input is left as typed.
            Toast.makeText(CurrencyConverterApplication.getAppContext(), R.string.calculator_wrong_format, Toast.LENGTH_SHORT).show();
        }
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
            // Any single digit parses, and the catch turns every other character into -1.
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
        // Evaluating the empty input clears both result and the shown value.
        evaluate();
    }

    private void onDeleteClicked() {
        int length = input.length();
        if (length > 0) {
            input.delete(length - 1, length);
        }
        view.showInput(input.toString());
        // Re-evaluates what is left, so deleting the 3 from "12+3" leaves "12+", which shows 12.
        evaluate();
    }

    private void onDivideClicked() {
        appendOperator("÷");
        evaluate();
    }

    private void onDotClicked() {
        // Unlike the digit and operator handlers, this does not re-evaluate, so the shown result
        // stays as it was until the next key.
        appendDecimalPoint();
    }

    private void onEightClicked() {
        appendDigit(String.valueOf(8));
        evaluate();
    }

    private void onEqualClicked() {
        // Evaluates afresh so that the value copied below matches the current input.
        evaluate();
        if (TextUtils.isEmpty(result)) {
            // a failed evaluation keeps the expression
            return;
        }

        int length = input.length();
        if (length > 0) {
            input.delete(0, length);
        }
        // The formatted result becomes the new input: "1÷3" turns into "0.3333", and a result of
        // "0" is replaced by the next digit.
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

    private void onOkClicked() {
        // Nothing is posted while result is empty, that is, before any successful evaluation or
        // after a failed one; the view finishes either way.
        if (!TextUtils.isEmpty(result)) {
            new TextError(result).post();
        }
        view.finish();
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

    private void onThreeClicked() {
        appendDigit(String.valueOf(3));
        evaluate();
    }

    private void onTwoClicked() {
        appendDigit(String.valueOf(2));
        evaluate();
    }

    public void onButtonClicked(int id) {
        // Ids not listed here are ignored.
        switch (id) {
            case R.id.add_view:
                onAddClicked();
                break;
            case R.id.back_view:
                onBackClicked();
                break;
            case R.id.clear_view:
                onClearClicked();
                break;
            case R.id.delete_view:
                onDeleteClicked();
                break;
            case R.id.divide_view:
                onDivideClicked();
                break;
            case R.id.dot_view:
                onDotClicked();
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
            case R.id.module_view:
                onModuloClicked();
                break;
            case R.id.multiply_view:
                onMultiplyClicked();
                break;
            case R.id.nine_view:
                onNineClicked();
                break;
            case R.id.ok_view:
                onOkClicked();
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
            case R.id.subtract_view:
                onSubtractClicked();
                break;
            case R.id.three_view:
                onThreeClicked();
                break;
            case R.id.two_view:
                onTwoClicked();
                break;
            case R.id.zero_view:
                onZeroClicked();
                break;
        }
    }

    public void onDeleteKey(int id) {
        // Unlike the delete_view case in onButtonClicked, which drops one character, this clears
        // the whole input.
        if (id == R.id.delete_view) {
            onClearClicked();
        }
    }

    public void handleIntent(Intent intent) {
        String fromCurrencyCode = "";
        if (intent != null) {
            // A missing extra gives null, which the isEmpty check below treats the same as "".
            fromCurrencyCode = intent.getStringExtra("CURRENCY_CODE");
        }

        if (TextUtils.isEmpty(fromCurrencyCode)) {
            // Falls back to the stored base currency when the intent is null or carries no code.
            fromCurrencyCode = AppPreferences.getInstance().getBaseCurrency();
        }

        // The calculator string is a format that takes the currency code as its one argument.
        String currencyText = String.format(CurrencyConverterApplication.getAppContext()
                .getString(R.string.calculator), fromCurrencyCode);
        view.showTitle(currencyText);

        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAd();
        }
    }
}
