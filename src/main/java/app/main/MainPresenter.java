/*
 * Presenter for the main screen that turns launch, resume, menu and keypad input into view calls,
 * screen launches and rate refreshes. A refresh starts two loaders at once, guarded by two loading
 * flags. Each loader's listener clears its own flag and calls onUpdateComplete, which stops the
 * spinner and reloads the header and list only once both flags are clear. Deferred refreshes go
 * through one Handler and the single refreshTask, so a pending refresh can be cancelled. The
 * launch count and rating timestamps in AppPreferences decide whether a rating dialog appears.
 */
package app.main;

import android.os.Handler;
import android.util.Log;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.ad.manager.InterstitialAdManager;
import com.jalrazo.currencyconverter.add.AddActivity;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;
import com.jalrazo.currencyconverter.calculator.CalculatorConverterActivity;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.jalrazo.currencyconverter.rating.Rating1Dialog;
import com.jalrazo.currencyconverter.rating.Rating2Dialog;
import com.jalrazo.currencyconverter.settings.SettingsActivity;

import java.util.List;

import currencyevent.CurrencySelectedEvent;
import config.ConfigManager;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.DateTimeUtils;
import app.util.NetworkUtils;
import app.util.PackageNameGuard;
import app.util.ToastUtils;
import app.history.HistoryRateLoader;
import app.ui.MainView;
import app.data.CurrencyLookup;
import app.store.StoreLauncher;
import app.rate.RateLoader;

public class MainPresenter {

    private MainView view;
    private RateLoader realRatesLoader;
    /**
     * True from refreshData until the real-rate listener fires; while this flag or
     * virtualRatesLoading is set, new refresh requests are dropped.
     */
    private boolean realRatesLoading;
    private HistoryRateLoader virtualRatesLoader;
    private boolean virtualRatesLoading;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs it, so the presenter
     * must be built on a thread that has one.
     */
    private Handler handler;
    /**
     * Stays 0 until recordPauseTime runs, so a checkResumeTimeout call before any pause sees a
     * huge gap and schedules a refresh.
     */
    private long pausedAt;

    public MainPresenter(MainView view) {
        this.view = view;

        realRatesLoader = new RateLoader();
        // The listener fields are declared below, but as field initializers they are assigned
        // before this constructor body runs, so they are not null here.
        realRatesLoader.setListener(realRatesListener);

        virtualRatesLoader = new HistoryRateLoader();
        virtualRatesLoader.setListener(virtualRatesListener);

        handler = new Handler();
    }

    private void showAdIfAllowed() {
        boolean canShowAd = AppOpenAdPolicy.shouldShowAd();
        Log.i("ump", "canShowAd: " + canShowAd);
        if (canShowAd) {
            InterstitialAdManager.getInstance().show(view.getActivity());
        }
    }

    private void scheduleUpdate() {
        // Cancelling first collapses calls made within 300 ms into a single refresh.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 300);
    }

