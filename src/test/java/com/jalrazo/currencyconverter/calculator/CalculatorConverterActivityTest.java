package com.jalrazo.currencyconverter.calculator;

import static com.jalrazo.currencyconverter.calculator.CalculatorActivityTest.press;
import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.next;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.adapter.SelectCurrencyRecyclerAdapter;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.CurrencyLookup;

/** The calculator-converter opened from the main screen's header (issue 7 b). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorConverterActivityTest {

    private static void assertSide(CalculatorConverterActivity converter, int flagId, int codeId, String code) {
        assertEquals(code, text(converter, codeId));
        ImageView flag = converter.findViewById(flagId);
        assertEquals(CurrencyLookup.getFlag(code), shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    /** Opens the picker the tap started, picks code there and lets the pick arrive. */
    private static void pick(int requestCode, String current, String code) {
        Intent intent = next(SelectCurrencyActivity.class);
        assertEquals(requestCode, intent.getIntExtra("FROM", 0));
        assertEquals(current, intent.getStringExtra("SELECTED_CURRENCY_CODE"));
        SelectCurrencyActivity picker = Robolectric.buildActivity(SelectCurrencyActivity.class, intent).setup().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.select_currency_recycler_view);
        List<Currency> currencies = ((SelectCurrencyRecyclerAdapter) list.getAdapter()).getCurrencies();
        int position = -1;
        for (int i = 0; i < currencies.size(); i++) {
            if (currencies.get(i).getCode().equals(code)) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void convertsTheTypedAmountAndTakesPicksForEitherSide() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.calculator_converter_view));
        CalculatorConverterActivity converter = Robolectric.buildActivity(CalculatorConverterActivity.class,
                next(CalculatorConverterActivity.class)).setup().get();
        idle();

        // the base and the first other row of the main list
        assertSide(converter, R.id.from_flag_view, R.id.from_code_view, "USD");
        assertSide(converter, R.id.to_flag_view, R.id.to_code_view, "EUR");

        press(converter, R.id.one_view, R.id.zero_view, R.id.zero_view);
        assertEquals("100", text(converter, R.id.formula_view));
        assertEquals("100", text(converter, R.id.result_view));
        assertEquals(converted("100", "USD", "EUR"), text(converter, R.id.rate_view));

        // an expression is converted from its value
        press(converter, R.id.multiply_view, R.id.three_view);
        assertEquals("300", text(converter, R.id.result_view));
        assertEquals(converted("300", "USD", "EUR"), text(converter, R.id.rate_view));

        // the to side through the picker (request code 4)
        click(converter.findViewById(R.id.to_currency_layout));
        pick(4, "EUR", "GBP");
        assertSide(converter, R.id.to_flag_view, R.id.to_code_view, "GBP");
        assertSide(converter, R.id.from_flag_view, R.id.from_code_view, "USD");
        assertEquals(converted("300", "USD", "GBP"), text(converter, R.id.rate_view));

        // and the from side
        click(converter.findViewById(R.id.from_currency_layout));
        pick(4, "USD", "JPY");
        assertSide(converter, R.id.from_flag_view, R.id.from_code_view, "JPY");
        assertSide(converter, R.id.to_flag_view, R.id.to_code_view, "GBP");
        assertEquals(converted("300", "JPY", "GBP"), text(converter, R.id.rate_view));

        press(converter, R.id.back_view);
        assertTrue(converter.isFinishing());
    }
}
