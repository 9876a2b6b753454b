package com.jalrazo.currencyconverter.calculator;

import static com.jalrazo.currencyconverter.calculator.CalculatorActivityTest.assertShown;
import static com.jalrazo.currencyconverter.calculator.CalculatorActivityTest.press;

import android.app.Activity;

import com.jalrazo.currencyconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Key rules that the calculator and the calculator-converter share: a dot after %, a second dot, a zero after an operator. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorKeysTest {

    private static void onBothScreens(int[] keys, String formula, String result) {
        Activity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        press(calculator, keys);
        assertShown(calculator, formula, result);
        Activity converter = Robolectric.buildActivity(CalculatorConverterActivity.class).setup().get();
        press(converter, keys);
        assertShown(converter, formula, result);
    }

    @Test
    public void aDotAfterPercentStartsANewFactor() {
        onBothScreens(new int[]{R.id.five_view, R.id.zero_view, R.id.module_view, R.id.dot_view, R.id.five_view},
                "50%×0.5", "0.25");
    }

    @Test
    public void aNumberTakesOneDot() {
        onBothScreens(new int[]{R.id.one_view, R.id.dot_view, R.id.five_view, R.id.dot_view, R.id.two_view,
                R.id.add_view, R.id.two_view, R.id.dot_view, R.id.five_view}, "1.52+2.5", "4.02");
    }

    @Test
    public void aZeroAfterAnOperatorIsReplacedByTheNextDigit() {
        onBothScreens(new int[]{R.id.three_view, R.id.add_view, R.id.zero_view, R.id.one_view, R.id.zero_view},
                "3+10", "13");
        onBothScreens(new int[]{R.id.three_view, R.id.add_view, R.id.zero_view, R.id.dot_view, R.id.zero_view,
                R.id.five_view}, "3+0.05", "3.05");
    }
}
