/*
 * Checks the application's start-up behaviour. On a first start, preferences are filled from
 * bundled assets. On a later start those values survive. The default language comes from the
 * system locale or the stored code. Process foreground and background changes are posted on the
 * default EventBus. The asset helper rebuilds each asset's text without line breaks, so the seeded
 * preference strings are compared to that joined form. Each test relies on a fresh application and
 * fresh storage.
 */
package com.jalrazo.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.jalrazo.currencyconverter.launcher.LauncherActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AppPreferences;
import appstate.AppBackgroundEvent;
import appstate.AppForegroundEvent;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartSeedsPreferencesFromAssetsAndASecondStartKeepsThem() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance();
        // The fresh storage holds the seeded values rather than empty ones.
        assertEquals("USD", preferences.getBaseCurrency());
        assertEquals("[\"USD\",\"EUR\",\"GBP\",\"JPY\",\"BTC\"]", preferences.getSelectedCurrencies());
        // The seeded update time must be exactly this constant.
        assertEquals(1765843200000L, preferences.getUpdatedTime());
        assertEquals(asset("real_rates.json"), preferences.getRealRates());
        assertEquals(asset("virtual_rates.json"), preferences.getVirtualRates());
        assertEquals(asset("real_currencies.json"), preferences.getRealCurrencies());
        assertEquals(asset("virtual_currencies.json"), preferences.getVirtualCurrencies());
        assertEquals(asset("virtual_ids.json"), preferences.getVirtualIds());

        // Changes one value first, so the check below shows that a later start does not seed over
        // what is already stored.
        preferences.setBaseCurrency("EUR");
        // A second application instance on the same base context stands in for a restart of the
        // process.
        CurrencyConverterApplication second = new CurrencyConverterApplication();
        second.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        second.onCreate();
        assertEquals("EUR", AppPreferences.getInstance().getBaseCurrency());
    }

    @Test
    public void defaultLanguageIsTheSystemLocaleOrTheStoredCodeWithItsRegion() {
        CurrencyConverterApplication application = (CurrencyConverterApplication) RuntimeEnvironment.getApplication();
        // With no stored language, the system locale comes back; under this test setup that locale
        // is Locale.US.
        assertEquals(Locale.US, application.getDefaultLanguage(application));
        AppPreferences.getInstance().setLanguage("pt_BR");
        // A stored "pt_BR" is split at the underscore into language "pt" and region "BR".
        assertEquals(new Locale("pt", "BR"), application.getDefaultLanguage(application));
    }

    @Test
    public void backgroundAndForegroundArePosted() {
        Recorder recorder = new Recorder();
        // Registered before any activity starts, so the first foreground event is not missed.
        EventBus.getDefault().register(recorder);
        List<Object> events = recorder.events;
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        ActivityController<LauncherActivity> first = Robolectric.buildActivity(LauncherActivity.class).setup();
        first.pause().stop().destroy();
        // The background event is posted after a delay following the last stop, so the looper is
        // run forward one second before the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<LauncherActivity> again = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Lets the foreground event from the second start get delivered before this activity is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        again.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Two starts and two full stops give exactly four events, alternating foreground and
        // background.
        assertEquals(4, events.size());
        assertEquals(AppForegroundEvent.class, events.get(0).getClass());
        assertEquals(AppBackgroundEvent.class, events.get(1).getClass());
        assertEquals(AppForegroundEvent.class, events.get(2).getClass());
        assertEquals(AppBackgroundEvent.class, events.get(3).getClass());
    }

    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onBackground(AppBackgroundEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onForeground(AppForegroundEvent event) {
            events.add(event);
        }
    }

    /**
     * Reads an asset line by line and joins the lines with no separator, because readLine drops
     * the line breaks.
     */
    private static String asset(String name) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(application.getAssets().open(name)))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            return text.toString();
        }
    }
}
