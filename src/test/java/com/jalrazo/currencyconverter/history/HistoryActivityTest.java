package com.jalrazo.currencyconverter.history;

import static com.jalrazo.currencyconverter.history.HistoryTestSupport.assertMinMaxAndLabels;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.assertPeriod;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.chartValues;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.click;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.converted;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.key;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.text;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.timeSeries;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.visible;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.waitForChart;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.main.bean.Main;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.data.CurrencyLookup;
import app.error.TextError;
import bus.EventBusHelper;
import currencyevent.CurrencySelectedEvent;
import ratesserver.RatesServer;
import refresh.HistoryRefreshFinishEvent;

/** The fiat history screen (issue 8), against the stand-in rates server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private RatesServer server;
    private int refreshFinished;

    @Before
    public void startServer() throws Exception {
        server = HistoryTestSupport.startServer();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Subscribe
    public void onHistoryRefreshFinishEvent(HistoryRefreshFinishEvent event) {
        refreshFinished++;
    }

    private static HistoryActivity open(String fromCode, String toCode) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryActivity.start(host, new CurrencyLookup().findByCode(fromCode), new CurrencyLookup().findByCode(toCode));
        return HistoryTestSupport.open(HistoryActivity.class, host);
    }

    private static double rate(String code) {
        return new CurrencyLookup().findByCode(code).getRate();
    }

    /**
     * The chart shows the server's daily rate of the pair from months (or, for 0, seven days) and a day ago
     * through yesterday.
     */
    private static void assertChart(Activity activity, String from, String to, int months) throws Exception {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        LocalDate first = months == 0 ? LocalDate.now().minusDays(7) : LocalDate.now().minusMonths(months).minusDays(1);
        List<Double> expected = new ArrayList<>();
        for (Map<String, Double> day : new TreeMap<>(timeSeries(from, to, first, yesterday)).values()) {
            expected.add(day.get(to));
        }
        List<Float> shown = chartValues(activity);
        assertEquals(expected.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals("point " + i, (float) (double) expected.get(i), shown.get(i), 0f);
        }
        assertMinMaxAndLabels(activity, expected, first, yesterday);
    }

    /** Touching the chart at its right end marks the last point: yesterday's rate and day. */
    private static void assertMarkerOnTouch(Activity activity, String from, String to) throws Exception {
        LineChart chart = activity.findViewById(R.id.chart_view);
        float x = chart.getWidth() - chart.getViewPortHandler().offsetRight();
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // the chart stand-in keeps its marker to itself
        Field field = LineChart.class.getDeclaredField("marker");
        field.setAccessible(true);
        View marker = (View) field.get(chart);
        String yesterday = LocalDate.now().minusDays(1).toString();
        double rate = timeSeries(from, to, LocalDate.now().minusDays(1), LocalDate.now().minusDays(1)).get(yesterday).get(to);
        assertEquals(String.valueOf(rate), ((TextView) marker.findViewById(R.id.rate_view)).getText().toString());
        assertEquals(yesterday, ((TextView) marker.findViewById(R.id.date_view)).getText().toString());
    }

    @Test
    public void chartPeriodsKeypadSwapPickRefreshAndCalculator() throws Exception {
        HistoryActivity activity = open("USD", "EUR");
        assertEquals("USD/EUR", text(activity, R.id.title_view));
        assertEquals("USD", text(activity, R.id.from_code_view));
        assertEquals("EUR", text(activity, R.id.to_code_view));
        assertEquals(converted("1", rate("USD"), rate("EUR")), text(activity, R.id.rate_view));

        // three months by default, then each period button
        waitForChart(activity);
        assertPeriod(activity, R.id.history_3_month_view);
        assertChart(activity, "USD", "EUR", 3);
        assertMarkerOnTouch(activity, "USD", "EUR");
        int[][] periods = {{R.id.history_7_day_view, 0}, {R.id.history_1_month_view, 1},
                {R.id.history_6_month_view, 6}, {R.id.history_1_year_view, 12}, {R.id.history_3_month_view, 3}};
        for (int[] period : periods) {
            click(activity, period[0]);
            waitForChart(activity);
            assertPeriod(activity, period[0]);
            assertChart(activity, "USD", "EUR", period[1]);
        }

        // the keypad shows on focus; clear, then 5
        assertFalse(visible(activity, R.id.keyboard_view));
        activity.findViewById(R.id.input_view).requestFocus();
        assertTrue(visible(activity, R.id.keyboard_view));
        key(activity, R.id.clear_view);
        key(activity, R.id.five_view);
        assertEquals("5", text(activity, R.id.input_view));
        assertEquals(converted("5", rate("USD"), rate("EUR")), text(activity, R.id.rate_view));

        // swap: the pair turns, the amount stays, the chart reloads
        click(activity, R.id.change_view);
        assertEquals("EUR/USD", text(activity, R.id.title_view));
        assertEquals("EUR", text(activity, R.id.from_code_view));
        assertEquals("5", text(activity, R.id.input_view));
        assertEquals(converted("5", rate("EUR"), rate("USD")), text(activity, R.id.rate_view));
        waitForChart(activity);
        assertChart(activity, "EUR", "USD", 3);

        // pick the from side: the picker opens with request code 3, its pick replaces that side
        click(activity, R.id.from_layout);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCurrencyActivity.class.getName(), picker.getComponent().getClassName());
        new CurrencySelectedEvent(3, new Currency("GBP")).post();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GBP/USD", text(activity, R.id.title_view));
        assertEquals("GBP", text(activity, R.id.from_code_view));
        assertEquals(converted("5", rate("GBP"), rate("USD")), text(activity, R.id.rate_view));
        waitForChart(activity);
        assertChart(activity, "GBP", "USD", 3);

        // refresh: the stored rates become the server's latest, the amount is converted again and the main list
        // is told
        double storedGbp = rate("GBP");
        EventBusHelper.register(this);
        click(activity, R.id.refresh_view);
        waitUntil("the refresh", () -> refreshFinished == 1);
        EventBusHelper.unregister(this);
        assertNotEquals(storedGbp, rate("GBP"), 0);
        Map<String, Map<String, Double>> latest = new Gson().fromJson(HistoryTestSupport.get(R.string.rates_base_url, "/api/latest.json?symbols=GBP"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        assertEquals(latest.get("rates").get("GBP"), rate("GBP"), 0);
        assertEquals(converted("5", rate("GBP"), rate("USD")), text(activity, R.id.rate_view));
        waitForChart(activity);

        // the calculator key opens the calculator on the from currency; its OK fills the amount
        key(activity, R.id.calculator_view);
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals("GBP", calculator.getStringExtra("CURRENCY_CODE"));
        new TextError("12.5").post();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.5", text(activity, R.id.input_view));
        assertEquals(converted("12.5", rate("GBP"), rate("USD")), text(activity, R.id.rate_view));

        // cancel hides the keypad
        key(activity, R.id.cancel_view);
        assertFalse(visible(activity, R.id.keyboard_view));
    }

    @Test
    public void keypadDeletesAndTypesAtTheCursor() {
        HistoryActivity activity = open("USD", "JPY");
        android.widget.EditText input = activity.findViewById(R.id.input_view);
        input.requestFocus();
        input.setSelection(1);
        key(activity, R.id.two_view);
        key(activity, R.id.dot_view);
        key(activity, R.id.five_view);
        assertEquals("12.5", text(activity, R.id.input_view));
        key(activity, R.id.delete_view);
        assertEquals("12.", text(activity, R.id.input_view));
        assertEquals(converted("12.", rate("USD"), rate("JPY")), text(activity, R.id.rate_view));
    }

    @Test
    public void showsTheEmptyStateWhenTheServiceDoesNotAnswer() throws Exception {
        server.stop();
        server = null;
        HistoryActivity activity = open("USD", "EUR");
        waitUntil("the empty state", () -> visible(activity, R.id.empty_view));
        assertFalse(visible(activity, R.id.chart_layout));
        assertFalse(visible(activity, R.id.loading_view));
    }
}
