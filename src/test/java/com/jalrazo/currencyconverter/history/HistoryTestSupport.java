/*
 * Static helpers for the history screen tests. openHistory drives the app from launch through the
 * main screen to a history activity. timeSeries and coinPrices fetch the same data the server
 * gives the app, so tests can compute the values they expect. Once loaded, waitForChart,
 * assertPeriod and assertChart check the screen, so waitForChart must come before assertChart
 * because the chart data set exists only after the load.
 */
package com.jalrazo.currencyconverter.history;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idleFor;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.row;
import static com.jalrazo.currencyconverter.main.MainTestSupport.serviceAnswer;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static com.jalrazo.currencyconverter.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.main.MainActivity;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** What the history screen tests share: the way in from the main screen, the server's data, the chart. */
public final class HistoryTestSupport {

    private HistoryTestSupport() {
    }

    /**
     * Starts the app, lets the main screen's refresh 300 ms after launch end (so the stored rates stay as they are),
     * and taps the history icon of the main screen's row of code, which must open type.
     */
    static <T extends Activity> T openHistory(String code, Class<T> type) throws InterruptedException {
        MainActivity main = startMain();
        idleFor(300);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // Polls the main looper until the spinner stops, failing after waitUntil's 10 s limit, so
        // the tap below only happens once the refresh has ended.
        waitUntil("the refresh after launch", () -> !swipe.isRefreshing());
        click(row(main, code).findViewById(R.id.history_view));
        // open checks that the next started intent targets type, then builds and shows that
        // activity.
        return open(type);
    }

    /** The server's daily rates of 1 from in units of to, from first to last day, keyed yyyy-MM-dd. */
    static Map<String, Map<String, Double>> timeSeries(String from, String to, LocalDate first, LocalDate last) throws Exception {
        // Parses the JSON as three nested maps: top-level key, then day, then currency code to
        // rate; for from=USD and to=EUR each day maps to {"EUR": rate}.
        Map<String, Map<String, Map<String, Double>>> body = new Gson().fromJson(
                serviceAnswer(R.string.rates_base_url, "/api/time-series.json?base=" + from + "&symbols=" + to + "&start=" + first + "&end=" + last),
                new TypeToken<Map<String, Map<String, Map<String, Double>>>>() {
                }.getType());
        // Only the "rates" entry is kept; Map.get gives null if the body has none.
        return body.get("rates");
    }

    /**
     * Mirrors the coin answer: chart is a list of points, each read as [epoch seconds, price]; any
     * further elements are ignored.
     */
    private static class Chart {
        List<List<Double>> chart;
    }

    /** The server's one-year USD prices of the coin by local day. */
    static TreeMap<LocalDate, Double> coinPrices(String coinId) throws Exception {
        Chart body = new Gson().fromJson(serviceAnswer(R.string.coin_base_url, "/public/v1/charts?period=1y&coinId=" + coinId), Chart.class);
        TreeMap<LocalDate, Double> prices = new TreeMap<>();
        for (List<Double> point : body.chart) {
            // The day is taken in the system default zone, and put overwrites, so two points on
            // the same local day keep only the later one; the TreeMap keeps days sorted, which
            // lets callers cut a period with tailMap.
            prices.put(Instant.ofEpochSecond(point.get(0).longValue()).atZone(ZoneId.systemDefault()).toLocalDate(), point.get(1));
        }
        return prices;
    }

    static void waitForChart(Activity activity) throws InterruptedException {
        // Ready means the chart layout is shown and the loading view is hidden; either alone is
        // not enough.
        waitUntil("the chart", () -> visible(activity, R.id.chart_layout) && !visible(activity, R.id.loading_view));
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Only the selected period button has white text. */
    static void assertPeriod(Activity activity, int selectedId) {
        for (int id : new int[]{R.id.history_7_day_view, R.id.history_1_month_view, R.id.history_3_month_view,
                R.id.history_6_month_view, R.id.history_1_year_view}) {
            int black = activity.getResources().getColor(R.color.black_33_color);
            // 0xFFFFFFFF is opaque white; every other button must show black_33_color.
            assertEquals(id == selectedId ? 0xFFFFFFFF : black, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }

    /** The chart's points, min and max texts, and labels 1-6 from firstLabel every (points / 6) days, 7 lastLabel. */
    static void assertChart(Activity activity, List<Double> values, LocalDate firstLabel, LocalDate lastLabel) {
        LineChart chart = activity.findViewById(R.id.chart_view);
        // Only the first data set is checked.
        List<Entry> entries = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
        assertEquals(values.size(), entries.size());
        for (int i = 0; i < values.size(); i++) {
            // Entries hold floats, so the expected double is narrowed to float and compared with
            // zero tolerance.
            assertEquals("point " + i, (float) (double) values.get(i), entries.get(i).getY(), 0f);
        }
        // getAsDouble throws on an empty list, so values must not be empty.
        double min = values.stream().mapToDouble(Double::doubleValue).min().getAsDouble();
        double max = values.stream().mapToDouble(Double::doubleValue).max().getAsDouble();
        // BigDecimal.valueOf uses Double.toString, so 0.5 is formatted as "0.5", not with binary
        // expansion digits.
        assertEquals(String.format(activity.getString(R.string.history_min), BigDecimal.valueOf(min)), text(activity, R.id.min_view));
        assertEquals(String.format(activity.getString(R.string.history_max), BigDecimal.valueOf(max)), text(activity, R.id.max_view));
        int[] labels = {R.id.day_1_view, R.id.day_2_view, R.id.day_3_view, R.id.day_4_view, R.id.day_5_view, R.id.day_6_view};
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd");
        for (int i = 0; i < labels.length; i++) {
            // The step is integer division: 92 points give 15, so labels sit at firstLabel plus 0,
            // 15, 30, 45, 60 and 75 days; fewer than 6 points give step 0 and six equal labels.
            assertEquals(firstLabel.plusDays((long) i * (values.size() / 6)).format(format), text(activity, labels[i]));
        }
        assertEquals(lastLabel.format(format), text(activity, R.id.day_7_view));
    }
}
