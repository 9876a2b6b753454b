/*
 * Drives the calculator-converter from the main screen: a click on the header's calculator view
 * starts it, typed keys build a formula whose value is converted between two currencies, and
 * picker results replace either side. Each side is checked by its code label and by its flag
 * drawable's resource id, which must equal CurrencyLookup.getFlag for that code. Expected rate
 * lines come from converted(), so they follow whatever rates the test support uses.
 */
package com.jalrazo.currencyconverter.calculator;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.pick;
import static com.jalrazo.currencyconverter.main.MainTestSupport.press;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.CurrencyLookup;

/** The calculator-converter opened from the main screen's header. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorConverterActivityTest {

    /**
     * Checks one side's code label and its flag. The flag is compared by the resource id its
     * drawable was created from, read through Robolectric's shadow, so a wrong image next to the
     * right code still fails.
     */
    private static void assertSide(CalculatorConverterActivity converter, int flagId, int codeId, String code) {
        assertEquals(code, text(converter, codeId));
        ImageView flag = converter.findViewById(flagId);
        assertEquals(CurrencyLookup.getFlag(code), shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void convertsTheTypedAmountAndTakesPicksForEitherSide() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.calculator_converter_view));
        // The click must come first, because open() fetches the activity that the click started.
        CalculatorConverterActivity converter = open(CalculatorConverterActivity.class);

        // the base and the first other row of the main list
        assertSide(converter, R.id.from_flag_view, R.id.from_code_view, "USD");
        assertSide(converter, R.id.to_flag_view, R.id.to_code_view, "EUR");

        // Typing 1, 0, 0 leaves both formula and result at 100, and the rate line holds 100 USD
        // converted to EUR.
        press(converter, R.id.one_view, R.id.zero_view, R.id.zero_view);
        assertEquals("100", text(converter, R.id.formula_view));
        assertEquals("100", text(converter, R.id.result_view));
        assertEquals(converted("100", "USD", "EUR"), text(converter, R.id.rate_view));

        // an expression is converted from its value
        press(converter, R.id.multiply_view, R.id.three_view);
        // × then 3 after 100 evaluates to 300. The rate line follows the evaluated result, not the
        // last number typed.
        assertEquals("300", text(converter, R.id.result_view));
        assertEquals(converted("300", "USD", "EUR"), text(converter, R.id.rate_view));

        // the to side through the picker (request code 4)
        click(converter.findViewById(R.id.to_currency_layout));
        pick(4, "EUR", "GBP");
        // The from side is checked again to show that a pick changes only the side whose layout
        // was clicked.
        assertSide(converter, R.id.to_flag_view, R.id.to_code_view, "GBP");
        assertSide(converter, R.id.from_flag_view, R.id.from_code_view, "USD");
        assertEquals(converted("300", "USD", "GBP"), text(converter, R.id.rate_view));

        // and the from side
        click(converter.findViewById(R.id.from_currency_layout));
        pick(4, "USD", "JPY");
        assertSide(converter, R.id.from_flag_view, R.id.from_code_view, "JPY");
        assertSide(converter, R.id.to_flag_view, R.id.to_code_view, "GBP");
        assertEquals(converted("300", "JPY", "GBP"), text(converter, R.id.rate_view));

        // The keypad's back key closes the converter.
        press(converter, R.id.back_view);
        assertTrue(converter.isFinishing());
    }
}
