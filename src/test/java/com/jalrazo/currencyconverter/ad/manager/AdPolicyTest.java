/*
 * Tests the ad rules. AppOpenAdPolicy.shouldShowAd needs show_ad switched on and at least one
 * rating signal. Interstitials are shown on activity creation, then not again until an interval
 * has passed. App-open ads are shown when the app comes back to the foreground. Banners appear on
 * every screen. givenRatingSignals writes the three signals to preferences. The tests then read
 * AppOpenAdPolicy.lastShowTime, which is set whenever a full-screen ad is shown and can be moved
 * back to pretend that time has passed. The idleFor waits are sized to the delays the ad code uses
 * after creation, stop and foreground. Changes to those delays need matching changes here.
 */
package com.jalrazo.currencyconverter.ad.manager;

import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.add.AddActivity;
import com.jalrazo.currencyconverter.calculator.CalculatorActivity;
import com.jalrazo.currencyconverter.calculator.CalculatorConverterActivity;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.history.HistoryActivity;
import com.jalrazo.currencyconverter.history.VirtualHistoryActivity;
import com.jalrazo.currencyconverter.language.LanguageActivity;
import com.jalrazo.currencyconverter.main.MainActivity;
import com.jalrazo.currencyconverter.settings.SettingsActivity;
import com.jalrazo.currencyconverter.theme.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import config.ConfigManager;

/**
 * Ads: the policy (show_ad and a rating signal) and the three ad paths under it:
 * interstitials on activity creation once per interval, app-open ads on return to the foreground,
 * banners.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPolicyTest {

    /**
     * Writes all three signals at once, so a call also clears any signal set earlier. A shown
     * first rating is recorded as the current time, and "not shown" as 0.
     */
    private static void givenRatingSignals(boolean rating1Shown, boolean rating2Yes, boolean rating3Yes) {
        AppPreferences.getInstance().setRating1ShowTime(rating1Shown ? System.currentTimeMillis() : 0);
        AppPreferences.getInstance().setRating2YesClicked(rating2Yes);
        AppPreferences.getInstance().setRating3YesClicked(rating3Yes);
    }

    private static ActivityController<SettingsActivity> openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adsNeedShowAdAndARatingSignal() throws Exception {
        // A fresh install has no rating signal yet, so no ads.
        assertFalse(AppOpenAdPolicy.shouldShowAd());
        // Each signal on its own is enough.
        givenRatingSignals(true, false, false);
        assertTrue(AppOpenAdPolicy.shouldShowAd());
        givenRatingSignals(false, true, false);
        assertTrue(AppOpenAdPolicy.shouldShowAd());
        givenRatingSignals(false, false, true);
        assertTrue(AppOpenAdPolicy.shouldShowAd());

        // show_ad switched off (the config keeps no setter; its values map is set directly).
        Field values = ConfigManager.class.getDeclaredField("values");
        // values is a private static field, so it must be opened before the map can be read.
        values.setAccessible(true);
        ((Map<String, Object>) values.get(null)).put("show_ad", false);
        // All three signals are set, yet with show_ad false the policy still refuses.
        try {
            givenRatingSignals(true, true, true);
            assertFalse(AppOpenAdPolicy.shouldShowAd());
        } finally {
            // Reloads the config so show_ad comes back. Static fields outlive a test, and the test
            // application does not reset this map.
            ConfigManager.init();
        }
    }

    @Test
    public void interstitialOnActivityCreationOncePerInterval() {
        // The first screen starts the preload 100 ms after its creation; nothing is held yet.
        openSettings();
        // 200 ms covers the 100 ms preload delay.
        idleFor(200);
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
        // Without a signal, the loaded ad is held but never shown.
        assertEquals(0, AppOpenAdPolicy.lastShowTime);

        givenRatingSignals(true, false, false);
        openSettings();
        // With a signal, the ad is shown during the screen's setup, before any idling.
        assertTrue(AppOpenAdPolicy.lastShowTime > 0);
        // The stand-in reports shown, then dismissed; dismissal restarts the interval and preloads.
        idleFor(200);
        long shownAt = AppOpenAdPolicy.lastShowTime;
        // After dismissal, the next ad is already preloaded.
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());

        openSettings();
        idleFor(200);
        // A third screen inside the interval shows nothing, so the time stays the same.
        assertEquals(shownAt, AppOpenAdPolicy.lastShowTime);

        long interval = ConfigManager.getLong("interstitial_ad_show_interval_second") * 1000;
        // Moving the last show back by one full interval makes the interval pass. For example, a
        // 60-second setting gives shownAt - 60000.
        AppOpenAdPolicy.lastShowTime = shownAt - interval;
        openSettings();
        // The new show stamps the current time, which is at least shownAt.
        assertTrue(AppOpenAdPolicy.lastShowTime >= shownAt);
    }

    /** Opens a screen, sends the app to the background and back; returns the last full-screen ad time. */
    private static long lastShowTimeAfterReturnToForeground() {
        // Needed so that ProcessLifecycleOwner follows this activity and reports foreground and
        // background.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<SettingsActivity> controller = openSettings();
        // The app-open ad loads 100 ms after each creation.
        idleFor(200);
        controller.pause().stop();
        // ProcessLifecycleOwner reports the background 700 ms after the last stop.
        idleFor(1000);
        // Cleared after the background, so only a show on the coming return to the foreground is
        // counted, not one from creation.
        AppOpenAdPolicy.lastShowTime = 0;

        controller.restart().resume();
        // The ad is shown 300 ms after the foreground.
        idleFor(500);
        long lastShowTime = AppOpenAdPolicy.lastShowTime;
        // Ends in the background, so a second call in the same test starts from the same state.
        controller.pause().stop().destroy();
        idleFor(1000);
        return lastShowTime;
    }

    @Test
    public void appOpenAdOnReturnToTheForegroundOnlyAfterARatingSignal() {
        // Without a signal, returning to the foreground shows nothing.
        assertEquals(0, lastShowTimeAfterReturnToForeground());
        givenRatingSignals(true, false, false);
        assertTrue(lastShowTimeAfterReturnToForeground() > 0);
    }

    @Test
    public void bannersShowAfterARatingSignal() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Without a signal, the banner container stays hidden or gone.
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.ad_root_layout).getVisibility());

        givenRatingSignals(false, true, false);
        // The history screens need the two currencies they compare as extras, so real entries are
        // looked up by code.
        CurrencyLookup lookup = new CurrencyLookup();
        Intent[] screens = {screen(MainActivity.class), screen(AddActivity.class), screen(SelectCurrencyActivity.class),
                screen(CalculatorActivity.class), screen(CalculatorConverterActivity.class),
                screen(HistoryActivity.class).putExtra("FROM_MAIN", lookup.findByCode("USD")).putExtra("TO_MAIN", lookup.findByCode("EUR")),
                screen(VirtualHistoryActivity.class).putExtra("FROM_MAIN", lookup.findByCode("USD")).putExtra("TO_MAIN", lookup.findByCode("BTC")),
                screen(SettingsActivity.class), screen(LanguageActivity.class), screen(ThemeActivity.class)};
        for (Intent screen : screens) {
            // The activity class is recovered from the intent so that each screen is built with
            // its own extras.
            Class<? extends Activity> type = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, screen).setup().get();
            idle();
            // The message names the failing screen.
            assertEquals(type.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.ad_root_layout).getVisibility());
        }
    }

    private static Intent screen(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
