package com.jalrazo.currencyconverter.history;

import static com.jalrazo.currencyconverter.history.HistoryTestSupport.assertMinMaxAndLabels;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.assertPeriod;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.chartValues;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.click;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.converted;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.key;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.text;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.visible;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.waitForChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.data.CurrencyLookup;
import app.error.TextError;
import ratesserver.RatesServer;

/** The coin history screen (issue 9), against the stand-in coin chart server. */
@RunWith(RobolectricTestRunner.class)
public class VirtualHistoryActivityTest {

    private RatesServer server;

    @Before
    public void startServer() throws Exception {
        server = HistoryTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static class Chart {
        List<List<Double>> chart;
    }

    private static VirtualHistoryActivity open(String fromCode, String toCode) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VirtualHistoryActivity.start(host, new CurrencyLookup().findByCode(fromCode), new CurrencyLookup().findByCode(toCode));
        return HistoryTestSupport.open(VirtualHistoryActivity.class, host);
    }

    private static double rate(String code) {
        return new CurrencyLookup().findByCode(code).getRate();
    }

    /** The server's one-year USD prices of the coin by local day. */
    private static TreeMap<LocalDate, Double> prices(String coinId) throws Exception {
        Chart body = new Gson().fromJson(HistoryTestSupport.get(R.string.coin_base_url, "/public/v1/charts?period=1y&coinId=" + coinId), Chart.class);
        TreeMap<LocalDate, Double> prices = new TreeMap<>();
        for (List<Double> point : body.chart) {
            prices.put(Instant.ofEpochSecond(point.get(0).longValue()).atZone(ZoneId.systemDefault()).toLocalDate(), point.get(1));
        }
        return prices;
    }

    /** price × rate of the to side, four decimals (the coin is on the from side and worth more than 1). */
    private static double fromCoin(double price, double toRate) {
        return new BigDecimal(price).multiply(BigDecimal.valueOf(toRate)).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    /** The chart shows the coin's prices in the to currency for every day from first through today. */
    private static void assertChart(Activity activity, TreeMap<LocalDate, Double> prices, double toRate, LocalDate first, LocalDate labelStart) {
        List<Double> expected = new ArrayList<>();
        for (double price : prices.tailMap(first, true).values()) {
            expected.add(fromCoin(price, toRate));
        }
        List<Float> shown = chartValues(activity);
        assertEquals(expected.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals("point " + i, (float) (double) expected.get(i), shown.get(i), 0f);
        }
        assertMinMaxAndLabels(activity, expected, labelStart, LocalDate.now());
    }

    @Test
    public void coinChartPeriodsKeypadSwapRefreshAndCalculator() throws Exception {
        VirtualHistoryActivity activity = open("BTC", "EUR");
        assertEquals("BTC/EUR", text(activity, R.id.title_view));
        assertEquals(converted("1", rate("BTC"), rate("EUR")), text(activity, R.id.rate_view));

        // three months by default
        TreeMap<LocalDate, Double> prices = prices("bitcoin");
        waitForChart(activity);
        assertPeriod(activity, R.id.history_3_month_view);
        LocalDate today = LocalDate.now();
        assertChart(activity, prices, rate("EUR"), today.minusMonths(3), today.minusMonths(3));

        // every period is cut from the one-year series at once, with no new request
        click(activity, R.id.history_7_day_view);
        assertTrue(visible(activity, R.id.chart_layout));
        assertPeriod(activity, R.id.history_7_day_view);
        assertChart(activity, prices, rate("EUR"), today.minusDays(6), today.minusDays(6));
        click(activity, R.id.history_1_month_view);
        assertChart(activity, prices, rate("EUR"), today.minusMonths(1), today.minusMonths(1));
        click(activity, R.id.history_6_month_view);
        assertChart(activity, prices, rate("EUR"), today.minusMonths(6), today.minusMonths(6));
        click(activity, R.id.history_1_year_view);
        assertPeriod(activity, R.id.history_1_year_view);
        // the year's first label is a day later than its first point
        assertChart(activity, prices, rate("EUR"), today.minusMonths(12), today.minusMonths(12).plusDays(1));
        click(activity, R.id.history_3_month_view);
        assertPeriod(activity, R.id.history_3_month_view);

        // the keypad: clear, then 5
        activity.findViewById(R.id.input_view).requestFocus();
        assertTrue(visible(activity, R.id.keyboard_view));
        key(activity, R.id.clear_view);
        assertEquals("", text(activity, R.id.rate_view));
        key(activity, R.id.five_view);
        assertEquals("5", text(activity, R.id.input_view));
        assertEquals(converted("5", rate("BTC"), rate("EUR")), text(activity, R.id.rate_view));

        // swap: the amount in the field (5, not 1) is converted the other way; the coin is now on the to side
        click(activity, R.id.change_view);
        assertEquals("EUR/BTC", text(activity, R.id.title_view));
        assertEquals("EUR", text(activity, R.id.from_code_view));
        assertEquals(converted("5", rate("EUR"), rate("BTC")), text(activity, R.id.rate_view));
        waitForChart(activity);
        List<Float> shown = chartValues(activity);
        List<Double> threeMonths = new ArrayList<>(prices.tailMap(today.minusMonths(3), true).values());
        assertEquals(threeMonths.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            // 1 / (EUR rate × price), kept to two significant digits
            double expected = 1 / (rate("EUR") * threeMonths.get(i));
            assertEquals("point " + i, expected, shown.get(i), expected * 0.05);
        }

        // refresh with the history loaded confirms with a toast
        click(activity, R.id.refresh_view);
        assertEquals(activity.getString(R.string.main_updated_successfully), ShadowToast.getTextOfLatestToast());

        // the calculator key opens the calculator on the from currency; its OK fills the amount
        key(activity, R.id.calculator_view);
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals("EUR", calculator.getStringExtra("CURRENCY_CODE"));
        new TextError("250").post();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("250", text(activity, R.id.input_view));
        assertEquals(converted("250", rate("EUR"), rate("BTC")), text(activity, R.id.rate_view));

        // cancel hides the keypad
        key(activity, R.id.cancel_view);
        assertFalse(visible(activity, R.id.keyboard_view));
    }
}
