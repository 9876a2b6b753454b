/*
 * Tests the calculator opened from the main keypad. Keys are pressed through MainTestSupport, and
 * after each step the formula and result texts are compared with assertShown. The test checks
 * operator precedence, that a trailing operator is dropped from the result, delete, long-press
 * delete, clear and equals. It then checks that OK closes the calculator and writes the value into
 * the main screen's base row, with the other rows converted from it. The test object itself
 * subscribes to the bus, which shows whether any value is sent when the calculation fails.
 */
package com.jalrazo.currencyconverter.calculator;

import static com.jalrazo.currencyconverter.main.MainTestSupport.amount;
import static com.jalrazo.currencyconverter.main.MainTestSupport.codes;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.key;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.press;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.main.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.error.TextError;
import bus.EventBusHelper;

/** The plain calculator opened from the main keypad. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /**
     * Holds the messages of the TextError events this test receives while registered.
     */
    private final List<String> sent = new ArrayList<>();

    @Subscribe
    public void onCalculatorOKClickedEvent(TextError value) {
        sent.add(value.getMessage());
    }

    /**
     * Package-visible so that other calculator tests can compare the two display lines the same
     * way.
     */
    static void assertShown(Activity activity, String formula, String result) {
        assertEquals("formula", formula, text(activity, R.id.formula_view));
        assertEquals("result", result, text(activity, R.id.result_view));
    }

    /** 1 2 + 3 × 4 */
    private static final int[] TWELVE_PLUS_THREE_TIMES_FOUR = {R.id.one_view, R.id.two_view, R.id.add_view,
            R.id.three_view, R.id.multiply_view, R.id.four_view};

    @Test
    public void calculatesAndReturnsTheValueToTheMainScreen() {
        MainActivity main = startMain();
        key(main, R.id.calculator_view);
        CalculatorActivity calculator = open(CalculatorActivity.class);
        // The title names the current base currency, here USD.
        assertEquals(String.format(calculator.getString(R.string.calculator), "USD"), text(calculator, R.id.title_view));

        press(calculator, TWELVE_PLUS_THREE_TIMES_FOUR);
        // Multiplication binds first: 12 + 3×4 = 12 + 12 = 24.
        assertShown(calculator, "12+3×4", "24");

        // delete takes the last key (a trailing operator is left out of the result); a long press clears
        press(calculator, R.id.delete_view);
        // With the 4 removed, the trailing × is left out and the result is 12 + 3 = 15.
        assertShown(calculator, "12+3×", "15");
        calculator.findViewById(R.id.delete_view).performLongClick();
        idle();
        assertShown(calculator, "", "");

        press(calculator, TWELVE_PLUS_THREE_TIMES_FOUR);
        press(calculator, R.id.clear_view);
        assertShown(calculator, "", "");

        // = makes the result the input
        press(calculator, TWELVE_PLUS_THREE_TIMES_FOUR);
        press(calculator, R.id.equal_view);
        // The result replaces the formula, so the next keys continue from 24.
        assertShown(calculator, "24", "24");

        // OK closes the calculator; the main screen's base row takes the value, the other rows follow
        press(calculator, R.id.ok_view);
        assertTrue(calculator.isFinishing());
        assertEquals("24", amount(main, "USD"));
        for (String code : codes(main)) {
            if (!code.equals("USD")) {
                // Every non-base row must show 24 USD converted into its own code, as computed by
                // the shared helper.
                assertEquals(code, converted("24", "USD", code), amount(main, code));
            }
        }

        // a division by zero sends nothing back
        EventBusHelper.register(this);
        key(main, R.id.calculator_view);
        calculator = open(CalculatorActivity.class);
        // 5 ÷ 0 fails, yet OK still closes the calculator.
        press(calculator, R.id.five_view, R.id.divide_view, R.id.zero_view, R.id.ok_view);
        assertTrue(calculator.isFinishing());
        // No message reaches the subscriber.
        assertEquals(List.of(), sent);
        EventBusHelper.unregister(this);
    }
}
