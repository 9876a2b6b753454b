/*
 * Keeps app settings and cached data as single values in the application's default shared
 * preferences, behind a lazily created singleton. Each setting has a private key constant and a
 * getter and setter pair. Setters write synchronously with commit. Getters return a fixed default
 * (1 for theme, "1" for input, otherwise an empty string, zero or false) when the key is absent or
 * the preferences handle is null. The handle is only assigned by the constructor, so accessors
 * work once getInstance has run.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;

public class AppPreferences {

    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AppPreferences instance;

    /**
     * Static but assigned in the private constructor. It stays null until the first getInstance
     * call, which is why every accessor checks it before use.
     */
    private static SharedPreferences preferences;

    /**
     * Needs CurrencyConverterApplication to already hold an application context, because the
     * shared preferences are obtained from it here.
     */
    private AppPreferences() {
        Context context = CurrencyConverterApplication.getAppContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock after creation, and the inner
     * check keeps two threads that both saw null from constructing two instances.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * These strings are the stored key names, so renaming one leaves earlier saved values under
     * the old name, where the getters no longer find them.
     */
    private final static String THEME = "THEME";
    private final static String LANGUAGE = "LANGUAGE";
    private final static String INPUT = "INPUT";

    private final static String UPDATED_TIME = "UPDATED_TIME";
    private final static String OLD_VERSION_CODE = "OLD_VERSION_CODE";
    private final static String APP_OPEN_COUNT = "APP_OPEN_COUNT";
    private final static String VIRTUAL_RATES_REQUEST_TIME = "VIRTUAL_RATES_REQUEST_TIME";
    private final static String BASE_CURRENCY = "BASE_CURRENCY";

    /**
     * Keys for rating prompt state: a star count, two yes-clicked flags and two show times, each
     * read and written by its own pair below.
     */
    private final static String RATING_1_RATING_STAR = "RATING_1_RATING_STAR";
    private final static String RATING_2_YES_CLICKED = "RATING_2_YES_CLICKED";
    private final static String RATING_3_YES_CLICKED = "RATING_3_YES_CLICKED";
    private final static String RATING_1_SHOW_TIME = "RATING_1_SHOW_TIME";
    private final static String RATING_2_SHOW_TIME = "RATING_2_SHOW_TIME";

    private final static String GUIDE_FINISH = "GUIDE_FINISH";

    /**
     * Each of these keys holds a whole collection as one string. The format is decided by the
     * callers, and this class stores it unchanged.
     */
    private final static String SELECTED_CURRENCIES = "SELECTED_CURRENCIES";
    private final static String REAL_CURRENCIES = "REAL_CURRENCIES";
    private final static String VIRTUAL_CURRENCIES = "VIRTUAL_CURRENCIES";
    private final static String REAL_RATES = "REAL_RATES";
    private final static String VIRTUAL_IDS = "VIRTUAL_IDS";
    private final static String VIRTUAL_RATES = "VIRTUAL_RATES";

    public void setTheme(int theme) {
        if (preferences != null) {
            // commit writes to disk synchronously on the calling thread, and its success result is
            // discarded. The other setters follow the same pattern.
            preferences.edit().putInt(THEME, theme).commit();
        }
    }

    public int getTheme() {
        // The default 1 is returned both when preferences is null and when no theme was ever
        // saved.
        int result = 1;
        if (preferences != null) {
            result = preferences.getInt(THEME, 1);
        }
        return result;
    }
    
    public void setLanguage(String language) {
        if (preferences != null) {
            preferences.edit().putString(LANGUAGE, language).commit();
        }
    }

    public String getLanguage() {
        // An empty result means no language was saved. DateTimeUtils then falls back to the
        // current locale's language.
        String result = "";
        if (preferences != null) {
            result = preferences.getString(LANGUAGE, "");
        }
        return result;
    }

    public void setInput(String input) {
        if (preferences != null) {
            preferences.edit().putString(INPUT, input).commit();
        }
    }

    public String getInput() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(INPUT, "");
        }
        // A missing key and a stored empty string both become "1", so callers never get an empty
        // input. For example, after setInput("") this returns "1".
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(1);
        }
        return result;
    }

    public String getBaseCurrency() {
        // Empty string when no base currency has been saved.
        String result = "";
        if (preferences != null) {
            result = preferences.getString(BASE_CURRENCY, "");
        }
        return result;
    }

    public void setBaseCurrency(String baseCurrency) {
        if (preferences != null) {
            preferences.edit().putString(BASE_CURRENCY, baseCurrency).commit();
        }
    }

    /**
     * Zero when no star count has been saved or preferences is unavailable.
     */
    public int getRating1Star() {
        if (preferences != null) {
            return preferences.getInt(RATING_1_RATING_STAR, 0);
        }
        return 0;
    }

    public void setRating1Star(int star) {
        if (preferences != null) {
            preferences.edit().putInt(RATING_1_RATING_STAR, star).commit();
        }
    }

    /**
     * Both flags default to false until a setter records true.
     */
    public boolean isRating2YesClicked() {
        if (preferences != null) {
            return preferences.getBoolean(RATING_2_YES_CLICKED, false);
        }
        return false;
    }

    public void setRating2YesClicked(boolean yesClicked) {
        if (preferences != null) {
            preferences.edit().putBoolean(RATING_2_YES_CLICKED, yesClicked).commit();
        }
    }

    public boolean isRating3YesClicked() {
        if (preferences != null) {
            return preferences.getBoolean(RATING_3_YES_CLICKED, false);
        }
        return false;
    }

    public void setRating3YesClicked(boolean yesClicked) {
        if (preferences != null) {
            preferences.edit().putBoolean(RATING_3_YES_CLICKED, yesClicked).commit();
        }
    }

    /**
     * Show times are stored as longs and read back as 0 until first set. Callers can use 0 to mean
     * the prompt was never shown.
     */
    public long getRating1ShowTime() {
        if (preferences != null) {
            return preferences.getLong(RATING_1_SHOW_TIME, 0);
        }
        return 0;
    }

    public void setRating1ShowTime(long time) {
        if (preferences != null) {
            preferences.edit().putLong(RATING_1_SHOW_TIME, time).commit();
        }
    }

    public long getRating2ShowTime() {
        if (preferences != null) {
            return preferences.getLong(RATING_2_SHOW_TIME, 0);
        }
        return 0;
    }

    public void setRating2ShowTime(long time) {
        if (preferences != null) {
            preferences.edit().putLong(RATING_2_SHOW_TIME, time).commit();
        }
    }

    /**
     * false until setGuideFinish(true) has been committed.
     */
    public boolean isGuideFinish() {
        if (preferences != null) {
            return preferences.getBoolean(GUIDE_FINISH, false);
        }
        return false;
    }

    public void setGuideFinish(boolean finish) {
        if (preferences != null) {
            preferences.edit().putBoolean(GUIDE_FINISH, finish).commit();
        }
    }

    /**
     * Zero until a version code is saved. VersionUtils.getVersionCode also returns zero when its
     * lookup fails, so the two can compare equal while neither is known.
     */
    public long getOldVersionCode() {
        if (preferences != null) {
            return preferences.getLong(OLD_VERSION_CODE, 0);
        }
        return 0;
    }

    public void setOldVersionCode(long versionCode) {
        if (preferences != null) {
            preferences.edit().putLong(OLD_VERSION_CODE, versionCode).commit();
        }
    }

    /**
     * There is no increment method. Counting up takes a read here followed by setAppOpenCount with
     * the new value.
     */
    public int getAppOpenCount() {
        if (preferences != null) {
            return preferences.getInt(APP_OPEN_COUNT, 0);
        }
        return 0;
    }

    public void setAppOpenCount(int count) {
        if (preferences != null) {
            preferences.edit().putInt(APP_OPEN_COUNT, count).commit();
        }
    }

    /**
     * An empty string is returned when the key is unset, so callers must treat empty as no saved
     * data. The same holds for the other string-valued collection getters below.
     */
    public String getSelectedCurrencies() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(SELECTED_CURRENCIES, "");
        }
        return result;
    }

    public void setSelectedCurrencies(String value) {
        if (preferences != null) {
            preferences.edit().putString(SELECTED_CURRENCIES, value).commit();
        }
    }

    public String getRealCurrencies() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(REAL_CURRENCIES, "");
        }
        return result;
    }

    public void setRealCurrencies(String value) {
        if (preferences != null) {
            preferences.edit().putString(REAL_CURRENCIES, value).commit();
        }
    }

    public String getVirtualCurrencies() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(VIRTUAL_CURRENCIES, "");
        }
        return result;
    }

    public void setVirtualCurrencies(String value) {
        if (preferences != null) {
            preferences.edit().putString(VIRTUAL_CURRENCIES, value).commit();
        }
    }

    public String getRealRates() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(REAL_RATES, "");
        }
        return result;
    }

    public void setRealRates(String value) {
        if (preferences != null) {
            preferences.edit().putString(REAL_RATES, value).commit();
        }
    }

    public String getVirtualIds() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(VIRTUAL_IDS, "");
        }
        return result;
    }

    public void setVirtualIds(String value) {
        if (preferences != null) {
            preferences.edit().putString(VIRTUAL_IDS, value).commit();
        }
    }

    public String getVirtualRates() {
        String result = "";
        if (preferences != null) {
            result = preferences.getString(VIRTUAL_RATES, "");
        }
        return result;
    }

    public void setVirtualRates(String value) {
        if (preferences != null) {
            preferences.edit().putString(VIRTUAL_RATES, value).commit();
        }
    }

    /**
     * Zero when no update time has been saved. The same holds for the virtual rates request time
     * below.
     */
    public long getUpdatedTime() {
        if (preferences != null) {
            return preferences.getLong(UPDATED_TIME, 0);
        }
        return 0;
    }

    public void setUpdatedTime(long value) {
        if (preferences != null) {
            preferences.edit().putLong(UPDATED_TIME, value).commit();
        }
    }

    public long getVirtualRatesRequestTime() {
        if (preferences != null) {
            return preferences.getLong(VIRTUAL_RATES_REQUEST_TIME, 0);
        }
        return 0;
    }

    public void setVirtualRatesRequestTime(long value) {
        if (preferences != null) {
            preferences.edit().putLong(VIRTUAL_RATES_REQUEST_TIME, value).commit();
        }
    }
}
