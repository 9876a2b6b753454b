/*
 * Draws the rate-history chart and runs a small converter for a currency pair where one side is a
 * virtual currency. initFromIntent reads both Main beans, fills the header and the one-unit
 * conversion, finds the virtual side from a preference map, hands rates and side to a
 * HistoryLoader, and selects three months. Selecting a period stores a code in historyPeriod. If
 * the loader already has data, the matching show method runs at once; otherwise loadHistory starts
 * a fetch, and the load listener later calls showHistory, which dispatches on the period stored at
 * that moment. Each show method turns the loader's date-keyed rate map into chart entries, y-axis
 * bounds, min/max text and seven date labels, and any failure reaches the view as an error.
 */
package com.jalrazo.currencyconverter.history.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;
import com.jalrazo.currencyconverter.history.bean.History;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import contract.HistoryView;
import datetime.DateFormatter;

import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the pair, the selected period and the virtual side; every public entry point reports its
 * outcome through the HistoryView given to the constructor.
 */
public class VirtualHistoryPresenter {

    // 类型
    public enum VIRTUAL {
        /**
         * FROM means the from currency's code was found in the virtual-currency preference map, TO
         * means only the to currency's was; loadHistory uses it to choose whose coin id is
         * fetched.
         */
        FROM, TO
    }

    /**
     * Receives every result: entries, axis bounds, labels, converted amount, and the loading,
     * error and finish requests.
     */
    private HistoryView view;

    /**
     * Set in initFromIntent and exchanged by swapCurrencies; swapping, loading and opening the
     * calculator read it directly, so initFromIntent must have succeeded first.
     */
    private Main fromMain;
    /**
     * The target side; its rate is the multiplier in formatConvertedAmount.
     */
    private Main toMain;

    // 七天，一个月，三个月，六个月，一年
    private int historyPeriod;

    // 显示哪一侧的虚拟货币历史
    private VIRTUAL virtualSide = VIRTUAL.FROM;

    /**
     * Owns the fetched history map and the loading and loaded flags that every show and select
     * path checks first.
     */
    private HistoryLoader historyLoader;

    /**
     * Registering loadListener here is what lets a finished fetch reach showHistory; the field is
     * already set because field initializers run before the constructor body.
     */
    public VirtualHistoryPresenter(HistoryView historyView) {
        view = historyView;
        historyLoader = new HistoryLoader();
        historyLoader.setLoadListener(loadListener);
    }

