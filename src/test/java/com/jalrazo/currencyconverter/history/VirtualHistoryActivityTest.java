package com.jalrazo.currencyconverter.history;

import static com.jalrazo.currencyconverter.history.HistoryTestSupport.assertPeriod;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.openHistory;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.visible;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.waitForChart;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.press;
import static com.jalrazo.currencyconverter.main.MainTestSupport.rate;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startServer;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.util.AppPreferences;
import ratesserver.RatesServer;

/** The coin history screen, against the stand-in coin chart server. */
@RunWith(RobolectricTestRunner.class)
public class VirtualHistoryActivityTest {

    private static final LocalDate TODAY = LocalDate.now();

    private RatesServer server;
    private TreeMap<LocalDate, Double> prices;

    @Before
    public void startTheServer() throws Exception {
        server = startServer();
        prices = HistoryTestSupport.coinPrices("bitcoin");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The chart shows bitcoin's price in euros (four decimals) for every day from first through today. */
    private void assertChart(Activity activity, LocalDate first, LocalDate firstLabel) {
        List<Double> values = new ArrayList<>();
        for (double price : prices.tailMap(first, true).values()) {
            values.add(new BigDecimal(price).multiply(BigDecimal.valueOf(rate("EUR"))).setScale(4, RoundingMode.HALF_UP).doubleValue());
        }
        HistoryTestSupport.assertChart(activity, values, firstLabel, TODAY);
    }

    @Test
    public void coinChartPeriodsKeypadSwapRefreshAndCalculator() throws Exception {
        // a pair with a coin: the main screen's base is BTC
        AppPreferences.getInstance().setBaseCurrency("BTC");
        VirtualHistoryActivity activity = openHistory("EUR", VirtualHistoryActivity.class);
        assertEquals("BTC/EUR", text(activity, R.id.title_view));
        assertEquals(converted("1", "BTC", "EUR"), text(activity, R.id.rate_view));

        // three months by default; every other period is cut from the same one-year series at once
        waitForChart(activity);
        assertPeriod(activity, R.id.history_3_month_view);
        assertChart(activity, TODAY.minusMonths(3), TODAY.minusMonths(3));
        press(activity, R.id.history_7_day_view);
        assertPeriod(activity, R.id.history_7_day_view);
        assertChart(activity, TODAY.minusDays(6), TODAY.minusDays(6));
        press(activity, R.id.history_1_month_view);
        assertChart(activity, TODAY.minusMonths(1), TODAY.minusMonths(1));
        press(activity, R.id.history_6_month_view);
        assertChart(activity, TODAY.minusMonths(6), TODAY.minusMonths(6));
        press(activity, R.id.history_1_year_view);
        assertPeriod(activity, R.id.history_1_year_view);
        // the year's labels start a day after its first day
        assertChart(activity, TODAY.minusMonths(12), TODAY.minusMonths(12).plusDays(1));
        press(activity, R.id.history_3_month_view);

        // the keypad: clear, then 5
        activity.findViewById(R.id.input_view).requestFocus();
        press(activity, R.id.clear_view, R.id.five_view);
        assertEquals(converted("5", "BTC", "EUR"), text(activity, R.id.rate_view));

        // swap converts the amount in the field (5, not 1) the other way; the coin is now on the to side
        press(activity, R.id.change_view);
        assertEquals("EUR/BTC", text(activity, R.id.title_view));
        assertEquals(converted("5", "EUR", "BTC"), text(activity, R.id.rate_view));
        waitForChart(activity);
        LineChart chart = activity.findViewById(R.id.chart_view);
        LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
        List<Double> threeMonths = new ArrayList<>(prices.tailMap(TODAY.minusMonths(3), true).values());
        assertEquals(threeMonths.size(), dataSet.getValues().size());
        for (int i = 0; i < threeMonths.size(); i++) {
            // 1 / (euro rate × price), to two significant digits
            double expected = 1 / (rate("EUR") * threeMonths.get(i));
            assertEquals(expected, dataSet.getValues().get(i).getY(), expected * 0.05);
        }

        // refresh with the history loaded confirms with a toast
        press(activity, R.id.refresh_view);
        assertEquals(activity.getString(R.string.main_updated_successfully), ShadowToast.getTextOfLatestToast());

        // the calculator key opens the calculator; its OK fills the amount
        press(activity, R.id.calculator_view);
        press(open(CalculatorActivity.class), R.id.two_view, R.id.five_view, R.id.zero_view, R.id.ok_view);
        assertEquals("250", text(activity, R.id.input_view));
        assertEquals(converted("250", "EUR", "BTC"), text(activity, R.id.rate_view));

        press(activity, R.id.cancel_view);
        assertFalse(visible(activity, R.id.keyboard_view));
    }
}
