package com.jalrazo.currencyconverter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.adapter.SelectCurrencyRecyclerAdapter;
import com.jalrazo.currencyconverter.guide.GuideActivity;
import com.jalrazo.currencyconverter.launcher.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import ratesserver.RatesServer;

/** What the screen tests share: the start, the next screen, taps and drags, the main rows, the expected conversion. */
public final class MainTestSupport {

    private MainTestSupport() {
    }

    /** Starts the app from the launcher with the guide already finished and follows it to the main screen. */
    public static MainActivity startMain() {
        AppPreferences.getInstance().setGuideFinish(true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        open(GuideActivity.class);
        return open(MainActivity.class);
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

    /** Creates and shows the next activity the app started, which must be of the given type. */
    public static <T extends Activity> ActivityController<T> openController(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, next(type)).setup();
        idle();
        return controller;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return openController(type).get();
    }

    /** Starts the stand-in server on the port of the configured rates service (the coin service is the same one). */
    public static RatesServer startServer() throws Exception {
        RatesServer server = new RatesServer();
        server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.rates_base_url)).getPort());
        return server;
    }

    /** The answer of the configured service (rates_base_url or coin_base_url) to the path and query. */
    public static String serviceAnswer(int baseUrlId, String pathAndQuery) throws Exception {
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(baseUrlId)).resolve(pathAndQuery);
        return new String(uri.toURL().openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper (where the HTTP callbacks arrive) until the condition holds, for up to 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the views in order. */
    public static void press(Activity activity, int... ids) {
        for (int id : ids) {
            click(activity.findViewById(id));
        }
    }

    /** Taps a key of the main screen's keypad where it shows, so the touch goes through the word over the key. */
    public static void key(MainActivity main, int keyId) {
        ViewGroup keyboard = main.findViewById(R.id.keyboard_view);
        View key = keyboard.findViewById(keyId);
        Rect bounds = new Rect();
        key.getDrawingRect(bounds);
        keyboard.offsetDescendantRectToMyCoords(key, bounds);
        touch(keyboard, MotionEvent.ACTION_DOWN, bounds.exactCenterX(), bounds.exactCenterY());
        touch(keyboard, MotionEvent.ACTION_UP, bounds.exactCenterX(), bounds.exactCenterY());
        idle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the handle of a list row by the given number of rows, a quarter row at a time. */
    public static void drag(RecyclerView list, int position, float rows) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View handle = row.findViewById(R.id.handle_view);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i < rows * 4 + 1; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 4f);
            idleFor(100);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + rows * row.getHeight());
        idleFor(2000);
    }

    /** In the picker the last tap opened: checks what asked, then taps the row of code, which closes it. */
    public static void pick(int requestCode, String current, String code) {
        Intent intent = next(SelectCurrencyActivity.class);
        assertEquals(requestCode, intent.getIntExtra("FROM", 0));
        assertEquals(current, intent.getStringExtra("SELECTED_CURRENCY_CODE"));
        SelectCurrencyActivity picker = Robolectric.buildActivity(SelectCurrencyActivity.class, intent).setup().get();
        idle();
        RecyclerView list = picker.findViewById(R.id.select_currency_recycler_view);
        int position = 0;
        while (!((SelectCurrencyRecyclerAdapter) list.getAdapter()).getCurrencies().get(position).getCode().equals(code)) {
            position++;
        }
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
        assertTrue(picker.isFinishing());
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
