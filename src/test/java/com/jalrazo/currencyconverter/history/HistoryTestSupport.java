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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.currencyconverter.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import ratesserver.RatesServer;

/** What both history screen tests share: waiting on the main looper, reading views, asking the server. */
final class HistoryTestSupport {

    static final DateTimeFormatter DAY_LABEL = DateTimeFormatter.ofPattern("MM/dd");

    private HistoryTestSupport() {
    }

    /** Starts the screen from the Intent that the screen's start(...) sent from a host activity. */
    static <T extends Activity> T open(Class<T> type, Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
        waitUntil("the chart", () -> visible(activity, R.id.chart_layout)
                && !visible(activity, R.id.loading_view) && !visible(activity, R.id.empty_view));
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

    /** Taps a key of the screen's in-app keypad. */
    static void key(Activity activity, int keyId) {
        activity.findViewById(R.id.keyboard_view).findViewById(keyId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Only the selected period button has white text. */
    static void assertPeriod(Activity activity, int selectedId) {
        int[] ids = {R.id.history_7_day_view, R.id.history_1_month_view, R.id.history_3_month_view,
                R.id.history_6_month_view, R.id.history_1_year_view};
        for (int id : ids) {
            int color = ((TextView) activity.findViewById(id)).getCurrentTextColor();
            assertEquals(id == selectedId ? 0xFFFFFFFF : activity.getResources().getColor(R.color.black_33_color), color);
        }
    }

    static List<Float> chartValues(Activity activity) {
        LineChart chart = activity.findViewById(R.id.chart_view);
        LineDataSet dataSet = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (Entry entry : dataSet.getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    /**
     * The min and max texts: the string resource with the plain decimal of the lowest and the highest value, and
     * the seven day labels: the first day of the period, then every (points / 6) days, and lastDay.
     */
    static void assertMinMaxAndLabels(Activity activity, List<Double> values, LocalDate firstDay, LocalDate lastDay) {
        double min = values.stream().mapToDouble(Double::doubleValue).min().getAsDouble();
        double max = values.stream().mapToDouble(Double::doubleValue).max().getAsDouble();
        assertEquals(String.format(activity.getString(R.string.history_min), BigDecimal.valueOf(min)), text(activity, R.id.min_view));
        assertEquals(String.format(activity.getString(R.string.history_max), BigDecimal.valueOf(max)), text(activity, R.id.max_view));
        int[] labels = {R.id.day_1_view, R.id.day_2_view, R.id.day_3_view, R.id.day_4_view, R.id.day_5_view, R.id.day_6_view};
        int step = values.size() / 6;
        for (int i = 0; i < labels.length; i++) {
            assertEquals("label " + (i + 1), firstDay.plusDays((long) i * step).format(DAY_LABEL), text(activity, labels[i]));
        }
        assertEquals("label 7", lastDay.format(DAY_LABEL), text(activity, R.id.day_7_view));
    }

    /**
     * amount / fromRate × toRate as the screens show it: four decimals, or, below 1 with more than one zero after
     * the point, two digits after those zeros; trailing zeros dropped.
     */
    static String converted(String amount, double fromRate, double toRate) {
        BigDecimal value = new BigDecimal(amount).divide(BigDecimal.valueOf(fromRate), 50, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(toRate));
        int scale = 4;
        if (value.doubleValue() < 1) {
            int zeros = value.scale() - value.precision();
            if (zeros > 1) {
                scale = zeros + 2;
            }
        }
        return value.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String get(String pathAndQuery) throws Exception {
        URL url = new URL("http://127.0.0.1:" + RatesServer.DEFAULT_PORT + pathAndQuery);
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The server's daily rates of 1 from in units of to, from first to last day, keyed yyyy-MM-dd. */
    static Map<String, Map<String, Double>> timeSeries(String from, String to, LocalDate first, LocalDate last) throws Exception {
        Map<String, Map<String, Map<String, Double>>> body = new Gson().fromJson(
                get("/api/time-series.json?base=" + from + "&symbols=" + to + "&start=" + first + "&end=" + last),
                new TypeToken<Map<String, Map<String, Map<String, Double>>>>() {
                }.getType());
        return body.get("rates");
    }
}
