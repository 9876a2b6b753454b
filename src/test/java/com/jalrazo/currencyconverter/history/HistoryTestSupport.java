package com.jalrazo.currencyconverter.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.main.bean.Main;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.data.CurrencyLookup;
import ratesserver.RatesServer;

/** What both history screen tests share: the server, the main looper, the views. */
public final class HistoryTestSupport {

    private HistoryTestSupport() {
    }

    /** Starts the stand-in server on the port of the configured rates service (the coin service is the same one). */
    public static RatesServer startServer() throws Exception {
        RatesServer server = new RatesServer();
        server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.rates_base_url)).getPort());
        return server;
    }

    /** Asks the configured service (rates_base_url or coin_base_url) directly. */
    static String get(int baseUrlId, String pathAndQuery) throws Exception {
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(baseUrlId)).resolve(pathAndQuery);
        return new String(uri.toURL().openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The server's daily rates of 1 from in units of to, from first to last day, keyed yyyy-MM-dd. */
    static Map<String, Map<String, Double>> timeSeries(String from, String to, LocalDate first, LocalDate last) throws Exception {
        Map<String, Map<String, Map<String, Double>>> body = new Gson().fromJson(
                get(R.string.rates_base_url, "/api/time-series.json?base=" + from + "&symbols=" + to + "&start=" + first + "&end=" + last),
                new TypeToken<Map<String, Map<String, Map<String, Double>>>>() {
                }.getType());
        return body.get("rates");
    }

    private static class Chart {
        List<List<Double>> chart;
    }

    /** The server's one-year USD prices of the coin by local day. */
    public static TreeMap<LocalDate, Double> coinPrices(String coinId) throws Exception {
        Chart body = new Gson().fromJson(get(R.string.coin_base_url, "/public/v1/charts?period=1y&coinId=" + coinId), Chart.class);
        TreeMap<LocalDate, Double> prices = new TreeMap<>();
        for (List<Double> point : body.chart) {
            prices.put(Instant.ofEpochSecond(point.get(0).longValue()).atZone(ZoneId.systemDefault()).toLocalDate(), point.get(1));
        }
        return prices;
    }

    static Main main(String code) {
        return new CurrencyLookup().findByCode(code);
    }

    static double rate(String code) {
        return main(code).getRate();
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screen from the Intent that its start(...) sent from the host activity. */
    static <T extends Activity> T open(Class<T> type, Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (where the HTTP callbacks arrive) until the condition holds, for up to 10 s. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForChart(Activity activity) throws InterruptedException {
        waitUntil("the chart", () -> visible(activity, R.id.chart_layout) && !visible(activity, R.id.loading_view));
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps keys of the screen's in-app keypad. */
    static void keys(Activity activity, int... keyIds) {
        for (int keyId : keyIds) {
            click(activity, keyId);
        }
    }

    /** Only the selected period button has white text. */
    static void assertPeriod(Activity activity, int selectedId) {
        for (int id : new int[]{R.id.history_7_day_view, R.id.history_1_month_view, R.id.history_3_month_view,
                R.id.history_6_month_view, R.id.history_1_year_view}) {
            int black = activity.getResources().getColor(R.color.black_33_color);
            assertEquals(id == selectedId ? 0xFFFFFFFF : black, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }

    /** The chart's points, min and max texts, and labels 1-6 from firstLabel every (points / 6) days, 7 lastLabel. */
    static void assertChart(Activity activity, List<Double> values, LocalDate firstLabel, LocalDate lastLabel) {
        LineChart chart = activity.findViewById(R.id.chart_view);
        List<Entry> entries = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
        assertEquals(values.size(), entries.size());
        for (int i = 0; i < values.size(); i++) {
            assertEquals("point " + i, (float) (double) values.get(i), entries.get(i).getY(), 0f);
        }
        double min = values.stream().mapToDouble(Double::doubleValue).min().getAsDouble();
        double max = values.stream().mapToDouble(Double::doubleValue).max().getAsDouble();
        assertEquals(String.format(activity.getString(R.string.history_min), BigDecimal.valueOf(min)), text(activity, R.id.min_view));
        assertEquals(String.format(activity.getString(R.string.history_max), BigDecimal.valueOf(max)), text(activity, R.id.max_view));
        int[] labels = {R.id.day_1_view, R.id.day_2_view, R.id.day_3_view, R.id.day_4_view, R.id.day_5_view, R.id.day_6_view};
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd");
        for (int i = 0; i < labels.length; i++) {
            assertEquals(firstLabel.plusDays((long) i * (values.size() / 6)).format(format), text(activity, labels[i]));
        }
        assertEquals(lastLabel.format(format), text(activity, R.id.day_7_view));
    }

    /** amount / rate of from × rate of to, four decimals (below 1 after 2+ zeros: two digits after them). */
    static String converted(String amount, String from, String to) {
        BigDecimal value = new BigDecimal(amount).divide(BigDecimal.valueOf(rate(from)), 50, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(rate(to)));
        int zeros = value.scale() - value.precision();
        int scale = value.doubleValue() < 1 && zeros > 1 ? zeros + 2 : 4;
        return value.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