    private void refreshData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(view.getActivity(), R.string.network_error);
            // The loading flags are left untouched, so a later retry can still start loading.
            view.setRefreshing(false);
            return;
        }

        if (realRatesLoading || virtualRatesLoading) {
            return;
        }

        // Both flags are set before either load starts, so a loader that reports back at once
        // still leaves the other flag set, and onUpdateComplete waits.
        realRatesLoading = true;
        virtualRatesLoading = true;

        view.setRefreshing(true);
        realRatesLoader.load();
        virtualRatesLoader.load();
    }

    private void openAddScreen() {
        AddActivity.start(view.getActivity());
    }

    private void openCalculatorConverter() {
        CalculatorConverterActivity.start(view.getActivity(), view.getFromCurrency(), view.getToCurrency());
    }

    private void openCalculator() {
        CalculatorActivity.start(view.getActivity(), AppPreferences.getInstance().getBaseCurrency());
    }

    private void hideKeyboard() {
        view.hideKeyboard();
    }

    private void clearInput() {
        view.clearInput();
    }

    private void deleteInput() {
        view.deleteInput();
    }

    private void onUpdateComplete() {
        // The first listener to finish does nothing here; only the second one stops the spinner
        // and shows the success toast.
        if (!realRatesLoading && !virtualRatesLoading) {
            view.setRefreshing(false);
            ToastUtils.showToast(view.getActivity(), R.string.main_updated_successfully);
            refreshTitleAndList();
        }
    }

    private void appendKey(int key) {
        view.appendKey(key);
    }

    private void openProPage() {
        StoreLauncher.open(view.getActivity(), "com.example.currencyconverter.pro");
    }

    private void onRetry() {
        refreshData();
    }

    private void openSettings() {
        SettingsActivity.start(view.getActivity());
    }

    public void refresh() {
        refreshData();
    }

    public void onMenuItemSelected(int itemId) {
        switch (itemId) {
            case R.id.add_view:
                openAddScreen();
                break;
            case R.id.calculator_converter_view:
                openCalculatorConverter();
                break;
            case R.id.pro_view:
                openProPage();
                break;
            case R.id.settings_view:
                openSettings();
                break;
        }
    }

    public void refreshTitleAndList() {
        long timeInMillis = AppPreferences.getInstance().getUpdatedTime();
        String date = String.format(
                CurrencyConverterApplication.getAppContext().getString(R.string.main_updated),
                DateTimeUtils.formatDateTime(timeInMillis));
        view.setUpdatedText(date);

        CurrencyLookup service = new CurrencyLookup();
        List<Main> modelList = service.getMainList();
        view.setMainList(modelList);
    }

    public void onAppLaunched() {
        // The count is incremented first, so showRatingIfNeeded sees a value above 1 only from the
        // second recorded launch on.
        int count = AppPreferences.getInstance().getAppOpenCount() + 1;
        AppPreferences.getInstance().setAppOpenCount(count);

        if (CurrencyConverterApplication.configurationChanged) {
            // The static flag is cleared as it is read, so only the first launch after a
            // configuration change waits 500 ms before reloading the list.
            CurrencyConverterApplication.configurationChanged = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshTitleAndList();
                }
            }, 500);

        } else {
            refreshTitleAndList();
        }

        // This runs on every launch, so rates refresh 300 ms after start whether or not the list
        // load was delayed.
        scheduleUpdate();

        PackageNameGuard.verifyNotRepackaged();

        // If ConfigManager.init throws, showAdIfAllowed is skipped and the error is reported, but
        // the policy check below still runs.
        try {
            ConfigManager.init(view.getActivity());
            showAdIfAllowed();
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        // The policy is checked again here, so when it allows, both the interstitial and
        // view.showAd run.
        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAd();
        }
    }

    public void recordPauseTime() {
        pausedAt = System.currentTimeMillis();
    }

    public void checkResumeTimeout() {
        // 300_000 ms is five minutes: paused at 0 and resumed at 301,000 triggers a refresh, while
        // resumed at 200,000 does not.
        if (System.currentTimeMillis() - pausedAt > 300_000) {
            scheduleUpdate();
        }
    }

    public void onRatesUpdated() {
        refreshTitleAndList();
    }

    public void onSettingsChanged() {
        refreshTitleAndList();
    }

    public void onCurrencyEvent(CurrencySelectedEvent event) {
        // Only selections with request code 2 replace a row; a null event or currency, or a code
        // that findByCode does not find, changes nothing.
        if (event != null && event.getRequestCode() == 2) {
            Currency currency = event.getCurrency();
            if (currency != null) {
                CurrencyLookup service = new CurrencyLookup();
                Main pickedMain = service.findByCode(currency.getCode());
                if (pickedMain != null) {
                    view.updateMain(pickedMain);
                }
            }
        }
    }

    public void onCurrencyListChanged() {
        refreshTitleAndList();
    }

    public void onKey(int key) {
        // Negative codes are commands; every other value is passed to the view as typed input.
        switch (key) {
            case -30:
                onRetry();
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
            default:
                appendKey(key);
                break;
        }
    }

    public void showRatingIfNeeded() {
        int openCount = AppPreferences.getInstance().getAppOpenCount();
        int step1 = AppPreferences.getInstance().getRating1Star();
        boolean isLike = AppPreferences.getInstance().isRating2YesClicked();
        boolean rating3YesClicked = AppPreferences.getInstance().isRating3YesClicked();

        // No dialog appears on the first launch, after step1 reaches 5, or once either yes flag is
        // stored.
        if (openCount <= 1 || step1 >= 5 || isLike || rating3YesClicked) {
            return;
        }

        long now = System.currentTimeMillis();
        long step1ShowTime = AppPreferences.getInstance().getRating1ShowTime();
        long step2ShowTime = AppPreferences.getInstance().getRating2ShowTime();

        // 12 h is 43,200,000 ms and 24 h is 86,400,000 ms, both within int range before widening
        // to long.
        long twelve_hours_ms = 12 * 60 * 60 * 1000;

        long firstDelta = now - step1ShowTime;
        // The first dialog appears only while step1 is 0 and its last showing is more than 12 h
        // old.
        if (firstDelta > twelve_hours_ms && step1 == 0) {
            new Rating1Dialog(view.getActivity()).show();
            return;
        }

        long twenty_four_hours_ms = 24 * 60 * 60 * 1000;

        // Second dialog example: with step1 at 3, the first dialog shown 30 h ago and the second
        // shown 13 h ago, Rating2Dialog appears; if the second was shown 5 h ago, nothing appears.
        if (firstDelta < twenty_four_hours_ms || step1 <= 0) {
            return;
        }

        long secondDelta = now - step2ShowTime;

        if (secondDelta > twelve_hours_ms) {
            new Rating2Dialog(view.getActivity()).show();
        }
    }

    /**
     * A single shared instance, so removeCallbacks in scheduleUpdate finds the task that was
     * posted earlier.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };

    private RateLoader.RateListener realRatesListener = new RateLoader.RateListener() {
        @Override
        public void onFinished() {
            realRatesLoading = false;
            onUpdateComplete();
        }
    };

    private HistoryRateLoader.HistoryRateListener virtualRatesListener = new HistoryRateLoader.HistoryRateListener() {
        @Override
        public void onFinished() {
            virtualRatesLoading = false;
            onUpdateComplete();
        }
    };
}
