/*
 * Converts a typed amount from a source currency to a target currency using their rates, and draws
 * a rate-history chart for a chosen period of seven days, one, three or six months, or a year.
 * History comes from twelve loaders, each fetching a month-long slice that ends a whole number of
 * months before yesterday, and every loader callback funnels into dispatchHistoryView, which draws
 * only once no slice is busy. A manual refresh runs a current-rate load and a history-rate load
 * side by side, tracked by two pending flags, and reloadIfIdle recomputes the screen only after
 * both have reported back. Picking or swapping currencies resets all slices and refetches them for
 * the new pair and the current period. Many paths read fromMain and toMain without a null check,
 * so loadFromIntent, which sets both or closes the screen, has to run before them.
 */
package app.converter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.history.bean.History;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import datetime.DateFormatter;
import app.history.HistoryRateLoader;
import app.data.CurrencyLookup;
import app.rate.RateLoader;
import refresh.HistoryRefreshFinishEvent;
import currencyevent.CurrencySelectedEvent;
import contract.ConverterView;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import app.util.ToastUtils;

/**
 * The view forwards key presses, clicked view ids, amount edits and currency-selection events
 * through the public methods; every private method is reached from those or from a loader
 * callback.
 */
public class CurrencyConvertPresenter {
    /**
     * Receives every result and also supplies the Context for toasts and activity starts, plus the
     * amount text currently typed.
     */
    private ConverterView view;

    /**
     * Tells onCurrencySelected which side the next selection replaces; selectFromCurrency and
     * selectToCurrency set both flags together so at most one is true. If neither is set, a
     * selection event still resets and refetches history but changes no currency.
     */
    private boolean pickingFrom;
    private boolean pickingTo;

    /**
     * Fetches current rates during refresh; its callback clears ratePending.
     */
    private RateLoader rateLoader;
    /**
     * True from the start of refresh until rateListener fires; refresh ignores new taps while this
     * or historyPending is set, and reloadIfIdle waits until both are false.
     */
    private boolean ratePending;

    /**
     * Source currency record with flag, code and rate; replaced by picks, swaps, and by a fresh
     * lookup in reloadIfIdle.
     */
    private Main fromMain;
    /**
     * Target currency record, replaced on the same occasions as fromMain.
     */
    private Main toMain;

    /**
     * Second loader started by refresh alongside rateLoader; its completion clears historyPending.
     */
    private HistoryRateLoader refreshLoader;
    /**
     * Counterpart of ratePending for refreshLoader.
     */
    private boolean historyPending;

    // 1: 七天, 2: 一个月, 3: 三个月, 4: 六个月, 5: 一年
    private int historyPeriod;
    /**
     * Loader N holds rates from N months plus one day ago up to N-1 months plus one day ago,
     * except loader 1, which ends yesterday. The week and one-month views read loader 1, three
     * months reads 1 to 3, six months 1 to 6, and a year all twelve, so shorter periods reuse
     * slices already fetched for longer ones.
     */
    private HistoryLoader historyLoader1, historyLoader2, historyLoader3, historyLoader4, historyLoader5, historyLoader6,
            historyLoader7, historyLoader8, historyLoader9, historyLoader10, historyLoader11, historyLoader12;

    /**
     * Field initializers, including the twelve history listeners and the two refresh listeners
     * declared below, run before this body, so every setListener call here receives a non-null
     * listener. The constructor starts no loading.
     */
    public CurrencyConvertPresenter(ConverterView converterView) {
        this.view = converterView;

        historyLoader1 = new HistoryLoader();
        historyLoader1.setListener(historyListener1);
        historyLoader2 = new HistoryLoader();
        historyLoader2.setListener(historyListener2);
        historyLoader3 = new HistoryLoader();
        historyLoader3.setListener(historyListener3);
        historyLoader4 = new HistoryLoader();
        historyLoader4.setListener(historyListener4);
        historyLoader5 = new HistoryLoader();
        historyLoader5.setListener(historyListener5);
        historyLoader6 = new HistoryLoader();
        historyLoader6.setListener(historyListener6);
        historyLoader7 = new HistoryLoader();
        historyLoader7.setListener(historyListener7);
        historyLoader8 = new HistoryLoader();
        historyLoader8.setListener(historyListener8);
        historyLoader9 = new HistoryLoader();
        historyLoader9.setListener(historyListener9);
        historyLoader10 = new HistoryLoader();
        historyLoader10.setListener(historyListener10);
        historyLoader11 = new HistoryLoader();
        historyLoader11.setListener(historyListener11);
        historyLoader12 = new HistoryLoader();
        historyLoader12.setListener(historyListener12);

        // The refresh pair is wired here, but neither loads until refresh runs.
        rateLoader = new RateLoader();
        rateLoader.setListener(rateListener);
        refreshLoader = new HistoryRateLoader();
        refreshLoader.setListener(refreshListener);
    }

    /**
     * All twelve history listeners behave the same: when any slice finishes, dispatchHistoryView
     * is asked to redraw, and it does nothing until the last busy slice has finished, so a period
     * backed by several slices is drawn after its final callback.
     */
    private HistoryLoader.LoadListener historyListener1 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener2 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener3 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener4 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener5 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener6 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener7 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener8 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener9 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener10 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener11 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    private HistoryLoader.LoadListener historyListener12 = new HistoryLoader.LoadListener() {
        @Override
        public void onLoaded() {
            dispatchHistoryView();
        }
    };

    /**
     * Clearing the flag before calling reloadIfIdle lets that method see whether the history-rate
     * load is still outstanding.
     */
    private RateLoader.RateListener rateListener = new RateLoader.RateListener() {
        @Override
        public void onFinished() {
            ratePending = false;
            reloadIfIdle();
        }
    };

    /**
     * Mirror of rateListener; whichever of the two loads finishes second is the one whose call
     * gets past the guard in reloadIfIdle.
     */
    private HistoryRateLoader.HistoryRateListener refreshListener = new HistoryRateLoader.HistoryRateListener() {
        @Override
        public void onFinished() {
            historyPending = false;
            reloadIfIdle();
        }
    };

