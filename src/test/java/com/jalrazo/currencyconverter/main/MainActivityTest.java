package com.jalrazo.currencyconverter.main;

import static com.jalrazo.currencyconverter.main.MainTestSupport.amount;
import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.codes;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.key;
import static com.jalrazo.currencyconverter.main.MainTestSupport.next;
import static com.jalrazo.currencyconverter.main.MainTestSupport.row;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.add.AddActivity;
import com.jalrazo.currencyconverter.calculator.CalculatorConverterActivity;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.jalrazo.currencyconverter.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import currency.CurrencyMovedEvent;
import theme.ThemeUtil;

/** The main converter screen with its keypad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final List<String> SELECTED = Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC");

    /** Every row but the base shows the base amount converted at the stored rates. */
    private static void assertConverted(MainActivity main, String base, String baseAmount) {
        for (String code : codes(main)) {
            if (!code.equals(base)) {
                assertEquals(code, baseAmount.isEmpty() ? "" : converted(baseAmount, base, code), amount(main, code));
            }
        }
    }

    private static int background(View row) {
        return row.getBackground() == null ? Color.TRANSPARENT : ((ColorDrawable) row.getBackground()).getColor();
    }

    private static void type(MainActivity main, int... keys) {
        for (int key : keys) {
            key(main, key);
        }
    }

    @Test
    public void listKeypadBaseChangeAndHeaderButtons() {
        MainActivity main = startMain();
        View keyboard = main.findViewById(R.id.keyboard_view);

        // the selected currencies with their flags; the base row highlighted with the stored amount
        assertEquals(SELECTED, codes(main));
        for (String code : SELECTED) {
            ImageView flag = row(main, code).findViewById(R.id.flag_view);
            assertEquals(code, CurrencyLookup.getFlag(code), shadowOf(flag.getDrawable()).getCreatedFromResId());
            assertEquals(code, code.equals("USD") ? ThemeUtil.getSelectedBackgroundColor() : Color.TRANSPARENT,
                    background(row(main, code)));
            // the history button with its word, on every row but the base
            View history = (View) row(main, code).findViewById(R.id.history_view).getParent();
            assertEquals(code, code.equals("USD") ? View.INVISIBLE : View.VISIBLE, history.getVisibility());
        }
        assertEquals("1", amount(main, "USD"));
        assertConverted(main, "USD", "1");
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // clear, then 2 5 . 5 types into the base row and every other row follows
        key(main, R.id.clear_view);
        assertEquals("", amount(main, "USD"));
        assertConverted(main, "USD", "");
        type(main, R.id.two_view, R.id.five_view, R.id.dot_view, R.id.five_view);
        assertEquals("25.5", amount(main, "USD"));
        assertEquals("25.5", AppPreferences.getInstance().getInput());
        assertConverted(main, "USD", "25.5");

        // delete takes one character; a long press on delete and clear empty the row
        key(main, R.id.delete_view);
        assertEquals("25.", amount(main, "USD"));
        assertConverted(main, "USD", "25.");
        main.findViewById(R.id.keyboard_view).findViewById(R.id.delete_view).performLongClick();
        idle();
        assertEquals("", amount(main, "USD"));
        type(main, R.id.two_view, R.id.five_view, R.id.dot_view, R.id.five_view);
        key(main, R.id.clear_view);
        assertEquals("", amount(main, "USD"));
        type(main, R.id.two_view, R.id.five_view, R.id.dot_view, R.id.five_view);

        // hide hides the keypad; focusing a row shows it again and makes that row the base, amounts kept
        key(main, R.id.cancel_view);
        assertEquals(View.GONE, keyboard.getVisibility());
        String eur = amount(main, "EUR");
        row(main, "EUR").findViewById(R.id.rate_view).requestFocus();
        idle();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertEquals("EUR", AppPreferences.getInstance().getBaseCurrency());
        assertEquals(eur, AppPreferences.getInstance().getInput());
        assertEquals(ThemeUtil.getSelectedBackgroundColor(), background(row(main, "EUR")));
        assertEquals(Color.TRANSPARENT, background(row(main, "USD")));
        assertEquals("25.5", amount(main, "USD"));
        assertEquals(eur, amount(main, "EUR"));

        // a redraw of the list (here after a reorder elsewhere) converts from the new base's amount
        new CurrencyMovedEvent().post();
        idle();
        assertEquals(eur, amount(main, "EUR"));
        assertConverted(main, "EUR", eur);
        assertNotEquals("not from the old base's amount", converted("25.5", "EUR", "GBP"), amount(main, "GBP"));

        // the keypad now types into the new base
        type(main, R.id.four_view);
        assertEquals("4", amount(main, "EUR"));
        assertConverted(main, "EUR", "4");

        // header buttons
        click(main.findViewById(R.id.settings_view));
        next(SettingsActivity.class);
        click(main.findViewById(R.id.add_view));
        next(AddActivity.class);
        click(main.findViewById(R.id.calculator_converter_view));
        Intent converter = next(CalculatorConverterActivity.class);
        assertEquals("EUR", ((Main) converter.getSerializableExtra("FROM_MAIN")).getCode());
        assertEquals("USD", ((Main) converter.getSerializableExtra("TO_MAIN")).getCode());
        click(main.findViewById(R.id.pro_view));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.currencyconverter.pro"), store.getData());
    }

    @Test
    public void keypadInputRules() {
        MainActivity main = startMain();
        key(main, R.id.clear_view);

        // a leading dot gets a zero, a second dot is refused
        type(main, R.id.dot_view, R.id.five_view, R.id.dot_view);
        assertEquals("0.5", amount(main, "USD"));

        // a lone zero stays single and is replaced by the next digit
        key(main, R.id.clear_view);
        type(main, R.id.zero_view, R.id.zero_view);
        assertEquals("0", amount(main, "USD"));
        type(main, R.id.seven_view, R.id.zero_view);
        assertEquals("70", amount(main, "USD"));
        assertConverted(main, "USD", "70");
    }
}
