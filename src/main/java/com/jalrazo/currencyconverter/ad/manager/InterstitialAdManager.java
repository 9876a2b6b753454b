/*
 * Keeps one process-wide interstitial ad loaded and shows it when activities are created, subject
 * to a minimum interval. preload copies the registered ad unit ids into a queue, and loadNext
 * tries them in registration order. The load callback moves on to the next id after each failure
 * and stores the ad on success. isLoadingAd and interstitialAd stop overlapping loads, and
 * isShowingAd stops a second show while one is on screen. When an ad is dismissed or fails to
 * show, the held ad is dropped and preload starts again, so ids added by addAdId are used on the
 * next round.
 */
package com.jalrazo.currencyconverter.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.guide.GuideActivity;
import com.jalrazo.currencyconverter.launcher.LauncherActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.CrashReporter;

import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {
    /**
     * Ids in the order added, which is the load priority; preloadIdList is a working copy that
     * loadNext consumes from the front.
     */
    private List<String> adIdList = new ArrayList<>();
    private List<String> preloadIdList = new ArrayList<>();

    private InterstitialAd interstitialAd;
    /**
     * True from preload until a load succeeds or the last queued id fails; while it is set,
     * preload does nothing.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    private static InterstitialAdManager instance;

    private InterstitialAdManager() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    /**
     * Returns this so registrations can be chained; a duplicate id is kept and tried twice per
     * round.
     */
    public InterstitialAdManager addAdId(String adId) {
        adIdList.add(adId);
        return this;
    }

    // Tries the queued ad unit ids one after another until one of them loads.
    private void loadNext() {
        Log.i("InterstitialAd", "loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        // With an empty queue nothing is requested, so a chain of failures ends here.
        if (!preloadIdList.isEmpty()) {
            try {
                // Uses the application context rather than an activity; remove(0) pops the
                // highest-priority remaining id.
                InterstitialAd.load(CurrencyConverterApplication.getAppContext().getApplicationContext(),
                        preloadIdList.remove(0), new AdRequest.Builder().build(), loadCallback);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    private InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // The queue is checked before loadNext pops again: with ids [A, B], A failing leaves
            // [B], so the flag stays set and B is tried; B failing leaves [], so the flag clears
            // and a later preload can start over.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            loadNext();
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + interstitialAd);
            // The ad is held until it is dismissed or fails to show; the content callback must be
            // attached here so those events reach this manager.
            InterstitialAdManager.this.interstitialAd = interstitialAd;
            InterstitialAdManager.this.interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            isLoadingAd = false;
        }
    };

    private void preload() {
        Log.i("InterstitialAd", "preload, isLoadingAd = " + isLoadingAd);
        // Skips when a load round is running or an ad is already waiting to be shown.
        if (isLoadingAd) {
            return;
        }
        Log.i("InterstitialAd", "preload, interstitialAd = " + interstitialAd);
        if (interstitialAd != null) {
            return;
        }
        isLoadingAd = true;
        // Refills the queue from the full list, so every id gets another try on each new round.
        preloadIdList.clear();
        preloadIdList.addAll(adIdList);
        loadNext();
    }

    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            // Dismissal stamps the shared last-show time, so the interval counts from when the ad
            // closed, then loads the next ad.
            isLoadingAd = false;
            isShowingAd = false;
            interstitialAd = null;
            AppOpenAdPolicy.lastShowTime = System.currentTimeMillis();
            preload();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // Unlike dismissal, a failed show leaves the last-show time as it was.
            isLoadingAd = false;
            isShowingAd = false;
            interstitialAd = null;
            preload();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            isShowingAd = true;
        }
    };

    // Shows the ad only when the configured interval has passed since the last ad.
    private boolean requestShowIfDue(Activity activity) {
        boolean showAd = AppOpenAdPolicy.shouldShowAd();
        Log.i("InterstitialAd", "activityResumedRequestShow, activity = " + activity);
        Log.i("InterstitialAd", "activityResumedRequestShow, showAd = " + showAd);
        Log.i("InterstitialAd", "activityResumedRequestShow, interstitialAd = " + interstitialAd);
        if (showAd && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (interstitialAd != null) {
                long currentTime = System.currentTimeMillis();
                // The config value is in seconds. For example, 30 becomes 30000 ms, and an ad last
                // shown 20000 ms ago is held back until 10000 ms more pass.
                long intervalTime = ConfigManager.getLong("interstitial_ad_show_interval_second") * 1000;
                Log.i("InterstitialAd", "activityResumedRequestShow, intervalTime = " + intervalTime);
                Log.i("InterstitialAd", "activityResumedRequestShow, currentTime - adShowTime = " + (currentTime - AppOpenAdPolicy.lastShowTime));
                if (currentTime - AppOpenAdPolicy.lastShowTime >= intervalTime) {
                    // The timestamp is taken before show, so a call right after this one cannot
                    // pass the interval check.
                    AppOpenAdPolicy.lastShowTime = System.currentTimeMillis();
                    show(activity);
                    return true;
                }
            }
        }
        return false;
    }

    public void show(final Activity activity) {
        Log.i("InterstitialAd", "show, isShowingAd = " + isShowingAd);
        Log.i("InterstitialAd", "show, interstitialAd = " + interstitialAd);
        Log.i("InterstitialAd", "show, activity = " + activity);
        // isShowingAd is set before show is called, so a repeated call before
        // onAdShowedFullScreenContent still sees it and does nothing.
        if (!isShowingAd && interstitialAd != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            isShowingAd = true;
            interstitialAd.show(activity);
        }
    }

    public InterstitialAdManager registerLifecycle(Application application) {
        // Every created activity triggers a preload; the launcher, guide and the ads SDK's own
        // AdActivity are excluded only from the show attempt.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i("InterstitialAd", "onActivityCreated, activity = " + activity);
                // Handler() binds to the calling thread's looper, here the main thread. The
                // preload runs 100 ms later, after the show attempt below, so that attempt can
                // only use an ad loaded earlier.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("InterstitialAd", "onActivityCreated, postDelayed, preload.");
                        preload();
                    }
                }, 100);
                // Excluding AdActivity keeps the interstitial's own screen from requesting another
                // ad.
                if (!(activity instanceof LauncherActivity)
                        && !(activity instanceof GuideActivity)
                        && !(activity instanceof AdActivity)) {
                    requestShowIfDue(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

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
                Log.i("InterstitialAd", "onActivityDestroyed, activity = " + activity);

            }
        });

        return this;
    }
}