    /**
     * Without a network only a toast appears and no flag changes. A second tap while either load
     * is outstanding is ignored, so when each loader reports once the full body of reloadIfIdle
     * runs once per refresh.
     */
    private void refresh() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(view.getContext(), R.string.network_error);
            return;
        }
        if (ratePending || historyPending) {
            return;
        }

        // Both flags are set before either load starts, so even a loader that reports back
        // immediately still finds the other flag set and reloadIfIdle waits.
        ratePending = true;
        historyPending = true;
        view.showLoading();
        rateLoader.load();
        refreshLoader.load();
        // History slices are fetched here only when none holds data yet; see loadHistoryForPeriod.
        loadHistoryForPeriod();
    }

    /**
     * Refresh route used by the on-screen key -30; the menu item calls refresh directly.
     */
    private void onRefresh() {
        refresh();
    }

    /**
     * The flags are set before the null check, so the next selection event is routed to the target
     * side even when no target is set. Request code 3 is the only code onCurrencySelected accepts,
     * and the current target code is passed along.
     */
    private void selectToCurrency() {
        pickingFrom = false;
        pickingTo = true;

        if (toMain == null) {
            return;
        }
        SelectCurrencyActivity.start(view.getContext(),
                3,
                toMain.getCode());
    }

    /**
     * With no source set the method returns and the previous flag and code stay on screen.
     */
    private void showFromCurrency() {
        if (fromMain != null) {
            view.setFromFlag(fromMain.getFlag());
            view.setFromCurrency(fromMain.getCode());
        }
    }

    /**
     * Clears the result for zero, negative or missing amounts and when either currency is unknown;
     * onAmountChanged maps empty text to -1 to land in this branch.
     */
    private void showConvertedAmount(BigDecimal fromAmount) {
        if (fromAmount.doubleValue() > 0
                && fromMain != null && toMain != null) {
            // Example: 100 with a source rate of 1 and a target rate of 7.2 gives "720".
            String toAmount = convertAmount(fromAmount, fromMain.getRate(), toMain.getRate());
            view.setConvertedAmount(toAmount);
            return;
        }
        view.setConvertedAmount("");
    }

    /**
     * Same rule as showFromCurrency, for the target side.
     */
    private void showToCurrency() {
        if (toMain != null) {
            view.setToFlag(toMain.getFlag());
            view.setToCurrency(toMain.getCode());
        }
    }

    /**
     * 显示一个月的数据
     */
    private void showOneMonthHistory() {
        // Returns without drawing while loader 1 is busy; its listener reaches dispatchHistoryView
        // when it finishes, so the draw still happens then.
        Log.i("myc", "show1MonthHistory, loadHistory1Presenter.historyLoading(): " + historyLoader1.isLoading());
        if (historyLoader1.isLoading()) {
            return;
        }
        Log.i("myc", "show1MonthHistory, loadHistory1Presenter.historyLoaded(): " + historyLoader1.isLoaded());
        // When loader 1 is neither busy nor loaded, the empty-chart state is shown instead.
        if (!historyLoader1.isLoaded()) {
            view.showNoHistory();
            return;
        }

        try {
            // The slice data is copied into a fresh map; the longer views merge several slices
            // into one map the same way, and putAll lets a later slice overwrite a date shared
            // with an earlier one.
            Map<String, Double> historyData = new HashMap<>();
            historyData.putAll(historyLoader1.getData());

            List<Entry> entryList = new ArrayList<>();
            // min starts at the largest double and max at Double.MIN_VALUE, the smallest positive
            // double, so the first positive rate replaces both. If no date matches, they stay as
            // set and max - min comes out negative, which the check after the loop treats as no
            // history.
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;

            String day1, day2, day3, day4, day5, day6, day7;
            // index counts only dates that have a rate, so days without data leave no gap on the X
            // axis: rates for days 1, 2 and 5 of the window get x values 0, 1 and 2.
            int index = 0;
            Calendar cal = Calendar.getInstance();//获取当前日期
            // The window starts one month and one day before now, the same start loader 1
            // requests, so the walk covers the dates that slice fetched.
            cal.add(Calendar.MONTH, -1);// 上个月
            cal.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            // Steps one calendar day at a time from the start and stops once the cursor passes the
            // current moment; since the cursor keeps the time of day it was created with, today's
            // date is also looked up.
            do {
                String date = DateFormatter.formatDate(cal.getTimeInMillis());
                Log.i("myc", "date: " + date);
                // Lookup uses the string DateFormatter.formatDate produces, so slice data has to
                // be keyed in that same format; a date absent from the map adds no point.
                if (historyData.containsKey(date)) {
                    double rate = historyData.get(date);
                    Log.i("myc", date + ": " + rate);

                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    // A History holding the date and rate is attached as the entry's data object.
                    entryList.add(new Entry(index, (float) rate, history));
                    index++;
                }
                // Calendar rolls over month and year ends, so adding a day on the last day of a
                // month moves into the next month.
                cal.add(Calendar.DAY_OF_MONTH, 1);// 后一天
            } while (cal.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;    // 区间
            Log.i("myc", "interval: " + interval);

            Log.i("myc", "entryList.size(): " + entryList.size());

            // A negative interval means no rate matched (see the starting min and max); the
            // emptiness test covers the same case directly.
            if (interval < 0 || entryList.isEmpty()) {
                view.showNoHistory();
                return;
            }

            float yAxisMinimum, yAxisMaximum;
            float add = 0;  // 增加的部分
            int zeros = 0;  // 小数点后面有多少个零
            // All rates equal: the axis runs from 0 to one and a half times the rate, truncated to
            // two decimals, so a flat rate of 8 gives 0 to 12 and the line sits at two thirds of
            // the height.
            if (interval == 0) {
                yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(max / 2 + max).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                // Only the fractional part of a spread above 1 sets the precision, so 1.25 becomes
                // 0.25. A spread of exactly 1, or a whole number above 1 such as 2.0, leaves the
                // loop below unentered, keeping add at 1 and zeros at 0.
                if (interval > 1) {
                    interval = interval % 1;
                }
                add = 1;
                // Multiplies the spread by ten until it reaches 1 or more, counting steps in zeros
                // and shrinking add tenfold each time: 0.013 becomes 0.13, then 1.3, giving zeros
                // 2 and add about 0.01. The positive test stops a zero remainder from looping
                // forever.
                while (interval > 0 && interval < 1) {
                    interval = interval * 10;
                    add = (float) (add * 0.1);
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                // Both bounds are truncated toward zero at zeros decimals, and the top is the
                // highest rate plus add. Example: rates from 7.12 to 7.25 give a spread of about
                // 0.13, zeros 1 and add 0.1, so the axis runs from 7.1 to 7.3.
                yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(add + max).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            // Entries are handed to the view after both axis bounds are set.
            view.setHistoryEntries(entryList);

            // BigDecimal.valueOf goes through the double's shortest decimal string, so a rate of
            // 7.12 prints as 7.12 rather than its long binary expansion.
            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            // Labels use a separate cursor starting where the walk started.
            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -1);// 上个月
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天

            // step is the entry count divided by six and is added below as calendar days between
            // labels: 22 entries give step 3, so labels 2 to 6 fall 3, 6, 9, 12 and 15 days after
            // the start. Fewer than six entries give step 0, and labels 1 to 6 all show the start
            // date.
            int step = entryList.size() / 6;

            day1 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay1Label(day1);
            Log.i("myc", "day1: " + day1);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day2 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay2Label(day2);
            Log.i("myc", "day2: " + day2);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day3 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay3Label(day3);
            Log.i("myc", "day3: " + day3);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day4 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay4Label(day4);
            Log.i("myc", "day4: " + day4);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day5 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay5Label(day5);
            Log.i("myc", "day5: " + day5);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day6 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay6Label(day6);
            Log.i("myc", "day6: " + day6);

            // The last label is yesterday, taken from a fresh calendar rather than the stepped
            // cursor.
            Calendar cal3 = Calendar.getInstance();//获取当前日期
            cal3.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            day7 = DateFormatter.formatDayLabel(cal3.getTimeInMillis());
            view.setDay7Label(day7);
            Log.i("myc", "day7: " + day7);

            // Reached only after the bounds, entries, min and max texts and all seven labels are
            // set.
            view.showHistoryChart();
        } catch (Exception e) {
            // Any exception while building the chart is reported and the empty state is shown.
            CrashReporter.report(e);
            view.showNoHistory();
        }

    }

    /**
     * 显示一整年的数据
     */
    private void showOneYearHistory() {
        Log.i("myc", "show1YearHistory, loadHistory1Presenter.historyLoading(): " + historyLoader1.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory2Presenter.historyLoading(): " + historyLoader2.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory3Presenter.historyLoading(): " + historyLoader3.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory4Presenter.historyLoading(): " + historyLoader4.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory5Presenter.historyLoading(): " + historyLoader5.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory6Presenter.historyLoading(): " + historyLoader6.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory7Presenter.historyLoading(): " + historyLoader7.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory8Presenter.historyLoading(): " + historyLoader8.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory9Presenter.historyLoading(): " + historyLoader9.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory10Presenter.historyLoading(): " + historyLoader10.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory11Presenter.historyLoading(): " + historyLoader11.isLoading());
        Log.i("myc", "show1YearHistory, loadHistory12Presenter.historyLoading(): " + historyLoader12.isLoading());
        // A year needs all twelve slices idle; if any is busy, its later callback reaches
        // dispatchHistoryView and this method runs again.
        if (historyLoader1.isLoading() || historyLoader2.isLoading() || historyLoader3.isLoading() || historyLoader4.isLoading() || historyLoader5.isLoading() || historyLoader6.isLoading() ||
                historyLoader7.isLoading() || historyLoader8.isLoading() || historyLoader9.isLoading() || historyLoader10.isLoading() || historyLoader11.isLoading() || historyLoader12.isLoading()) {
            return;
        }

        Log.i("myc", "show1YearHistory, loadHistory1Presenter.historyLoaded(): " + historyLoader1.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory2Presenter.historyLoaded(): " + historyLoader2.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory3Presenter.historyLoaded(): " + historyLoader3.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory4Presenter.historyLoaded(): " + historyLoader4.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory5Presenter.historyLoaded(): " + historyLoader5.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory6Presenter.historyLoaded(): " + historyLoader6.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory7Presenter.historyLoaded(): " + historyLoader7.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory8Presenter.historyLoaded(): " + historyLoader8.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory9Presenter.historyLoaded(): " + historyLoader9.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory10Presenter.historyLoaded(): " + historyLoader10.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory11Presenter.historyLoaded(): " + historyLoader11.isLoaded());
        Log.i("myc", "show1YearHistory, loadHistory12Presenter.historyLoaded(): " + historyLoader12.isLoaded());
        // One slice out of twelve that is not loaded is enough to show the empty state.
        if (!historyLoader1.isLoaded() || !historyLoader2.isLoaded() || !historyLoader3.isLoaded() || !historyLoader4.isLoaded() || !historyLoader5.isLoaded() || !historyLoader6.isLoaded() ||
                !historyLoader7.isLoaded() || !historyLoader8.isLoaded() || !historyLoader9.isLoaded() || !historyLoader10.isLoaded() || !historyLoader11.isLoaded() || !historyLoader12.isLoaded()) {
            view.showNoHistory();
            return;
        }

        try {
            // Twelve slices are merged in order; neighbouring slices share a boundary date, and
            // the later slice's value for it is kept.
            Map<String, Double> historyData = new HashMap<>();
            historyData.putAll(historyLoader1.getData());
            historyData.putAll(historyLoader2.getData());
            historyData.putAll(historyLoader3.getData());
            historyData.putAll(historyLoader4.getData());
            historyData.putAll(historyLoader5.getData());
            historyData.putAll(historyLoader6.getData());
            historyData.putAll(historyLoader7.getData());
            historyData.putAll(historyLoader8.getData());
            historyData.putAll(historyLoader9.getData());
            historyData.putAll(historyLoader10.getData());
            historyData.putAll(historyLoader11.getData());
            historyData.putAll(historyLoader12.getData());

            List<Entry> entryList = new ArrayList<>();
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;

            String day1, day2, day3, day4, day5, day6, day7;
            int index = 0;
            Calendar cal = Calendar.getInstance();//获取当前日期
            // The window starts twelve months and one day back, matching loader 12's start date.
            cal.add(Calendar.MONTH, -12);// 12个月前
            cal.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            do {
                String date = DateFormatter.formatDate(cal.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (historyData.containsKey(date)) {
                    double rate = historyData.get(date);
                    Log.i("myc", date + ": " + rate);

                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(index, (float) rate, history));
                    index++;
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);// 后一天
            } while (cal.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;    // 区间
            Log.i("myc", "interval: " + interval);

            Log.i("myc", "entryList.size(): " + entryList.size());

            if (interval < 0 || entryList.isEmpty()) {
                view.showNoHistory();
                return;
            }

            float yAxisMinimum, yAxisMaximum;
            float add = 0;  // 增加的部分
            int zeros = 0;  // 小数点后面有多少个零
            if (interval == 0) {
                yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(max / 2 + max).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                // Example: rates from 6.25 to 7.5 give a spread of 1.25, reduced to 0.25, then
                // zeros 1 and add 0.1, so the axis runs from 6.2 to 7.6.
                if (interval > 1) {
                    interval = interval % 1;
                }
                add = 1;
                while (interval > 0 && interval < 1) {
                    interval = interval * 10;
                    add = (float) (add * 0.1);
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(add + max).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setHistoryEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -12);// 12个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天

            // With a year of entries the step grows with the count: 250 entries give 41 days
            // between labels.
            int step = entryList.size() / 6;

            day1 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay1Label(day1);
            Log.i("myc", "day1: " + day1);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day2 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay2Label(day2);
            Log.i("myc", "day2: " + day2);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day3 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay3Label(day3);
            Log.i("myc", "day3: " + day3);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day4 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay4Label(day4);
            Log.i("myc", "day4: " + day4);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day5 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay5Label(day5);
            Log.i("myc", "day5: " + day5);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day6 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay6Label(day6);
            Log.i("myc", "day6: " + day6);

            Calendar cal3 = Calendar.getInstance();//获取当前日期
            cal3.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            day7 = DateFormatter.formatDayLabel(cal3.getTimeInMillis());
            view.setDay7Label(day7);
            Log.i("myc", "day7: " + day7);

            view.showHistoryChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showNoHistory();
        }
    }

    /**
     * 显示三个月的数据
     */
    private void showThreeMonthHistory() {
        Log.i("myc", "show3MonthHistory, loadHistory1Presenter.historyLoading(): " + historyLoader1.isLoading());
        Log.i("myc", "show3MonthHistory, loadHistory2Presenter.historyLoading(): " + historyLoader2.isLoading());
        Log.i("myc", "show3MonthHistory, loadHistory3Presenter.historyLoading(): " + historyLoader3.isLoading());
        // Only loaders 1 to 3 are checked here; when reached through dispatchHistoryView all
        // twelve are already idle, while selectThreeMonthHistory calls this directly.
        if (historyLoader1.isLoading() || historyLoader2.isLoading() || historyLoader3.isLoading()) {
            return;
        }

        Log.i("myc", "show3MonthHistory, loadHistory1Presenter.historyLoaded(): " + historyLoader1.isLoaded());
        Log.i("myc", "show3MonthHistory, loadHistory2Presenter.historyLoaded(): " + historyLoader2.isLoaded());
        Log.i("myc", "show3MonthHistory, loadHistory3Presenter.historyLoaded(): " + historyLoader3.isLoaded());
        if (!historyLoader1.isLoaded() || !historyLoader2.isLoaded() || !historyLoader3.isLoaded()) {
            view.showNoHistory();
            return;
        }

        try {
            Map<String, Double> historyData = new HashMap<>();
            // Only slices 1 to 3 are merged, and the walk starting three months back would not
            // reach older dates anyway.
            historyData.putAll(historyLoader1.getData());
            historyData.putAll(historyLoader2.getData());
            historyData.putAll(historyLoader3.getData());

            List<Entry> entryList = new ArrayList<>();
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;

            String day1, day2, day3, day4, day5, day6, day7;
            int index = 0;
            Calendar cal = Calendar.getInstance();//获取当前日期
            // The start is three months and one day back, loader 3's start date.
            cal.add(Calendar.MONTH, -3);// 三个月前
            cal.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            do {
                String date = DateFormatter.formatDate(cal.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (historyData.containsKey(date)) {
                    double rate = historyData.get(date);
                    Log.i("myc", date + ": " + rate);

                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(index, (float) rate, history));
                    index++;
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);// 后一天
            } while (cal.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;    // 区间
            Log.i("myc", "interval: " + interval);

            Log.i("myc", "entryList.size(): " + entryList.size());

            if (interval < 0 || entryList.isEmpty()) {
                view.showNoHistory();
                return;
            }

            float yAxisMinimum, yAxisMaximum;
            float add = 0;  // 增加的部分
            int zeros = 0;  // 小数点后面有多少个零
            if (interval == 0) {
                yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(max / 2 + max).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                if (interval > 1) {
                    interval = interval % 1;
                }
                add = 1;
                while (interval > 0 && interval < 1) {
                    interval = interval * 10;
                    add = (float) (add * 0.1);
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(add + max).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setHistoryEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -3);// 三个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天

            // About 65 entries give a step of 10 days between labels.
            int step = entryList.size() / 6;

            day1 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay1Label(day1);
            Log.i("myc", "day1: " + day1);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day2 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay2Label(day2);
            Log.i("myc", "day2: " + day2);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day3 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay3Label(day3);
            Log.i("myc", "day3: " + day3);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day4 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay4Label(day4);
            Log.i("myc", "day4: " + day4);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day5 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay5Label(day5);
            Log.i("myc", "day5: " + day5);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day6 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay6Label(day6);
            Log.i("myc", "day6: " + day6);

            Calendar cal3 = Calendar.getInstance();//获取当前日期
            cal3.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            day7 = DateFormatter.formatDayLabel(cal3.getTimeInMillis());
            view.setDay7Label(day7);
            Log.i("myc", "day7: " + day7);

            view.showHistoryChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showNoHistory();
        }
    }

    /**
     * 显示六个月的数据，包括三个月的数据
     */
    private void showSixMonthHistory() {
        Log.i("myc", "show6MonthHistory, loadHistory1Presenter.historyLoading(): " + historyLoader1.isLoading());
        Log.i("myc", "show6MonthHistory, loadHistory2Presenter.historyLoading(): " + historyLoader2.isLoading());
        Log.i("myc", "show6MonthHistory, loadHistory3Presenter.historyLoading(): " + historyLoader3.isLoading());
        Log.i("myc", "show6MonthHistory, loadHistory4Presenter.historyLoading(): " + historyLoader4.isLoading());
        Log.i("myc", "show6MonthHistory, loadHistory5Presenter.historyLoading(): " + historyLoader5.isLoading());
        Log.i("myc", "show6MonthHistory, loadHistory6Presenter.historyLoading(): " + historyLoader6.isLoading());
        // Loaders 1 to 3 serve both this view and the three-month view, so moving from three to
        // six months fetches only slices 4 to 6.
        if (historyLoader1.isLoading() || historyLoader2.isLoading() || historyLoader3.isLoading() ||
                historyLoader4.isLoading() || historyLoader5.isLoading() || historyLoader6.isLoading()) {
            return;
        }

        Log.i("myc", "show6MonthHistory, loadHistory1Presenter.historyLoaded(): " + historyLoader1.isLoaded());
        Log.i("myc", "show6MonthHistory, loadHistory2Presenter.historyLoaded(): " + historyLoader2.isLoaded());
        Log.i("myc", "show6MonthHistory, loadHistory3Presenter.historyLoaded(): " + historyLoader3.isLoaded());
        Log.i("myc", "show6MonthHistory, loadHistory4Presenter.historyLoaded(): " + historyLoader4.isLoaded());
        Log.i("myc", "show6MonthHistory, loadHistory5Presenter.historyLoaded(): " + historyLoader5.isLoaded());
        Log.i("myc", "show6MonthHistory, loadHistory6Presenter.historyLoaded(): " + historyLoader6.isLoaded());
        if (!historyLoader1.isLoaded() || !historyLoader2.isLoaded() || !historyLoader3.isLoaded() ||
                !historyLoader4.isLoaded() || !historyLoader5.isLoaded() || !historyLoader6.isLoaded()) {
            view.showNoHistory();
            return;
        }

        try {
            Map<String, Double> historyData = new HashMap<>();
            historyData.putAll(historyLoader1.getData());
            historyData.putAll(historyLoader2.getData());
            historyData.putAll(historyLoader3.getData());
            historyData.putAll(historyLoader4.getData());
            historyData.putAll(historyLoader5.getData());
            historyData.putAll(historyLoader6.getData());

            List<Entry> entryList = new ArrayList<>();
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;

            String day1, day2, day3, day4, day5, day6, day7;
            int index = 0;
            Calendar cal = Calendar.getInstance();//获取当前日期
            // The start is six months and one day back, loader 6's start date.
            cal.add(Calendar.MONTH, -6);// 6个月前
            cal.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            do {
                String date = DateFormatter.formatDate(cal.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (historyData.containsKey(date)) {
                    double rate = historyData.get(date);
                    Log.i("myc", date + ": " + rate);

                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(index, (float) rate, history));
                    index++;
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);// 后一天
            } while (cal.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;    // 区间
            Log.i("myc", "interval: " + interval);

            Log.i("myc", "entryList.size(): " + entryList.size());

            if (interval < 0 || entryList.isEmpty()) {
                view.showNoHistory();
                return;
            }

            float yAxisMinimum, yAxisMaximum;
            float add = 0;  // 增加的部分
            int zeros = 0;  // 小数点后面有多少个零
            if (interval == 0) {
                yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(max / 2 + max).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                if (interval > 1) {
                    interval = interval % 1;
                }
                add = 1;
                while (interval > 0 && interval < 1) {
                    interval = interval * 10;
                    add = (float) (add * 0.1);
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(add + max).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setHistoryEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -6);// 6个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天

            int step = entryList.size() / 6;

            day1 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay1Label(day1);
            Log.i("myc", "day1: " + day1);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day2 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay2Label(day2);
            Log.i("myc", "day2: " + day2);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day3 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay3Label(day3);
            Log.i("myc", "day3: " + day3);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day4 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay4Label(day4);
            Log.i("myc", "day4: " + day4);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day5 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay5Label(day5);
            Log.i("myc", "day5: " + day5);

            cal2.add(Calendar.DAY_OF_MONTH, step);
            day6 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay6Label(day6);
            Log.i("myc", "day6: " + day6);

            Calendar cal3 = Calendar.getInstance();//获取当前日期
            cal3.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            day7 = DateFormatter.formatDayLabel(cal3.getTimeInMillis());
            view.setDay7Label(day7);
            Log.i("myc", "day7: " + day7);

            view.showHistoryChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showNoHistory();
        }
    }

    /**
     * 显示七天的数据
     */
    private void showSevenDayHistory() {
        Log.i("myc", "show7DayHistory, loadHistory1Presenter.historyLoading(): " + historyLoader1.isLoading());
        // The week lies inside loader 1's month, so only that slice is checked.
        if (historyLoader1.isLoading()) {
            return;
        }

        Log.i("myc", "show7DayHistory, loadHistory1Presenter.historyLoaded(): " + historyLoader1.isLoaded());
        if (!historyLoader1.isLoaded()) {
            view.showNoHistory();
            return;
        }

        try {
            Map<String, Double> historyData = new HashMap<>();
            historyData.putAll(historyLoader1.getData());

            List<Entry> entryList = new ArrayList<>();
            double min = Double.MAX_VALUE;
            double max = Double.MIN_VALUE;

            String day1, day2, day3, day4, day5, day6, day7;
            int index = 0;
            Calendar cal = Calendar.getInstance();//获取当前日期
            // Six days back and then one more puts the start seven days before now; the walk runs
            // from there through today.
            cal.add(Calendar.DAY_OF_MONTH, -6);// 6天前
            cal.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            do {
                String date = DateFormatter.formatDate(cal.getTimeInMillis());
                Log.i("myc", "date: " + date);
                if (historyData.containsKey(date)) {
                    double rate = historyData.get(date);
                    Log.i("myc", date + ": " + rate);

                    min = Math.min(min, rate);
                    max = Math.max(max, rate);

                    History history = new History();
                    history.setDate(date);
                    history.setRate(rate);
                    entryList.add(new Entry(index, (float) rate, history));
                    index++;
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);// 后一天
            } while (cal.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis());

            Log.i("myc", "min: " + min);
            Log.i("myc", "max: " + max);

            double interval = max - min;    // 区间
            Log.i("myc", "interval: " + interval);

            Log.i("myc", "entryList.size(): " + entryList.size());

            if (interval < 0 || entryList.isEmpty()) {
                view.showNoHistory();
                return;
            }

            float yAxisMinimum, yAxisMaximum;
            float add = 0;  // 增加的部分
            int zeros = 0;  // 小数点后面有多少个零
            if (interval == 0) {
                yAxisMinimum = new BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(max / 2 + max).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            } else {
                if (interval > 1) {
                    interval = interval % 1;
                }
                add = 1;
                while (interval > 0 && interval < 1) {
                    interval = interval * 10;
                    add = (float) (add * 0.1);
                    zeros++;
                }
                Log.i("myc", "add: " + add);
                Log.i("myc", "zeros: " + zeros);

                yAxisMinimum = new BigDecimal(min).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMinimum(yAxisMinimum);
                Log.i("myc", "yAxisMinimum: " + yAxisMinimum);

                yAxisMaximum = new BigDecimal(add + max).setScale(zeros, BigDecimal.ROUND_DOWN).floatValue();
                view.setYAxisMaximum(yAxisMaximum);
                Log.i("myc", "yAxisMaximum: " + yAxisMaximum);
            }

            view.setHistoryEntries(entryList);

            view.setMinText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_min), BigDecimal.valueOf(min)));
            view.setMaxText(String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history_max), BigDecimal.valueOf(max)));

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.DAY_OF_MONTH, -6);// 6天前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天

            // The week view labels each day instead of using a step: labels 1 to 6 are seven
            // through two days ago, one day apart, and label 7 is yesterday.
            day1 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay1Label(day1);
            Log.i("myc", "day1: " + day1);

            cal2.add(Calendar.DAY_OF_MONTH, 1);
            day2 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay2Label(day2);
            Log.i("myc", "day2: " + day2);

            cal2.add(Calendar.DAY_OF_MONTH, 1);
            day3 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay3Label(day3);
            Log.i("myc", "day3: " + day3);

            cal2.add(Calendar.DAY_OF_MONTH, 1);
            day4 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay4Label(day4);
            Log.i("myc", "day4: " + day4);

            cal2.add(Calendar.DAY_OF_MONTH, 1);
            day5 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay5Label(day5);
            Log.i("myc", "day5: " + day5);

            cal2.add(Calendar.DAY_OF_MONTH, 1);
            day6 = DateFormatter.formatDayLabel(cal2.getTimeInMillis());
            view.setDay6Label(day6);
            Log.i("myc", "day6: " + day6);

            Calendar cal3 = Calendar.getInstance();//获取当前日期
            cal3.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            day7 = DateFormatter.formatDayLabel(cal3.getTimeInMillis());
            view.setDay7Label(day7);
            Log.i("myc", "day7: " + day7);

            view.showHistoryChart();
        } catch (Exception e) {
            CrashReporter.report(e);
            view.showNoHistory();
        }
    }

    /**
     * Single drawing path for loader callbacks and refresh: nothing is drawn while any of the
     * twelve slices is busy, including slices the current period does not read, so a year load in
     * flight also holds back a week view.
     */
    private void dispatchHistoryView() {
        if (historyLoader1.isLoading() || historyLoader2.isLoading() || historyLoader3.isLoading() ||
                historyLoader4.isLoading() || historyLoader5.isLoading() || historyLoader6.isLoading() ||
                historyLoader7.isLoading() || historyLoader8.isLoading() || historyLoader9.isLoading() ||
                historyLoader10.isLoading() || historyLoader11.isLoading() || historyLoader12.isLoading()) {
            return;
        }

        // A period of 0, the value before any select method runs, matches no case and draws
        // nothing.
        switch (historyPeriod) {
            case 1: // 七天
                showSevenDayHistory();
                break;
            case 2: // 一个月
                showOneMonthHistory();
                break;
            case 3: // 三个月
                showThreeMonthHistory();
                break;
            case 4: // 六个月
                showSixMonthHistory();
                break;
            case 5: // 一年
                showOneYearHistory();
                break;
        }
    }

    /**
     * Equal rates return the input unchanged, keeping its typed scale, so 12.50 stays 12.50.
     * Otherwise the amount is divided by the source rate and multiplied by the target rate;
     * results of 1 or more are rounded half-up to 4 decimals, smaller ones keep two digits past
     * their leading zeros, and trailing zeros are dropped. A zero source rate makes divide throw,
     * and that or any other exception is reported and yields "0".
     */
    private String convertAmount(BigDecimal fromAmount, double fromRate, double toRate) {
        if (fromRate == toRate) {
            return fromAmount.toString();
        }
        try {
            // Fifty decimals keep the intermediate precise enough that the final rounding decides
            // the result; divide without a scale would throw for a quotient that never terminates,
            // such as 1 divided by 3.
            BigDecimal usdAmount = fromAmount.divide(BigDecimal.valueOf(fromRate), 50, RoundingMode.HALF_UP);
            BigDecimal toAmount = usdAmount.multiply(BigDecimal.valueOf(toRate));
            int scale = 4;
            // Example: a result of 0.000123456 prints at 10 decimals as 0.000123456; its fraction
            // 000123456 parses to 123456, found at index 3, so scale becomes 5 and the result is
            // 0.00012. A fraction with at most one leading zero, such as 0.0523, keeps scale 4,
            // and a result printed without a point, such as 0, has one part and also keeps 4.
            if (toAmount.doubleValue() < 1) {
                // 小数位保留到非零数开始第二⾄少 1~2 位即可，不需要太多的位数
                String toAmountStr = toAmount.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                String[] toAmountStrs = toAmountStr.split("\\.");
                if (toAmountStrs.length == 2) {
                    String toAmountStrFraction = toAmountStrs[1];
                    BigDecimal toAmountFraction = new BigDecimal(toAmountStrFraction);
                    // Parsing the fraction drops its leading zeros, so the index where those
                    // digits reappear equals the number of zeros right after the point.
                    int startIndex = toAmountStrFraction.indexOf(toAmountFraction.toPlainString());
                    if (startIndex > 1) {
                        scale = startIndex + 2;
                    }
                }
            }
            toAmount = toAmount.setScale(scale, BigDecimal.ROUND_HALF_UP);
            // stripTrailingZeros can switch to exponent form, turning 720.0000 into 7.2E+2;
            // toPlainString writes it back as 720.
            toAmount = toAmount.stripTrailingZeros();
            return toAmount.toPlainString();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return String.valueOf(0);
    }

    /**
     * Builds on the six-month request, then asks loaders 7 to 12 for any slice they lack. The
     * network test is repeated because loadHistoryFor3Months, which already toasted and showed the
     * empty state, only returns from itself. Slices already loaded are left alone, so moving from
     * six months to a year fetches only the older half.
     */
    private void loadHistoryFor12Months() {
        Log.i("myc", "loadHistoryFor12.");

        loadHistoryFor6Months();

        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        Log.i("myc", "loadHistory7Presenter.historyLoaded(): " + historyLoader7.isLoaded());
        if (!historyLoader7.isLoaded()) {
            // Slice 7 runs from seven months and a day ago to six months and a day ago, where
            // slice 6 begins; each block below moves both ends back one more month.
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -7);// 7个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory7Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -6);// 6个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory7Presenter.endDate: " + endDate);

            // Both codes are read without a null check, so both currencies have to be set before
            // any history request.
            historyLoader7.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory8Presenter.historyLoaded(): " + historyLoader8.isLoaded());
        if (!historyLoader8.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -8);// 8个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory8Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -7);// 7个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory8Presenter.endDate: " + endDate);

            historyLoader8.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory9Presenter.historyLoaded(): " + historyLoader9.isLoaded());
        if (!historyLoader9.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -9);// 9个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory9Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -8);// 8个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory9Presenter.endDate: " + endDate);

            historyLoader9.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory10Presenter.historyLoaded(): " + historyLoader10.isLoaded());
        if (!historyLoader10.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -10);// 10个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory10Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -9);// 9个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory10Presenter.endDate: " + endDate);

            historyLoader10.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory11Presenter.historyLoaded(): " + historyLoader11.isLoaded());
        if (!historyLoader11.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -11);// 11个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory11Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -10);// 10个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory11Presenter.endDate: " + endDate);

            historyLoader11.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory12Presenter.historyLoaded(): " + historyLoader12.isLoaded());
        if (!historyLoader12.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -12);// 12个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory12Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -11);// 11个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory12Presenter.endDate: " + endDate);

            historyLoader12.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory7Presenter.historyLoading(): " + historyLoader7.isLoading());
        Log.i("myc", "loadHistory8Presenter.historyLoading(): " + historyLoader8.isLoading());
        Log.i("myc", "loadHistory9Presenter.historyLoading(): " + historyLoader9.isLoading());
        Log.i("myc", "loadHistory10Presenter.historyLoading(): " + historyLoader10.isLoading());
        Log.i("myc", "loadHistory11Presenter.historyLoading(): " + historyLoader11.isLoading());
        Log.i("myc", "loadHistory12Presenter.historyLoading(): " + historyLoader12.isLoading());

        // The spinner is shown only when a request is outstanding after the calls; when all six
        // older slices were already loaded nothing changes here.
        if (historyLoader7.isLoading() || historyLoader8.isLoading() || historyLoader9.isLoading() ||
                historyLoader10.isLoading() || historyLoader11.isLoading() || historyLoader12.isLoading()) {
            view.showLoading();
        }
    }

    /**
     * Base of all history loading: the six- and twelve-month variants call this first. Without a
     * network it toasts, shows the empty chart and starts no request.
     */
    private void loadHistoryFor3Months() {
        Log.i("myc", "loadHistoryFor3.");
        Log.i("myc", "Net.available(): " + NetworkUtils.isNetworkAvailable());
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(view.getContext(), R.string.network_error);
            view.showNoHistory();
            return;
        }

        Log.i("myc", "loadHistory1Presenter.historyLoaded(): " + historyLoader1.isLoaded());
        if (!historyLoader1.isLoaded()) {
            // Slice 1 ends yesterday rather than a month back, so it holds the newest rates used
            // by the week and month views.
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -1);// 一个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory1Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory1Presenter.endDate: " + endDate);

            historyLoader1.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory2Presenter.historyLoaded(): " + historyLoader2.isLoaded());
        if (!historyLoader2.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            // Slice 2 ends where slice 1 starts, one month and a day back; slice 3 repeats the
            // pattern one month earlier.
            cal1.add(Calendar.MONTH, -2);// 2个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory2Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -1);// 一个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory2Presenter.endDate: " + endDate);

            historyLoader2.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory3Presenter.historyLoaded(): " + historyLoader3.isLoaded());
        if (!historyLoader3.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -3);// 3个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory3Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -2);// 2个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory3Presenter.endDate: " + endDate);

            historyLoader3.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory1Presenter.historyLoading(): " + historyLoader1.isLoading());
        Log.i("myc", "loadHistory2Presenter.historyLoading(): " + historyLoader2.isLoading());
        Log.i("myc", "loadHistory3Presenter.historyLoading(): " + historyLoader3.isLoading());

        // The spinner appears only when at least one of the three requests is outstanding after
        // the calls.
        if (historyLoader1.isLoading() || historyLoader2.isLoading() || historyLoader3.isLoading()) {
            view.showLoading();
        }
    }

    /**
     * Fills the first three months through loadHistoryFor3Months, then slices 4 to 6 the same way;
     * its own network test returns quietly because the toast has already been shown.
     */
    private void loadHistoryFor6Months() {
        Log.i("myc", "loadHistoryFor6.");

        loadHistoryFor3Months();

        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        // Skipped when slice 4 already holds data, so repeated calls do not refetch it.
        Log.i("myc", "loadHistory4Presenter.historyLoaded(): " + historyLoader4.isLoaded());
        if (!historyLoader4.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -4);// 4个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory4Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -3);// 3个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory4Presenter.endDate: " + endDate);

            historyLoader4.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory5Presenter.historyLoaded(): " + historyLoader5.isLoaded());
        if (!historyLoader5.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -5);// 5个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory5Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -4);// 4个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory5Presenter.endDate: " + endDate);

            historyLoader5.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory6Presenter.historyLoaded(): " + historyLoader6.isLoaded());
        if (!historyLoader6.isLoaded()) {
            Calendar cal1 = Calendar.getInstance();//获取当前日期
            cal1.add(Calendar.MONTH, -6);// 6个月前
            cal1.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String startDate = DateFormatter.formatDate(cal1.getTimeInMillis());
            Log.i("myc", "loadHistory6Presenter.startDate: " + startDate);

            Calendar cal2 = Calendar.getInstance();//获取当前日期
            cal2.add(Calendar.MONTH, -5);// 5个月前
            cal2.add(Calendar.DAY_OF_MONTH, -1);// 前一天
            String endDate = DateFormatter.formatDate(cal2.getTimeInMillis());
            Log.i("myc", "loadHistory6Presenter.endDate: " + endDate);

            historyLoader6.load(fromMain.getCode(), toMain.getCode(), startDate, endDate);
        }

        Log.i("myc", "loadHistory4Presenter.historyLoading(): " + historyLoader4.isLoading());
        Log.i("myc", "loadHistory5Presenter.historyLoading(): " + historyLoader5.isLoading());
        Log.i("myc", "loadHistory6Presenter.historyLoading(): " + historyLoader6.isLoading());

        if (historyLoader4.isLoading() || historyLoader5.isLoading() || historyLoader6.isLoading()) {
            view.showLoading();
        }
    }

    /**
     * Used by refresh: when any slice already holds data it returns at once and the cached history
     * stays as it is. Only when none is loaded are all twelve reset and the slices for the current
     * period requested; seven days and one month fetch the same three slices as the three-month
     * view.
     */
    private void loadHistoryForPeriod() {
        if (historyLoader1.isLoaded() || historyLoader2.isLoaded() || historyLoader3.isLoaded() || historyLoader4.isLoaded() ||
                historyLoader5.isLoaded() || historyLoader6.isLoaded() || historyLoader7.isLoaded() || historyLoader8.isLoaded() ||
                historyLoader9.isLoaded() || historyLoader10.isLoaded() || historyLoader11.isLoaded() || historyLoader12.isLoaded()) {
            return;
        }

        // Every slice is reset before any request goes out.
        historyLoader1.reset();
        historyLoader2.reset();
        historyLoader3.reset();
        historyLoader4.reset();
        historyLoader5.reset();
        historyLoader6.reset();
        historyLoader7.reset();
        historyLoader8.reset();
        historyLoader9.reset();
        historyLoader10.reset();
        historyLoader11.reset();
        historyLoader12.reset();

        // Period 0, before any select method runs, matches no case and requests nothing.
        switch (historyPeriod) {
            case 1: // 七天
                loadHistoryFor3Months();
                break;
            case 2: // 一个月
            case 3: // 三个月
                loadHistoryFor3Months();
                break;
            case 4: // 六个月
                loadHistoryFor6Months();
                break;
            case 5: // 一年
                loadHistoryFor12Months();
                break;
        }
    }

    /**
     * historyPeriod is set before loading so that, when the slices finish, dispatchHistoryView
     * knows to draw the month. Only slice 1 is needed, but when it is missing slices 1 to 3 are
     * requested; when it is present the chart is drawn at once.
     */
    private void selectOneMonthHistory() {
        historyPeriod = 2; // 一个月

        view.markOneMonth();

        if (!historyLoader1.isLoaded()) {
            loadHistoryFor3Months();
        } else {
            showOneMonthHistory();
        }
    }

    /**
     * If any of the twelve slices is missing, the twelve-month request runs and skips the slices
     * already held; with all twelve present the chart is drawn without a request.
     */
    private void selectOneYearHistory() {
        historyPeriod = 5; // 一年

        view.markOneYear();

        if (!historyLoader1.isLoaded() || !historyLoader2.isLoaded() || !historyLoader3.isLoaded() || !historyLoader4.isLoaded() ||
                !historyLoader5.isLoaded() || !historyLoader6.isLoaded() || !historyLoader7.isLoaded() || !historyLoader8.isLoaded() ||
                !historyLoader9.isLoaded() || !historyLoader10.isLoaded() || !historyLoader11.isLoaded() || !historyLoader12.isLoaded()) {
            loadHistoryFor12Months();
        } else {
            showOneYearHistory();
        }
    }

    /**
     * Missing any of slices 1 to 3 triggers a load of just those three; otherwise the cached data
     * is drawn straight away.
     */
    private void selectThreeMonthHistory() {
        historyPeriod = 3; // 三个月

        view.markThreeMonth();

        if (!historyLoader1.isLoaded() || !historyLoader2.isLoaded() || !historyLoader3.isLoaded()) {
            loadHistoryFor3Months();
        } else {
            showThreeMonthHistory();
        }
    }

    /**
     * Missing any of slices 1 to 6 triggers the six-month request, which fetches only the missing
     * ones.
     */
    private void selectSixMonthHistory() {
        historyPeriod = 4; // 六个月

        view.markSixMonth();

        if (!historyLoader1.isLoaded() || !historyLoader2.isLoaded() || !historyLoader3.isLoaded() || !historyLoader4.isLoaded() ||
                !historyLoader5.isLoaded() || !historyLoader6.isLoaded()) {
            loadHistoryFor6Months();
        } else {
            showSixMonthHistory();
        }
    }

    /**
     * Like the one-month view, the week needs only slice 1 but a missing slice 1 triggers the
     * three-slice request.
     */
    private void selectSevenDayHistory() {
        historyPeriod = 1; // 七天

        view.markSevenDay();

        if (!historyLoader1.isLoaded()) {
            loadHistoryFor3Months();
        } else {
            showSevenDayHistory();
        }
    }

    private void closeScreen() {
        view.finish();
    }

    /**
     * Reads fromMain without a null check and passes only the source code to the calculator.
     */
    private void openCalculator() {
        CalculatorActivity.start(view.getContext(), fromMain.getCode());
    }

    private void hideKeyboard() {
        view.hideKeyboard();
    }

    /**
     * All slices are reset first because their rates belong to the previous order of the pair. The
     * swap goes through a temporary so both references exchange; the labels and title then follow
     * the new order, the typed amount is converted again, and history is refetched for the current
     * period.
     */
    private void swapCurrencies() {
        historyLoader1.reset();
        historyLoader2.reset();
        historyLoader3.reset();
        historyLoader4.reset();
        historyLoader5.reset();
        historyLoader6.reset();
        historyLoader7.reset();
        historyLoader8.reset();
        historyLoader9.reset();
        historyLoader10.reset();
        historyLoader11.reset();
        historyLoader12.reset();

        Main tempMain = fromMain;
        fromMain = toMain;
        toMain = tempMain;

        showFromCurrency();
        showToCurrency();

        // The title format receives the codes in source-then-target order, so after the swap the
        // new source comes first.
        String title = String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history), fromMain.getCode(), toMain.getCode());
        view.setTitle(title);

        // The text in the view is converted again, so the number the user typed stays the input
        // and only the result changes.
        String fromAmount = view.getAmount();
        onAmountChanged(fromAmount);

        // Same period-to-request mapping as loadHistoryForPeriod, but with no early return, since
        // the reset above left no slice loaded.
        switch (historyPeriod) {
            case 1: // 七天
                loadHistoryFor3Months();
                break;
            case 2: // 一个月
            case 3: // 三个月
                loadHistoryFor3Months();
                break;
            case 4: // 六个月
                loadHistoryFor6Months();
                break;
            case 5: // 一年
                loadHistoryFor12Months();
                break;
        }
    }

    private void clearInput() {
        view.clearInput();
    }

    private void deleteInput() {
        view.deleteInput();
    }

    /**
     * Same as selectToCurrency for the source side; the flags are set even when no source is set.
     */
    private void selectFromCurrency() {
        pickingFrom = true;
        pickingTo = false;

        if (fromMain == null) {
            return;
        }
        SelectCurrencyActivity.start(view.getContext(),
                3,
                fromMain.getCode());
    }

    /**
     * Only the second of the two refresh callbacks gets past this guard. It then looks each
     * currency up again by code, keeping the old record when the lookup returns null, converts the
     * amount again, redraws history and posts HistoryRefreshFinishEvent.
     */
    private void reloadIfIdle() {
        if (ratePending || historyPending) {
            return;
        }

        // Reads fromMain and toMain without a null check, so both have to be set before a refresh
        // completes.
        Main newFromMain = new CurrencyLookup().findByCode(fromMain.getCode());
        if (newFromMain != null) {
            fromMain = newFromMain;
        }

        Main newToMain = new CurrencyLookup().findByCode(toMain.getCode());
        if (newToMain != null) {
            toMain = newToMain;
        }

        // Uses the current text so the reloaded rates apply to whatever amount is typed.
        String fromAmount = view.getAmount();
        onAmountChanged(fromAmount);

        // dispatchHistoryView draws only if no slice is busy; slices started by
        // loadHistoryForPeriod draw again through their own listeners when they finish.
        dispatchHistoryView();
        new HistoryRefreshFinishEvent().post();
    }

    private void inputDigit(int key) {
        view.inputDigit(key);
    }

    /**
     * Empty text becomes -1 so showConvertedAmount clears the result. Text that BigDecimal cannot
     * parse, such as a lone ".", throws NumberFormatException, which is reported while the
     * previous result stays on screen.
     */
    public void onAmountChanged(String value) {
        try {
            BigDecimal amount;
            // TextUtils.isEmpty is true for both null and an empty string, so either clears the
            // result.
            if (TextUtils.isEmpty(value)) {
                amount = new BigDecimal(-1);
            } else {
                amount = new BigDecimal(value);
            }
            showConvertedAmount(amount);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Maps a clicked view id to its action; ids not listed are ignored.
     */
    public void onMenuItemSelected(int id) {
        switch (id) {
            case R.id.back_view:
                closeScreen();
                break;
            case R.id.refresh_view:
                refresh();
                break;
            case R.id.from_layout:
                selectFromCurrency();
                break;
            case R.id.to_layout:
                selectToCurrency();
                break;
            case R.id.change_view:
                swapCurrencies();
                break;
            case R.id.history_7_day_view:
                selectSevenDayHistory();
                break;
            case R.id.history_1_month_view:
                selectOneMonthHistory();
                break;
            case R.id.history_3_month_view:
                selectThreeMonthHistory();
                break;
            case R.id.history_6_month_view:
                selectSixMonthHistory();
                break;
            case R.id.history_1_year_view:
                selectOneYearHistory();
                break;
        }
    }

    /**
     * Setup entry point: with no intent, or without either serialized Main extra under FROM_MAIN
     * or TO_MAIN, the screen closes before anything is shown, so later code can read both
     * currencies.
     */
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            view.finish();
            return;
        }

        fromMain = (Main) intent.getSerializableExtra("FROM_MAIN");
        if (fromMain == null) {
            view.finish();
            return;
        }
        toMain = (Main) intent.getSerializableExtra("TO_MAIN");
        if (toMain == null) {
            view.finish();
            return;
        }

        showFromCurrency();
        showToCurrency();

        String title = String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history), fromMain.getCode(), toMain.getCode());
        view.setTitle(title);

        // Converts one unit of the source as the first result; a source rate of 1 and a target
        // rate of 7.2 show 7.2.
        showConvertedAmount(new BigDecimal(1));

        // Sets historyPeriod to 3 and requests slices 1 to 3, so later refreshes, swaps and picks
        // have a period to follow.
        selectThreeMonthHistory();

        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAd();
        }
    }

    /**
     * Only events with request code 3, the code both pickers start with, and only codes
     * CurrencyLookup can resolve are accepted; anything else returns before the slices are
     * touched.
     */
    public void onCurrencySelected(CurrencySelectedEvent event) {
        Log.i("myc", "onCurrencySelectedEvent.");
        if (event == null
                || event.getRequestCode() != 3) {
            return;
        }

        Currency selectedCurrency = event.getCurrency();
        if (selectedCurrency == null) {
            return;
        }
        Log.i("myc", "selectedCurrency.getCode(): " + selectedCurrency.getCode());

        // The event's Currency is turned into a Main by code, so the rate and flag come from
        // CurrencyLookup rather than from the event.
        Main main = new CurrencyLookup().findByCode(selectedCurrency.getCode());
        if (main == null) {
            return;
        }

        // Reset happens after validation, so a rejected event leaves the cached history and chart
        // intact.
        historyLoader1.reset();
        historyLoader2.reset();
        historyLoader3.reset();
        historyLoader4.reset();
        historyLoader5.reset();
        historyLoader6.reset();
        historyLoader7.reset();
        historyLoader8.reset();
        historyLoader9.reset();
        historyLoader10.reset();
        historyLoader11.reset();
        historyLoader12.reset();

        // pickingFrom takes precedence; with neither flag set no side changes, though history is
        // still refetched below.
        if (pickingFrom) {
            fromMain = main;
        } else if (pickingTo) {
            toMain = main;
        }

        showFromCurrency();
        showToCurrency();

        String title = String.format(CurrencyConverterApplication.getAppContext().getString(R.string.history), fromMain.getCode(), toMain.getCode());
        view.setTitle(title);

        String fromAmount = view.getAmount();
        onAmountChanged(fromAmount);

        // Re-requests the slices for the new pair, mapped from the period as in swapCurrencies.
        switch (historyPeriod) {
            case 1: // 七天
                loadHistoryFor3Months();
                break;
            case 2: // 一个月
            case 3: // 三个月
                loadHistoryFor3Months();
                break;
            case 4: // 六个月
                loadHistoryFor6Months();
                break;
            case 5: // 一年
                loadHistoryFor12Months();
                break;
        }
    }

    /**
     * Keys -50 to -10 are actions. Any other value is a digit or '.' that the view types.
     */
    public void onFunctionKey(int key) {
        switch (key) {
            case -50:
                openCalculator();
                break;
            case -40:
                hideKeyboard();
                break;
            case -30:
                onRefresh();
                break;
            case -20:
                clearInput();
                break;
            case -10:
                deleteInput();
                break;
            // Any key not listed, including a negative value outside the five cases, goes to the
            // view as typed input.
            default:
                inputDigit(key);
        }
    }
}
