/*
 * Keeps at most one app-open ad and shows it when the app comes back to the foreground. Loading
 * walks through up to three unit IDs in turn, moving on only after a failure. init registers
 * activity callbacks that record the latest resumed activity and start a load whenever an activity
 * is created. It also adds a process observer that, on start, checks AppOpenAdPolicy and the
 * activity type and then shows the ad after a short delay. Showing is limited by an in-progress
 * flag, a configured minimum interval measured from the shared AppOpenAdPolicy.lastShowTime, and a
 * four-hour freshness window.
 */
package com.jalrazo.currencyconverter.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.launcher.LauncherActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import config.ConfigManager;

public class AppOpenAdManager {

    /**
     * Created lazily; the synchronized getInstance keeps a single instance even with concurrent
     * first calls.
     */
    private static AppOpenAdManager instance = null;
    /**
     * Blocks a second load from starting while one is in flight. Every load callback clears it,
     * and so does each ad callback in showAdIfAvailable.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Set only in onActivityResumed and never cleared, so it can point to a finished activity; the
     * foreground check tests isFinishing and isDestroyed for that reason.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd;
    /**
     * Milliseconds since the epoch of the last successful load. While it is zero and no ad is
     * held, isAdAvailable is false.
     */
    private long loadTime = 0;

    private AppOpenAdManager() {
    }

    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * A held ad older than four hours counts as unavailable, so the next load call fetches a
     * replacement.
     */
    private boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    private void loadAd(Context context) {
        loadFirstAd(context);
    }

    /**
     * First step of the fallback chain. A failure moves on to the second unit and then the third,
     * and a success at any step ends the chain.
     */
    private void loadFirstAd(final Context context) {
        String unitId = "ca-app-pub-0000000000000000/0000000006";
        Log.i("AppOpenAd", "loadAd1, isLoadingAd = " + isLoadingAd);
        Log.i("AppOpenAd", "loadAd1, isAdAvailable() = " + isAdAvailable());

        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, unitId,
                new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {

                    // Handle the error.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("AppOpenAd", "loadAd1, onAdFailedToLoad.");
                        // Cleared before moving on; otherwise the next step's guard would see a
                        // load in progress and return at once.
                        isLoadingAd = false;
                        loadSecondAd(context);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.i("AppOpenAd", "loadAd1, onAdLoaded.");
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // The freshness clock starts from the moment of loading, not of showing.
                        loadTime = (new Date()).getTime();
                    }

                });
    }

    private void loadSecondAd(final Context context) {
        String unitId = "ca-app-pub-0000000000000000/0000000007";
        Log.i("AppOpenAd", "loadAd2, isLoadingAd = " + isLoadingAd);
        Log.i("AppOpenAd", "loadAd2, isAdAvailable = " + isAdAvailable());

        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, unitId,
                new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {

                    // Handle the error.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("AppOpenAd", "loadAd2, onAdFailedToLoad.");
                        isLoadingAd = false;
                        loadThirdAd(context);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.i("AppOpenAd", "loadAd2, onAdLoaded.");
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();
                    }

                });
    }

    /**
     * Last step: a failure here ends the chain with no retry until an activity is created or a
     * show attempt finds no ad.
     */
    private void loadThirdAd(final Context context) {
        String unitId = "ca-app-pub-0000000000000000/0000000008";
        Log.i("AppOpenAd", "loadAd3, isLoadingAd = " + isLoadingAd);
        Log.i("AppOpenAd", "loadAd3, isAdAvailable = " + isAdAvailable());

        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;
        AppOpenAd.load(context, unitId,
                new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {

                    // Handle the error.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("AppOpenAd", "loadAd3, onAdFailedToLoad.");
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.i("AppOpenAd", "loadAd3, onAdLoaded.");
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();
                    }

                });
    }

    /**
     * Gating example: an interval setting of 30 gives 30000 ms, and a last show 10 seconds ago
     * returns early. lastShowTime starts at 0, so the first check passes.
     */
    private void showAdIfAvailable(final Activity activity) {
        Log.i("AppOpenAd", "showAdIfAvailable, isShowingAd = " + isShowingAd);

        if (isShowingAd) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // 1000 is multiplied by a long, so the product is computed as a long.
        long intervalTime = 1000 * ConfigManager.getLong("interstitial_ad_show_interval_second");
        Log.i("AppOpenAd", "showAdIfAvailable, intervalTime = " + intervalTime);
        Log.i("AppOpenAd", "showAdIfAvailable, currentTime - adShowTime = " + (currentTime - AppOpenAdPolicy.lastShowTime));
        if (currentTime - AppOpenAdPolicy.lastShowTime < intervalTime) {
            return;
        }

        Log.i("AppOpenAd", "showAdIfAvailable, isAdAvailable = " + isAdAvailable());
        // With no fresh ad, this starts a load and skips showing now; the loaded ad can show on a
        // later foreground.
        if (!isAdAvailable()) {
            loadAd(CurrencyConverterApplication.getAppContext());
            return;
        }

        // The callback is attached before show so that every outcome resets the flags and triggers
        // the next load.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.i("AppOpenAd", "showAdIfAvailable, onAdDismissedFullScreenContent.");

                // Dismissal drops the used ad, restarts the interval from this moment and preloads
                // the next ad.
                appOpenAd = null;
                isLoadingAd = false;
                isShowingAd = false;
                AppOpenAdPolicy.lastShowTime = System.currentTimeMillis();

                loadAd(CurrencyConverterApplication.getAppContext());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.i("AppOpenAd", "showAdIfAvailable, onAdFailedToShowFullScreenContent.");
                // A failed show leaves lastShowTime unchanged, so the interval does not delay the
                // next attempt.
                appOpenAd = null;
                isLoadingAd = false;
                isShowingAd = false;

                loadAd(CurrencyConverterApplication.getAppContext());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.i("AppOpenAd", "showAdIfAvailable, onAdShowedFullScreenContent.");
                // The time is recorded here as well, so the interval holds even if dismissal is
                // never reported.
                isShowingAd = true;
                AppOpenAdPolicy.lastShowTime = System.currentTimeMillis();
            }
        });

        Log.i("AppOpenAd", "showAdIfAvailable, show.");
        appOpenAd.show(activity);
    }

    /**
     * For 4 hours the limit is 4 * 3600000 = 14400000 ms. A loadTime of 0 gives a huge difference,
     * so the result is false.
     */
    private boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 60 * 60 * 1000;
        return dateDifference < numHours * numMilliSecondsPerHour;
    }

    /**
     * Meant to be called once. Each call adds another set of activity callbacks and another
     * process observer.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Handler() binds to the calling thread's looper, which is the main thread for
                // activity callbacks. Each new activity schedules a load, and the guards in
                // loadFirstAd drop repeats.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(CurrencyConverterApplication.getAppContext());
                    }
                }, 100);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("AppOpenAd", "onActivityResumed, activity = " + activity);
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                Log.i("AppOpenAd", "onStart, currentActivity = " + currentActivity);
                if (AppOpenAdPolicy.shouldShowAd()) {
                    if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed() && !(currentActivity instanceof LauncherActivity) && !(currentActivity instanceof AdActivity)) {
                        // currentActivity is read when the runnable runs 300 ms later, not when
                        // the delay was posted, so it may be a newer activity than the one that
                        // was checked.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAdIfAvailable(currentActivity);
                            }
                        }, 300);
                    }
                }
            }
        });
    }
}
