/*
 * Sets up the app process: vector-drawable support, remote config, preference data seeded from
 * bundled JSON assets, the Mobile Ads SDK with its two ad managers, and process-wide foreground
 * and background events. attachBaseContext runs before onCreate and fills the static context and
 * locale that getDefaultLanguage and other classes read. onCreate runs initApp only when the
 * package name matches the expected name. The asset loaders share one pattern: read the whole file
 * into a string, skip empty results, and store it in AppPreferences, reporting any failure to
 * CrashReporter instead of stopping startup.
 */
package com.jalrazo.currencyconverter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.VersionUtils;

import com.akexorcist.localizationactivity.ui.LocalizationApplication;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdManager;
import com.jalrazo.currencyconverter.ad.manager.InterstitialAdManager;
import com.jalrazo.currencyconverter.config.bean.Configs;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import config.ConfigManager;
import languageevent.SystemLanguageEvent;
import appstate.AppBackgroundEvent;
import appstate.AppForegroundEvent;

public class CurrencyConverterApplication extends LocalizationApplication {
    /**
     * Set to true on every configuration change and never reset here, so readers see whether any
     * change has happened since the process started.
     */
    public static boolean configurationChanged = false;
    /**
     * Holds the base context passed to attachBaseContext, not the Application object itself, and
     * stays null until that call.
     */
    private static Context appContext;
    private static Locale currentLocale;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Runs once from onCreate on the main thread in a fixed order; ad setup comes after the
     * preference seeding, and the lifecycle observers come last.
     */
    private void initApp() {
        initAppCompat();
        initConfig();
        loadInitialData();
        initAdMob();
        registerLifecycleObservers();
    }

