package com.jalrazo.currencyconverter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.guide.GuideActivity;
import com.jalrazo.currencyconverter.launcher.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.data.CurrencyLookup;
import app.util.AppPreferences;

/** What the main-screen and calculator tests share: the start, the rows, the keypad, the expected conversion. */
public final class MainTestSupport {

    private MainTestSupport() {
    }

    /** Starts the app from the launcher with the guide already finished and follows it to the main screen. */
    public static MainActivity startMain() {
        AppPreferences.getInstance().setGuideFinish(true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        idle();
        return main;
    }

    /** The next activity the app started, which must be of the given type. */
    public static Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started, expected " + type.getSimpleName());
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps a key of the main screen's keypad. */
    public static void key(MainActivity main, int keyId) {
        click(main.findViewById(R.id.keyboard_view).findViewById(keyId));
    }

    public static List<View> rows(MainActivity main) {
        LinearLayout list = main.findViewById(R.id.main_list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<String> codes(MainActivity main) {
        List<String> codes = new ArrayList<>();
        for (View row : rows(main)) {
            codes.add(text(row, R.id.code_view));
        }
        return codes;
    }

    public static View row(MainActivity main, String code) {
        for (View row : rows(main)) {
            if (code.equals(text(row, R.id.code_view))) {
                return row;
            }
        }
        throw new AssertionError("no row " + code + " in " + codes(main));
    }

    /** The amount shown in a row. */
    public static String amount(MainActivity main, String code) {
        return text(row(main, code), R.id.rate_view);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static double rate(String code) {
        return new CurrencyLookup().findByCode(code).getRate();
    }

    /**
     * amount in from converted to to at the stored rates (units per US dollar): amount / fromRate to 10 places,
     * times toRate, shown with four decimals, or, below 1 with more than one zero after the point, two digits
     * after those zeros; trailing zeros dropped. The same currency shows the amount as it is.
     */
    public static String converted(String amount, String from, String to) {
        if (rate(from) == rate(to)) {
            return new BigDecimal(amount).toString();
        }
        BigDecimal value = new BigDecimal(amount).divide(BigDecimal.valueOf(rate(from)), 10, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(rate(to)));
        int scale = 4;
        if (value.doubleValue() < 1) {
            BigDecimal stripped = value.stripTrailingZeros();
            int zeros = stripped.scale() - stripped.precision();
            if (zeros > 1) {
                scale = zeros + 2;
            }
        }
        return value.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
