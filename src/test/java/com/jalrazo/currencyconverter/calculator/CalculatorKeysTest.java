package com.jalrazo.currencyconverter.calculator;

import static com.jalrazo.currencyconverter.calculator.CalculatorActivityTest.assertShown;
import static com.jalrazo.currencyconverter.main.MainTestSupport.press;

import android.app.Activity;

import com.jalrazo.currencyconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Key rules that the calculator and the calculator-converter share. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorKeysTest {

    private static void onBothScreens(String formula, String result, int... keys) {
        for (Class<? extends Activity> type : List.of(CalculatorActivity.class, CalculatorConverterActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            press(activity, keys);
            assertShown(activity, formula, result);
        }
    }

    @Test
    public void dotAfterPercentSecondDotZeroAfterAnOperatorAndDivisionByZero() {
        // a dot after % starts a new factor
        onBothScreens("50%×0.5", "0.25", R.id.five_view, R.id.zero_view, R.id.module_view, R.id.dot_view, R.id.five_view);
        // a number takes one dot
        onBothScreens("1.52+2.5", "4.02", R.id.one_view, R.id.dot_view, R.id.five_view, R.id.dot_view, R.id.two_view,
                R.id.add_view, R.id.two_view, R.id.dot_view, R.id.five_view);
        // a zero after an operator is replaced by the next digit, or kept before a dot
        onBothScreens("3+10", "13", R.id.three_view, R.id.add_view, R.id.zero_view, R.id.one_view, R.id.zero_view);
        onBothScreens("3+0.05", "3.05", R.id.three_view, R.id.add_view, R.id.zero_view, R.id.dot_view, R.id.zero_view,
                R.id.five_view);
        // = on a division by zero keeps the expression and the last result
        onBothScreens("5÷0", "5", R.id.five_view, R.id.divide_view, R.id.zero_view, R.id.equal_view);
    }
}
