/*
 * Decides whether app-open ads may show: the remote "show_ad" flag must be on, and at least one
 * rating prompt must have been shown or accepted. It also holds the shared last-show time.
 */
package com.jalrazo.currencyconverter.ad.manager;

import app.util.AppPreferences;
import config.ConfigManager;

public class AppOpenAdPolicy {

    /**
     * Written by AppOpenAdManager on show and on dismissal; 0 until the first show.
     */
    public static long lastShowTime;

    public static boolean shouldShowAd() {
        boolean showAd = ConfigManager.getBoolean("show_ad");
        long rating1ShowTime = AppPreferences.getInstance().getRating1ShowTime();
        boolean rating2ShowYesClicked = AppPreferences.getInstance().isRating2YesClicked();
        boolean rating3YesClicked = AppPreferences.getInstance().isRating3YesClicked();

        return showAd && (rating1ShowTime > 0 || rating2ShowYesClicked || rating3YesClicked);
    }
}