    /**
     * Builds the three-month chart; the steps and rules here are shared by the other show methods,
     * which differ only in start date and label spacing. It returns silently while a fetch runs,
     * because the listener calls showHistory again when the fetch ends, and shows an error if
     * nothing is loaded.
     */
    private void show3MonthHistory() {
        Log.i("myc", "show3MonthHistory, loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        if (historyLoader.isLoading()) {
            return;
        }

        Log.i("myc", "show3MonthHistory, loadVirtualHistoryPresenter.historyLoaded(): " + historyLoader.isLoaded());
        if (!historyLoader.isLoaded()) {
            view.showError();
            return;
        }

        // Any exception while building the chart ends in the catch block, which reports it and
        // shows the error view instead of a partial chart.
        try {
            // The walk below reads from this new map, not from the loader's own map.
            Map<String, Double> virtualHistoryMap = new HashMap<>();
            virtualHistoryMap.putAll(historyLoader.getHistoryMap());

            // 3个月前的日期
            Calendar calendar = Calendar.getInstance();
            // The start keeps the current time of day, so the walk steps from that time three
            // months back to the same time today.
            calendar.add(Calendar.MONTH, -3);

            // min starts at Double.MAX_VALUE and max at Double.MIN_VALUE, the smallest positive
            // double, so the first rate found replaces both.
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;
            List<Entry> entryList = new ArrayList<>();
            // x counts found points, not days, so days absent from the map leave no gap on the
            // axis: rates on days 1, 2 and 5 become x = 0, 1 and 2.
            int x = 0;
            do {
                // The key must match the loader's key format; if it does not, no day is found and
                // the check below shows an error.
                String date = DateFormatter.formatDateKey(calendar.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (virtualHistoryMap.containsKey(date)) {
                    double rate = virtualHistoryMap.get(date);
                    Log.i("myc", date + ": " + rate);
                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    // The History bean attaches the date and full double rate to the point; the
                    // plotted y value itself is narrowed to float.
                    entryList.add(new Entry(x, (float) rate, history));

                    x++;
                }

                // The loop condition reads the clock again on each pass. After the last step the
                // cursor sits at today's same time of day, which is not later than now, so today
                // is included.
                calendar.add(Calendar.DATE, 1);
                // 直到今天
            } while (calendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;
            Log.i("myc", "interval: " + interval);
            Log.i("myc", "entryList.size(): " + entryList.size());
            // With no points, interval is Double.MIN_VALUE minus Double.MAX_VALUE, which is
            // negative, so either test stops the empty case before the axis math.
            if (interval < 0 || entryList.isEmpty()) {
                view.showError();
                return;
            }

            // A flat series would give a zero-height axis, so the range runs from 0 to 1.5 × the
            // value, truncated to two decimals: all rates 2.0 give 0.00 to 3.00.
            if (interval == 0) {
                // 最大值和最小值相等
                float yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + (max / 2.0)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                // Padding and decimal places come from the fractional part of the spread. A spread
                // above 1 keeps only its fraction; then each multiply by 10 until it reaches 1
                // adds one decimal and shrinks the padding tenfold.
                double spread = interval;
                if (spread > 1) {
                    spread = spread % 1;
                }
                float add = 1;
                // 小数位数
                int zeros = 0;
                // Interval 0.035 becomes 0.35, then 3.5, so zeros = 2 and add ≈ 0.01; min 1.2345
                // and max 1.2695 then give an axis of 1.23 to 1.27. Interval 5.0 has 5.0 % 1 = 0,
                // so the loop never runs, zeros = 0 and add = 1. A spread of exactly 1 also skips
                // the loop.
                while (spread > 0 && spread < 1) {
                    // 获取小数位数，
                    spread *= 10;
                    // 最大值上方的留白
                    add *= 0.1;
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                // ROUND_DOWN truncates toward zero, so for positive rates the lower bound never
                // exceeds min.
                float yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                // max + add is truncated to the same decimals: interval 12.3 leaves fraction 0.3,
                // so zeros = 1 and add ≈ 0.1, and max 45.67 gives 45.7.
                float yAxisMaximum = new BigDecimal(max + add).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setEntries(entryList);

            // BigDecimal.valueOf prints the double's shortest decimal string, not its exact binary
            // expansion, so 0.1 shows as 0.1.
            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            // Label dates come from the clock again, not from the entries, so they mark calendar
            // days even where the map had gaps.
            Calendar calendar2 = Calendar.getInstance();
            // 3个月前的日期
            calendar2.add(Calendar.MONTH, -3);

            // 每隔几天显示一个
            int jump = entryList.size() / 6;

            // day1 is the start date, days 2 to 6 each step jump calendar days, and day7 is today.
            // jump is the point count divided by 6: 90 points give 15, so labels fall 15, 30, 45,
            // 60 and 75 days after the start. Fewer than 6 points give 0, and days 1 to 6 all show
            // the start date.
            String day1 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay1(day1);
            Log.i("myc", "day1: " + day1);
            calendar2.add(Calendar.DATE, jump);
            String day2 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay2(day2);
            Log.i("myc", "day2: " + day2);
            calendar2.add(Calendar.DATE, jump);
            String day3 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay3(day3);
            Log.i("myc", "day3: " + day3);
            calendar2.add(Calendar.DATE, jump);
            String day4 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay4(day4);
            Log.i("myc", "day4: " + day4);
            calendar2.add(Calendar.DATE, jump);
            String day5 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay5(day5);
            Log.i("myc", "day5: " + day5);
            calendar2.add(Calendar.DATE, jump);
            String day6 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay6(day6);
            Log.i("myc", "day6: " + day6);
            String day7 = DateFormatter.formatShortDate(Calendar.getInstance().getTimeInMillis());
            view.setDay7(day7);
            Log.i("myc", "day7: " + day7);

            // The chart is revealed only after every setter has run; each early return above
            // leaves the error view instead.
            view.showChart();
        } catch (Exception e) {
            // The report goes to the crash reporter, and the view falls back to the error state so
            // no stale chart stays visible.
            CrashReporter.report(e);
            view.showError();
        }
    }

    /**
     * Six-month variant: the walk and day1 start six months back, and about 180 daily points give
     * jump = 30.
     */
    private void show6MonthHistory() {
        Log.i("myc", "show6MonthHistory, loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        if (historyLoader.isLoading()) {
            return;
        }

        Log.i("myc", "show6MonthHistory, loadVirtualHistoryPresenter.historyLoaded(): " + historyLoader.isLoaded());
        if (!historyLoader.isLoaded()) {
            view.showError();
            return;
        }

        try {
            Map<String, Double> virtualHistoryMap = new HashMap<>();
            virtualHistoryMap.putAll(historyLoader.getHistoryMap());

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -6);

            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;
            List<Entry> entryList = new ArrayList<>();
            int x = 0;
            do {
                String date = DateFormatter.formatDateKey(calendar.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (virtualHistoryMap.containsKey(date)) {
                    double rate = virtualHistoryMap.get(date);
                    Log.i("myc", date + ": " + rate);
                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(x, (float) rate, history));

                    x++;
                }

                calendar.add(Calendar.DATE, 1);
                // 直到今天
            } while (calendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;
            Log.i("myc", "interval: " + interval);
            Log.i("myc", "entryList.size(): " + entryList.size());
            if (interval < 0 || entryList.isEmpty()) {
                view.showError();
                return;
            }

            if (interval == 0) {
                // 最大值和最小值相等
                float yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + (max / 2.0)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                double spread = interval;
                if (spread > 1) {
                    spread = spread % 1;
                }
                float add = 1;
                // 小数位数
                int zeros = 0;
                while (spread > 0 && spread < 1) {
                    // 获取小数位数，
                    spread *= 10;
                    // 最大值上方的留白
                    add *= 0.1;
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                float yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + add).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar calendar2 = Calendar.getInstance();
            // 6个月前的日期
            calendar2.add(Calendar.MONTH, -6);

            // 每隔几天显示一个
            int jump = entryList.size() / 6;

            // day6 lands 5 × jump days after the start, so the gap from day6 to day7 takes up
            // whatever the integer division and missing days leave over.
            String day1 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay1(day1);
            Log.i("myc", "day1: " + day1);
            calendar2.add(Calendar.DATE, jump);
            String day2 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay2(day2);
            Log.i("myc", "day2: " + day2);
            calendar2.add(Calendar.DATE, jump);
            String day3 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay3(day3);
            Log.i("myc", "day3: " + day3);
            calendar2.add(Calendar.DATE, jump);
            String day4 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay4(day4);
            Log.i("myc", "day4: " + day4);
            calendar2.add(Calendar.DATE, jump);
            String day5 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay5(day5);
            Log.i("myc", "day5: " + day5);
            calendar2.add(Calendar.DATE, jump);
            String day6 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay6(day6);
            Log.i("myc", "day6: " + day6);
            String day7 = DateFormatter.formatShortDate(Calendar.getInstance().getTimeInMillis());
            view.setDay7(day7);
            Log.i("myc", "day7: " + day7);

            view.showChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showError();
        }
    }

    /**
     * Seven-day variant: the walk and labels start six days back, so with today included seven
     * days are covered.
     */
    private void show7DayHistory() {
        Log.i("myc", "show7DayHistory, loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        if (historyLoader.isLoading()) {
            return;
        }

        Log.i("myc", "show7DayHistory, loadVirtualHistoryPresenter.historyLoaded(): " + historyLoader.isLoaded());
        if (!historyLoader.isLoaded()) {
            view.showError();
            return;
        }

        try {
            Map<String, Double> virtualHistoryMap = new HashMap<>();
            virtualHistoryMap.putAll(historyLoader.getHistoryMap());

            // 七天前的日期
            Calendar calendar = Calendar.getInstance();
            // 加一天，显示7天
            calendar.add(Calendar.DATE, -6);

            // 保存这个范围内的最大值和最小值，作为y轴的两个点
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;
            List<Entry> entryList = new ArrayList<>();
            int x = 0;
            do {
                String date = DateFormatter.formatDateKey(calendar.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (virtualHistoryMap.containsKey(date)) {
                    double rate = virtualHistoryMap.get(date);
                    Log.i("myc", date + ": " + rate);
                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(x, (float) rate, history));

                    x++;
                }

                calendar.add(Calendar.DATE, 1);
                // 直到今天
            } while (calendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            // 两点间的距离
            double interval = max - min;
            Log.i("myc", "interval: " + interval);
            Log.i("myc", "entryList.size(): " + entryList.size());
            if (interval < 0 || entryList.isEmpty()) {
                view.showError();
                return;
            }

            if (interval == 0) {
                // 最大值和最小值相等
                float yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + (max / 2.0)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                double spread = interval;
                if (spread > 1) {
                    spread = spread % 1;
                }
                float add = 1;
                // 小数位数
                int zeros = 0;
                while (spread > 0 && spread < 1) {
                    // 获取小数位数，
                    spread *= 10;
                    // 最大值上方的留白
                    add *= 0.1;
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                float yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + add).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar calendar2 = Calendar.getInstance();
            // 七天前的日期
            calendar2.add(Calendar.DATE, -6);

            // Labels step exactly one day instead of using jump, so day1 to day6 are the six days
            // before today whatever number of points was found.
            String day1 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay1(day1);
            Log.i("myc", "day1: " + day1);
            calendar2.add(Calendar.DATE, 1);
            String day2 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay2(day2);
            Log.i("myc", "day2: " + day2);
            calendar2.add(Calendar.DATE, 1);
            String day3 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay3(day3);
            Log.i("myc", "day3: " + day3);
            calendar2.add(Calendar.DATE, 1);
            String day4 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay4(day4);
            Log.i("myc", "day4: " + day4);
            calendar2.add(Calendar.DATE, 1);
            String day5 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay5(day5);
            Log.i("myc", "day5: " + day5);
            calendar2.add(Calendar.DATE, 1);
            String day6 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay6(day6);
            Log.i("myc", "day6: " + day6);
            String day7 = DateFormatter.formatShortDate(Calendar.getInstance().getTimeInMillis());
            view.setDay7(day7);
            Log.i("myc", "day7: " + day7);

            view.showChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showError();
        }
    }

    /**
     * Dispatch target of the load listener. Codes are 1 for seven days, 2 for one month, 3 for
     * three months, 4 for six months and 5 for one year; any other value, such as the initial 0,
     * draws nothing.
     */
    private void showHistory() {
        Log.i("myc", "showHistory, loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        if (historyLoader.isLoading()) {
            return;
        }

        switch (historyPeriod) {
            case 5:
                show1YearHistory();
                break;

            case 4:
                show6MonthHistory();
                break;

            case 3:
                show3MonthHistory();
                break;

            case 2:
                show1MonthHistory();
                break;

            case 1:
                show7DayHistory();
                break;
        }
    }

    /**
     * Reads a JSON object keyed by currency code and marks the side whose code is a key, checking
     * from first, so when both codes are keys the from side wins. If neither is a key or the JSON
     * is empty, virtualSide keeps its previous value, which is FROM unless set before.
     */
    private void resolveVirtualSide() {
        String json = AppPreferences.getInstance().getVirtualCurrencies();
        if (!TextUtils.isEmpty(json)) {
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null && map.size() > 0) {
                if (map.containsKey(fromMain.getCode())) {
                    virtualSide = VIRTUAL.FROM;
                } else if (map.containsKey(toMain.getCode())) {
                    virtualSide = VIRTUAL.TO;
                }
            }
        }
    }

    /**
     * Converts amount / fromRate × toRate: 100 at fromRate 2 and toRate 3 gives 150. Equal rates
     * return the amount unchanged and skip the division.
     */
    private String formatConvertedAmount(BigDecimal amount, double fromRate, double toRate) {
        if (fromRate == toRate) {
            return amount.toString();
        }

        try {
            // Division keeps 50 decimals with HALF_UP so the quotient is finite for any nonzero
            // rate; a fromRate of 0 makes divide throw ArithmeticException, which the catch turns
            // into "0".
            BigDecimal converted = amount.divide(BigDecimal.valueOf(fromRate), 50, RoundingMode.HALF_UP)
                    .multiply(BigDecimal.valueOf(toRate));

            // 保留几位小数
            int reserve = 4;
            // Results below 1 keep two digits after the leading fractional zeros. At scale 10, 1 /
            // 8100 prints as 0.0001234568; parsing the fraction "0001234568" as a number drops the
            // zeros, its indexOf in the fraction is 3, so reserve = 5 and the result is 0.00012.
            if (converted.doubleValue() < 1) {
                String plain = converted.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                String[] parts = plain.split("\\.");
                if (parts.length == 2) {
                    String fraction = parts[1];
                    BigDecimal fractionValue = new BigDecimal(fraction);
                    int index = fraction.indexOf(fractionValue.toPlainString());
                    // An index of 0 or 1, as in fractions "5" or "05", keeps the default of 4
                    // decimals.
                    if (index > 1) {
                        reserve = index + 2;
                    }
                }
            }
            // HALF_UP rounding, then trailing zeros are stripped, so 2.50000 prints as 2.5 and
            // 3.0000 as 3.
            return converted.setScale(reserve, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            CrashReporter.report(e);
            // Any failure shows 0 in place of the converted amount.
            return String.valueOf(0);
        }
    }

    /**
     * Starts a fetch only when the loader has no data. Without network it toasts and shows the
     * error; otherwise it looks up the coin id for the virtual side's code and hands it to the
     * loader. With data already loaded, nothing is fetched.
     */
    private void loadHistory() {
        Log.i("myc", "loadVirtualHistory.");

        Log.i("myc", "Net.available(): " + NetworkUtils.isNetworkAvailable());
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(view.getContext(), R.string.network_error);
            view.showError();
            return;
        }

        Log.i("myc", "loadVirtualHistoryPresenter.historyLoaded(): " + historyLoader.isLoaded());
        if (!historyLoader.isLoaded()) {
            // A second preference map, keyed by currency code like the one in resolveVirtualSide,
            // supplies the id the loader fetches by.
            String json = AppPreferences.getInstance().getVirtualIds();
            String coinId = "";
            if (!TextUtils.isEmpty(json)) {
                Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && map.size() > 0) {
                    if (virtualSide == VIRTUAL.FROM) {
                        coinId = map.get(fromMain.getCode());
                    } else {
                        coinId = map.get(toMain.getCode());
                    }
                }
            }

            Log.i("myc", "loadVirtualHistoryPresenter, coinId: " + coinId);
            // A missing code, empty JSON or empty map leave coinId empty or null, which
            // TextUtils.isEmpty treats alike, so the error shows and no fetch starts.
            if (TextUtils.isEmpty(coinId)) {
                view.showError();
                return;
            }

            historyLoader.load(coinId);
        }

        Log.i("myc", "loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        // This is checked after load, so the loading view appears only while the loader reports a
        // fetch in progress.
        if (historyLoader.isLoading()) {
            view.showLoading();
        }
    }

    /**
     * Each select method stores the period code before branching, because a fetch started here
     * finishes through showHistory, which reads historyPeriod at that point. If the user picks
     * another period meanwhile, the latest pick is drawn.
     */
    private void selectOneMonth() {
        historyPeriod = 2;
        view.highlightOneMonth();

        if (historyLoader.isLoaded()) {
            show1MonthHistory();
        } else {
            loadHistory();
        }
    }

    /**
     * Code 5, one year, with the same show-or-load branch.
     */
    private void selectOneYear() {
        historyPeriod = 5;
        view.highlightOneYear();

        if (historyLoader.isLoaded()) {
            show1YearHistory();
        } else {
            loadHistory();
        }
    }

    /**
     * Code 3, the default chosen by initFromIntent.
     */
    private void selectThreeMonths() {
        historyPeriod = 3;
        view.highlightThreeMonths();

        if (historyLoader.isLoaded()) {
            show3MonthHistory();
        } else {
            loadHistory();
        }
    }

    /**
     * Code 4, six months.
     */
    private void selectSixMonths() {
        historyPeriod = 4;
        view.highlightSixMonths();

        if (historyLoader.isLoaded()) {
            show6MonthHistory();
        } else {
            loadHistory();
        }
    }

    /**
     * Code 1, seven days.
     */
    private void selectSevenDays() {
        historyPeriod = 1;
        view.highlightSevenDays();

        if (historyLoader.isLoaded()) {
            show7DayHistory();
        } else {
            loadHistory();
        }
    }

    /**
     * Used when intent data is missing and by the back button.
     */
    private void finishView() {
        view.finish();
    }

    /**
     * Uses the current from code, which after a swap is the former to currency.
     */
    private void openCalculator() {
        CalculatorActivity.start(view.getContext(), fromMain.getCode());
    }

    private void hideKeyboard() {
        view.hideKeyboard();
    }

    /**
     * Exchanges the two sides and rebuilds everything that depends on them, keeping the selected
     * period.
     */
    private void swapCurrencies() {
        // 交换前清除
        historyLoader.clear();

        // The loader is cleared before the swap because loadHistory at the end fetches only when
        // the loader reports no loaded data.
        Main temp = fromMain;
        fromMain = toMain;
        toMain = temp;

        updateFromView();
        updateToView();

        String title = String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history),
                fromMain.getCode(), toMain.getCode());
        view.setTitle(title);

        // 每次变更后更新换算结果
        onAmountChanged(view.getAmount());

        // The side is resolved again, so when the virtual code has moved to the other side,
        // virtualSide follows it; the loader gets the new rates and side before loadHistory picks
        // the coin id.
        resolveVirtualSide();
        // 设置汇率和虚拟货币所在一侧
        historyLoader.setFromRate(fromMain.getRate());
        historyLoader.setToRate(toMain.getRate());
        historyLoader.setVirtualSide(virtualSide);

        // When the fetch ends, the listener redraws with the period still held in historyPeriod.
        loadHistory();
    }

    private void clearInput() {
        view.clearInput();
    }

    private void deleteInput() {
        view.deleteInput();
    }

    private void onKeyPressed(int key) {
        view.appendKey(key);
    }

    /**
     * Unlike loadHistory, a missing network only shows a toast here and keeps the current chart.
     * Loaded data is not fetched again; the success toast shows without a network call.
     */
    private void refreshRates() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(view.getContext(), R.string.network_error);
            return;
        }

        if (historyLoader.isLoaded()) {
            ToastUtils.showToast(view.getContext(), R.string.main_updated_successfully);
        } else {
            loadHistory();
        }
    }

    private void onRefreshClicked() {
        refreshRates();
    }

    /**
     * Skips the view update while fromMain is unset.
     */
    private void updateFromView() {
        if (fromMain != null) {
            view.setFromFlag(fromMain.getFlag());
            view.setFromCode(fromMain.getCode());
        }
    }

    /**
     * Zero, negatives and the -1 that onAmountChanged uses for empty input all clear the result
     * field; a value appears only when both sides are set.
     */
    private void updateConvertedAmount(BigDecimal amount) {
        if (amount.doubleValue() > 0 && fromMain != null && toMain != null) {
            String convertedAmount = formatConvertedAmount(amount, fromMain.getRate(), toMain.getRate());

            view.setConvertedAmount(convertedAmount);
        } else {
            view.setConvertedAmount("");
        }
    }

    private void updateToView() {
        if (toMain != null) {
            view.setToFlag(toMain.getFlag());
            view.setToCode(toMain.getCode());
        }
    }

    /**
     * One-month variant: about 30 daily points give jump = 5, so the labels step five days.
     */
    private void show1MonthHistory() {
        Log.i("myc", "show1MonthHistory, loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        if (historyLoader.isLoading()) {
            return;
        }

        Log.i("myc", "show1MonthHistory, loadVirtualHistoryPresenter.historyLoaded(): " + historyLoader.isLoaded());
        if (!historyLoader.isLoaded()) {
            view.showError();
            return;
        }

        try {
            Map<String, Double> virtualHistoryMap = new HashMap<>();
            virtualHistoryMap.putAll(historyLoader.getHistoryMap());

            // 一个月前的日期
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);

            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;
            List<Entry> entryList = new ArrayList<>();
            int x = 0;
            do {
                String date = DateFormatter.formatDateKey(calendar.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (virtualHistoryMap.containsKey(date)) {
                    double rate = virtualHistoryMap.get(date);
                    Log.i("myc", date + ": " + rate);
                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(x, (float) rate, history));

                    x++;
                }

                calendar.add(Calendar.DATE, 1);
                // 直到今天
            } while (calendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;
            Log.i("myc", "interval: " + interval);
            Log.i("myc", "entryList.size(): " + entryList.size());
            if (interval < 0 || entryList.isEmpty()) {
                view.showError();
                return;
            }

            if (interval == 0) {
                // 最大值和最小值相等
                float yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + (max / 2.0)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                double spread = interval;
                if (spread > 1) {
                    spread = spread % 1;
                }
                float add = 1;
                // 小数位数
                int zeros = 0;
                while (spread > 0 && spread < 1) {
                    // 获取小数位数，
                    spread *= 10;
                    // 最大值上方的留白
                    add *= 0.1;
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                float yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + add).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar calendar2 = Calendar.getInstance();
            // 一个月前的日期
            calendar2.add(Calendar.MONTH, -1);

            // 每隔几天显示一个
            int jump = entryList.size() / 6;

            String day1 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay1(day1);
            Log.i("myc", "day1: " + day1);
            calendar2.add(Calendar.DATE, jump);
            String day2 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay2(day2);
            Log.i("myc", "day2: " + day2);
            calendar2.add(Calendar.DATE, jump);
            String day3 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay3(day3);
            Log.i("myc", "day3: " + day3);
            calendar2.add(Calendar.DATE, jump);
            String day4 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay4(day4);
            Log.i("myc", "day4: " + day4);
            calendar2.add(Calendar.DATE, jump);
            String day5 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay5(day5);
            Log.i("myc", "day5: " + day5);
            calendar2.add(Calendar.DATE, jump);
            String day6 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay6(day6);
            Log.i("myc", "day6: " + day6);
            String day7 = DateFormatter.formatShortDate(Calendar.getInstance().getTimeInMillis());
            view.setDay7(day7);
            Log.i("myc", "day7: " + day7);

            view.showChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showError();
        }
    }

    /**
     * Its only callback forwards to showHistory, so each completed load redraws the chart.
     */
    private HistoryLoader.LoadListener loadListener = new HistoryLoader.LoadListener() {

        @Override
        public void onHistoryLoaded() {
            // Draws for whatever period is current when the fetch ends.
            showHistory();
        }
    };

    /**
     * One-year variant: the walk starts twelve months back.
     */
    private void show1YearHistory() {
        Log.i("myc", "show1YearHistory, loadVirtualHistoryPresenter.historyLoading(): " + historyLoader.isLoading());
        if (historyLoader.isLoading()) {
            return;
        }

        Log.i("myc", "show1YearHistory, loadVirtualHistoryPresenter.historyLoaded(): " + historyLoader.isLoaded());
        if (!historyLoader.isLoaded()) {
            view.showError();
            return;
        }

        try {
            Map<String, Double> virtualHistoryMap = new HashMap<>();
            virtualHistoryMap.putAll(historyLoader.getHistoryMap());

            // 12个月前的日期
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -12);

            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;
            List<Entry> entryList = new ArrayList<>();
            int x = 0;
            do {
                String date = DateFormatter.formatDateKey(calendar.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (virtualHistoryMap.containsKey(date)) {
                    double rate = virtualHistoryMap.get(date);
                    Log.i("myc", date + ": " + rate);
                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(x, (float) rate, history));

                    x++;
                }

                calendar.add(Calendar.DATE, 1);
                // 直到今天
            } while (calendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;
            Log.i("myc", "interval: " + interval);
            Log.i("myc", "entryList.size(): " + entryList.size());
            if (interval < 0 || entryList.isEmpty()) {
                view.showError();
                return;
            }

            if (interval == 0) {
                // 最大值和最小值相等
                float yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + (max / 2.0)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                double spread = interval;
                if (spread > 1) {
                    spread = spread % 1;
                }
                float add = 1;
                // 小数位数
                int zeros = 0;
                while (spread > 0 && spread < 1) {
                    // 获取小数位数，
                    spread *= 10;
                    // 最大值上方的留白
                    add *= 0.1;
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                float yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);
                float yAxisMaximum = new BigDecimal(max + add).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            // The labels start one day later than the walk, so day1 is the walk's second day.
            Calendar calendar2 = Calendar.getInstance();
            // 12个月前的日期
            calendar2.add(Calendar.MONTH, -12);
            // 加一天
            calendar2.add(Calendar.DATE, 1);

            // 每隔几天显示一个
            int jump = entryList.size() / 6;

            String day1 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay1(day1);
            Log.i("myc", "day1: " + day1);
            calendar2.add(Calendar.DATE, jump);
            String day2 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay2(day2);
            Log.i("myc", "day2: " + day2);
            calendar2.add(Calendar.DATE, jump);
            String day3 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay3(day3);
            Log.i("myc", "day3: " + day3);
            calendar2.add(Calendar.DATE, jump);
            String day4 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay4(day4);
            Log.i("myc", "day4: " + day4);
            calendar2.add(Calendar.DATE, jump);
            String day5 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay5(day5);
            Log.i("myc", "day5: " + day5);
            calendar2.add(Calendar.DATE, jump);
            String day6 = DateFormatter.formatShortDate(calendar2.getTimeInMillis());
            view.setDay6(day6);
            Log.i("myc", "day6: " + day6);
            String day7 = DateFormatter.formatShortDate(Calendar.getInstance().getTimeInMillis());
            view.setDay7(day7);
            Log.i("myc", "day7: " + day7);

            view.showChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showError();
        }
    }

    // public interface
    public void initFromIntent(Intent intent) {
        // A missing intent or a missing Main extra finishes the view before any field is used, so
        // later methods can rely on both sides being set.
        if (intent == null) {
            finishView();
            return;
        }

        fromMain = (Main) intent.getSerializableExtra("FROM_MAIN");
        if (fromMain == null) {
            finishView();
            return;
        }

        toMain = (Main) intent.getSerializableExtra("TO_MAIN");
        if (toMain == null) {
            finishView();
            return;
        }

        updateFromView();
        updateToView();

        String title = String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history),
                fromMain.getCode(), toMain.getCode());
        view.setTitle(title);

        // Shows what one unit of the from currency is worth before the user types.
        updateConvertedAmount(new BigDecimal(1));

        // Side and rates must reach the loader before selectThreeMonths, whose loadHistory reads
        // virtualSide to choose the coin id.
        resolveVirtualSide();
        // 设置汇率和虚拟货币所在一侧
        historyLoader.setFromRate(fromMain.getRate());
        historyLoader.setToRate(toMain.getRate());
        historyLoader.setVirtualSide(virtualSide);

        // Three months is the period shown first.
        selectThreeMonths();

        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAd();
        }
    }

    /**
     * Negative codes are control keys: -10 delete, -20 clear, -30 refresh, -40 hide keyboard and
     * -50 calculator. Any other value is appended to the input, and placing default first does not
     * change the matching.
     */
    public void onNumpadKey(int key) {
        switch (key) {
            default:
                onKeyPressed(key);
                break;

            case -30:
                onRefreshClicked();
                break;

            case -40:
                hideKeyboard();
                break;

            case -20:
                clearInput();
                break;

            case -10:
                deleteInput();
                break;

            case -50:
                openCalculator();
                break;
        }
    }

    /**
     * Empty text becomes -1 so the result field clears. Text BigDecimal cannot parse, such as a
     * lone ".", throws NumberFormatException, which is reported and leaves the result unchanged.
     */
    public void onAmountChanged(String content) {
        try {
            BigDecimal amount;
            if (TextUtils.isEmpty(content)) {
                amount = new BigDecimal(-1);
            } else {
                amount = new BigDecimal(content);
            }
            updateConvertedAmount(amount);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Dispatches clicks by view id, and ignores unknown ids. The refresh button and the -30 numpad
     * key reach the same refreshRates.
     */
    public void onViewClicked(int id) {
        switch (id) {
            case R.id.back_view:
                finishView();
                break;

            case R.id.change_view:
                swapCurrencies();
                break;

            case R.id.history_1_year_view:
                selectOneYear();
                break;

            case R.id.history_6_month_view:
                selectSixMonths();
                break;

            case R.id.history_3_month_view:
                selectThreeMonths();
                break;

            case R.id.history_1_month_view:
                selectOneMonth();
                break;

            case R.id.history_7_day_view:
                selectSevenDays();
                break;

            case R.id.refresh_view:
                refreshRates();
                break;
        }
    }
}
