/*
 * Drives the fiat history screen against the local rates server. It opens on USD/EUR, then checks
 * each period button, the keypad, the swap, a pick, a refresh and the calculator in turn on the
 * same screen. Expected chart points come from timeSeries for the same pair and dates, so the
 * chart must show exactly the server's daily rates. The test subscribes itself to the event bus to
 * count HistoryRefreshFinishEvent posts, and it waits on that count after each refresh. The second
 * test stops the server first and expects the empty state, with neither chart nor loading view
 * shown.
 */
package com.jalrazo.currencyconverter.history;

import static com.jalrazo.currencyconverter.history.HistoryTestSupport.assertPeriod;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.openHistory;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.timeSeries;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.visible;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.waitForChart;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.pick;
import static com.jalrazo.currencyconverter.main.MainTestSupport.press;
import static com.jalrazo.currencyconverter.main.MainTestSupport.rate;
import static com.jalrazo.currencyconverter.main.MainTestSupport.serviceAnswer;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startServer;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static com.jalrazo.currencyconverter.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import bus.EventBusHelper;
import ratesserver.RatesServer;
import refresh.HistoryRefreshFinishEvent;

/** The fiat history screen, against the stand-in rates server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Every expected chart ends at this day.
     */
    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);

    private RatesServer server;
    /**
     * Incremented by the bus subscriber below. The two refresh waits compare it with 1 and then 2.
     */
    private int refreshFinished;

    @Before
    public void startTheServer() throws Exception {
        server = startServer();
    }

    @After
    public void stopServer() {
        // The empty-state test stops the server itself and nulls the field, so it must not be
        // stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    @Subscribe
    public void onHistoryRefreshFinishEvent(HistoryRefreshFinishEvent event) {
        refreshFinished++;
    }

    /** The server's daily rates of the pair from months (0: seven days) and a day ago through yesterday. */
    private static void assertChart(Activity activity, String from, String to, int months) throws Exception {
        // For months 3 the first day is today minus three months and one day; for 0 it is seven
        // days back. The TreeMap orders the series by its ISO date keys, which sort
        // chronologically.
        LocalDate first = months == 0 ? LocalDate.now().minusDays(7) : LocalDate.now().minusMonths(months).minusDays(1);
        List<Double> rates = new ArrayList<>();
        for (Map<String, Double> day : new TreeMap<>(timeSeries(from, to, first, YESTERDAY)).values()) {
            rates.add(day.get(to));
        }
        HistoryTestSupport.assertChart(activity, rates, first, YESTERDAY);
    }

    /** Touching the chart at its right end marks the last point: yesterday's rate and day. */
    private static void assertMarkerOnTouch(Activity activity) throws Exception {
        LineChart chart = activity.findViewById(R.id.chart_view);
        // x of the right edge of the plotting area, so the nearest point to the touch is the last
        // day.
        float x = chart.getWidth() - chart.getViewPortHandler().offsetRight();
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        // Drawing onto an offscreen bitmap runs the chart's draw pass after the touch, before the
        // marker's text is read.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // the chart stand-in keeps its marker to itself
        Field field = LineChart.class.getDeclaredField("marker");
        field.setAccessible(true);
        View marker = (View) field.get(chart);
        // The expected marker text is String.valueOf of the raw rate, so the marker shows it
        // unformatted.
        double rate = timeSeries("USD", "EUR", YESTERDAY, YESTERDAY).get(YESTERDAY.toString()).get("EUR");
        assertEquals(String.valueOf(rate), text(marker, R.id.rate_view));
        assertEquals(YESTERDAY.toString(), text(marker, R.id.date_view));
    }

    @Test
    public void chartPeriodsKeypadSwapPickRefreshAndCalculator() throws Exception {
        HistoryActivity activity = openHistory("EUR", HistoryActivity.class);
        assertEquals("USD/EUR", text(activity, R.id.title_view));
        assertEquals(converted("1", "USD", "EUR"), text(activity, R.id.rate_view));

        // three months by default, then each period button
        waitForChart(activity);
        assertPeriod(activity, R.id.history_3_month_view);
        assertChart(activity, "USD", "EUR", 3);
        assertMarkerOnTouch(activity);
        // Each pair is a period button and the months value passed to assertChart, where 0 is the
        // seven-day range. Ending on the three-month button checks a return to the default.
        int[][] periods = {{R.id.history_7_day_view, 0}, {R.id.history_1_month_view, 1},
                {R.id.history_6_month_view, 6}, {R.id.history_1_year_view, 12}, {R.id.history_3_month_view, 3}};
        for (int[] period : periods) {
            press(activity, period[0]);
            waitForChart(activity);
            assertPeriod(activity, period[0]);
            assertChart(activity, "USD", "EUR", period[1]);
        }

        // the keypad shows on focus: clear, 5, 5, delete
        activity.findViewById(R.id.input_view).requestFocus();
        assertTrue(visible(activity, R.id.keyboard_view));
        // Clear, 5, 5 gives 55, and delete drops the last digit, leaving 5.
        press(activity, R.id.clear_view, R.id.five_view, R.id.five_view, R.id.delete_view);
        assertEquals("5", text(activity, R.id.input_view));
        assertEquals(converted("5", "USD", "EUR"), text(activity, R.id.rate_view));

        // swap: the pair turns, the amount stays, the chart reloads
        press(activity, R.id.change_view);
        assertEquals("EUR/USD", text(activity, R.id.title_view));
        assertEquals(converted("5", "EUR", "USD"), text(activity, R.id.rate_view));
        waitForChart(activity);
        assertChart(activity, "EUR", "USD", 3);

        // the from side opens the picker (request code 3); the pick replaces that side
        press(activity, R.id.from_layout);
        pick(3, "EUR", "GBP");
        assertEquals("GBP/USD", text(activity, R.id.title_view));
        assertEquals("GBP", text(activity, R.id.from_code_view));
        assertEquals(converted("5", "GBP", "USD"), text(activity, R.id.rate_view));
        waitForChart(activity);
        assertChart(activity, "GBP", "USD", 3);

        // refresh stores the server's latest rates, converts again and tells the main list
        EventBusHelper.register(this);
        press(activity, R.id.refresh_view);
        // The refresh finishes asynchronously, so the test waits for the first bus event.
        waitUntil("the refresh", () -> refreshFinished == 1);
        // Checks that the server's latest GBP answer carries rate("GBP"), the same rate the
        // expected conversions use.
        assertTrue(serviceAnswer(R.string.rates_base_url, "/api/latest.json?symbols=GBP").contains("\"GBP\":" + rate("GBP") + "}"));
        assertEquals(converted("5", "GBP", "USD"), text(activity, R.id.rate_view));
        waitForChart(activity);

        // the calculator key opens the calculator on the from currency; its OK fills the amount
        press(activity, R.id.calculator_view);
        CalculatorActivity calculator = open(CalculatorActivity.class);
        // The calculator receives the from currency in the CURRENCY_CODE extra.
        assertEquals("GBP", calculator.getIntent().getStringExtra("CURRENCY_CODE"));
        press(calculator, R.id.one_view, R.id.two_view, R.id.dot_view, R.id.five_view, R.id.ok_view);
        // OK writes 12.5 back into the history screen's input, which converts it at once.
        assertEquals("12.5", text(activity, R.id.input_view));
        assertEquals(converted("12.5", "GBP", "USD"), text(activity, R.id.rate_view));

        // "0." with its 0 selected and deleted leaves ".", which converts to nothing through a swap, a pick and a refresh
        press(activity, R.id.clear_view, R.id.dot_view);
        ((EditText) activity.findViewById(R.id.input_view)).setSelection(0, 1);
        // Clear then dot gives "0."; selecting the 0 and deleting it leaves only ".".
        press(activity, R.id.delete_view);
        press(activity, R.id.change_view);
        assertEquals("USD/GBP", text(activity, R.id.title_view));
        press(activity, R.id.to_layout);
        pick(3, "GBP", "EUR");
        assertEquals("USD/EUR", text(activity, R.id.title_view));
        press(activity, R.id.refresh_view);
        waitUntil("the second refresh", () -> refreshFinished == 2);
        // After the swap, the pick and the refresh, the input is still the bare dot and the rate
        // line stays empty rather than showing a number.
        assertEquals(".", text(activity, R.id.input_view));
        assertEquals("", text(activity, R.id.rate_view));

        press(activity, R.id.cancel_view);
        // Cancel hides the keypad.
        assertFalse(visible(activity, R.id.keyboard_view));
    }

    @Test
    public void showsTheEmptyStateWhenTheServiceDoesNotAnswer() throws Exception {
        // With the server stopped before the screen opens, the history request gets no answer.
        server.stop();
        server = null;
        HistoryActivity activity = openHistory("EUR", HistoryActivity.class);
        waitUntil("the empty state", () -> visible(activity, R.id.empty_view));
        assertFalse(visible(activity, R.id.chart_layout));
        assertFalse(visible(activity, R.id.loading_view));
    }
}