    private void initAdMob() {
        try {
            // The logged debug flag is a literal, so this line always prints false.
            Log.i("myc", "initAdmob, DEBUG = " + false);
            long startTime = System.currentTimeMillis();
            // Initialization finishes asynchronously; startTime is captured so the callback can
            // log the elapsed milliseconds.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(final InitializationStatus initializationStatus) {
                    Log.i("InterstitialAd", "MobileAds, onInitializationComplete, time = " + (System.currentTimeMillis() - startTime));
                }
            });

            // The interstitial unit IDs are registered right after initialize is called, without
            // waiting for the completion callback.
            InterstitialAdManager.getInstance().registerLifecycle(this).addAdId("ca-app-pub-0000000000000000/0000000001")
                    .addAdId("ca-app-pub-0000000000000000/0000000002")
                    .addAdId("ca-app-pub-0000000000000000/0000000003")
                    .addAdId("ca-app-pub-0000000000000000/0000000004")
                    .addAdId("ca-app-pub-0000000000000000/0000000005");

            AppOpenAdManager.getInstance().init(this);

        } catch (Exception e) {
            // Any setup exception is reported and swallowed so that app startup continues without
            // ads.
            CrashReporter.report(e);
        }
    }

    /**
     * Lines are joined without separators, which is harmless for JSON. Parsed values go into three
     * preferences, and the selected-currency list is stored back as a JSON string. Catching
     * Throwable also covers Errors and a null parse result, so startup continues.
     */
    private void loadConfigs() {
        try {
            StringBuilder json = new StringBuilder();
            AssetManager as = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(as.open("configs.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();

            String result = json.toString();
            // An empty asset stores nothing, so updatedTime stays at zero or below and the next
            // start tries the seeding again.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Configs configs = gson.fromJson(result, Configs.class);
                AppPreferences.getInstance().setUpdatedTime(configs.getUpdatedTime());
                AppPreferences.getInstance().setBaseCurrency(configs.getBaseCurrency());
                AppPreferences.getInstance().setSelectedCurrencies(new Gson().toJson(configs.getSelectedCurrencies()));
            }
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }

    /**
     * Two independent gates. Rates and config are seeded only while no updated time is stored. The
     * currency lists reload when the version code rises: stored 5, current 6 stores 6 and reloads,
     * and the next start with 6 skips. A version code of zero or below means unknown, so the lists
     * reload on every start.
     */
    private void loadInitialData() {
        if (AppPreferences.getInstance().getUpdatedTime() <= 0) {
            loadConfigs();
            // The rate files load even if loadConfigs failed, because the gate is checked only
            // once before all three calls.
            loadRealRates();
            loadVirtualRates();
        }

        long newVersionCode = VersionUtils.getVersionCode();
        if (newVersionCode > 0) {
            if (newVersionCode > AppPreferences.getInstance().getOldVersionCode()) {
                // The new version is stored before the loads, so a failed load is not retried
                // until the next version increase.
                AppPreferences.getInstance().setOldVersionCode(newVersionCode);
                loadRealCurrencies();
                loadVirtualCurrencies();
                loadVirtualIds();
            }
        } else {
            loadRealCurrencies();
            loadVirtualCurrencies();
            loadVirtualIds();
        }
    }

    /**
     * Writes only when the asset differs from the stored string. A missing stored value fails
     * equals, so the first run always writes.
     */
    private void loadRealCurrencies() {
        try {
            StringBuilder json = new StringBuilder();
            AssetManager as = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(as.open("real_currencies.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();

            String result = json.toString();
            if (!TextUtils.isEmpty(result)) {
                String oldResult = AppPreferences.getInstance().getRealCurrencies();
                if (!result.equals(oldResult)) {
                    AppPreferences.getInstance().setRealCurrencies(result);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Overwrites without comparing, because loadInitialData calls this only during first-time
     * seeding.
     */
    private void loadRealRates() {
        try {
            StringBuilder json = new StringBuilder();
            AssetManager as = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(as.open("real_rates.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();

            String result = json.toString();
            if (!TextUtils.isEmpty(result)) {
                AppPreferences.getInstance().setRealRates(result);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void initConfig() {
        ConfigManager.init();
    }

    private void initAppCompat() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Same compare-then-write rule as loadRealCurrencies, applied to the virtual-currency asset.
     */
    private void loadVirtualCurrencies() {
        try {
            StringBuilder json = new StringBuilder();
            AssetManager as = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(as.open("virtual_currencies.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();

            String result = json.toString();
            if (!TextUtils.isEmpty(result)) {
                String oldResult = AppPreferences.getInstance().getVirtualCurrencies();
                if (!result.equals(oldResult)) {
                    AppPreferences.getInstance().setVirtualCurrencies(result);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Same compare-then-write rule, applied to the virtual ID list.
     */
    private void loadVirtualIds() {
        try {
            StringBuilder json = new StringBuilder();
            AssetManager as = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(as.open("virtual_ids.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();

            String result = json.toString();
            if (!TextUtils.isEmpty(result)) {
                String oldResult = AppPreferences.getInstance().getVirtualIds();
                if (!result.equals(oldResult)) {
                    AppPreferences.getInstance().setVirtualIds(result);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Unconditional overwrite like loadRealRates, also reached only during first-time seeding.
     */
    private void loadVirtualRates() {
        try {
            StringBuilder json = new StringBuilder();
            AssetManager as = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(as.open("virtual_rates.json")));
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();

            String result = json.toString();
            if (!TextUtils.isEmpty(result)) {
                AppPreferences.getInstance().setVirtualRates(result);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Null until attachBaseContext runs; afterwards it follows the system locale through
     * onConfigurationChanged.
     */
    public static Locale getCurrentLocale() {
        return currentLocale;
    }

    @Override
    public Locale getDefaultLanguage(Context context) {
        String language = AppPreferences.getInstance().getLanguage();
        if (TextUtils.isEmpty(language)) {
            // With no saved language, this falls back to the locale captured in attachBaseContext
            // or onConfigurationChanged.
            return currentLocale;
        }

        // A stored code such as "pt_BR" carries its region after the underscore.
        String[] parts = language.split("_");
        // "en" gives Locale("en"); "a_b_c" splits into three parts and only the first two are
        // used.
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Stored before super so any code reached from the superclass call can already use
        // getAppContext.
        appContext = base;
        // Captured before super.attachBaseContext. getDefaultLanguage reads it as the fallback
        // language.
        currentLocale = Locale.getDefault();
        super.attachBaseContext(base);
    }

    /**
     * ProcessLifecycleOwner reports the whole app, so onStart fires when the first activity
     * becomes visible and onStop after the last one stops, not for each activity.
     */
    public void registerLifecycleObservers() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                AppBackgroundEvent appBackgroundEvent = new AppBackgroundEvent();
                appBackgroundEvent.post();
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                AppForegroundEvent appForegroundEvent = new AppForegroundEvent();
                appForegroundEvent.post();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the fallback locale in step with system language changes made while the app runs.
        currentLocale = newConfig.locale;
        configurationChanged = true;

        // Posted after the fields are updated so that listeners see the new locale and the flag.
        SystemLanguageEvent event = new SystemLanguageEvent();
        event.post();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        String mainProcessName = "com.jalrazo.currencyconverter";
        // Compares the package name, not the running process name; any other value throws and
        // skips initApp.
        if (mainProcessName.equals(getAppContext().getPackageName())) {
            initApp();
        }else {
            throw new RuntimeException();
        }
    }
}
