// Stand-in for the LocalizationActivity library's LocalizationActivity (com.akexorcist:localization):
// the chosen locale is kept in the library's own preferences and applied to the activity's base
// context; changing it recreates the activity, and a screen that comes back after another one
// changed it recreates itself.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {

    private static final String PREFERENCES = "localization_activity";
    private static final String LANGUAGE = "language";
    private static final String COUNTRY = "country";

    // The locale this activity's resources were created with.
    private Locale createdLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        createdLanguage = getLanguage(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(createdLanguage);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!createdLanguage.equals(getCurrentLanguage())) {
            recreate();
        }
    }

    public Locale getCurrentLanguage() {
        return getLanguage(this);
    }

    public void setLanguage(String language) {
        setLanguage(new Locale(language));
    }

    public void setLanguage(String language, String country) {
        setLanguage(new Locale(language, country));
    }

    public void setLanguage(Locale locale) {
        if (!locale.equals(getCurrentLanguage())) {
            getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit()
                    .putString(LANGUAGE, locale.getLanguage())
                    .putString(COUNTRY, locale.getCountry())
                    .apply();
            recreate();
        }
    }

    // The stored locale, or the application's default language when none was stored.
    private static Locale getLanguage(Context context) {
        return getLanguage(context, ((LocalizationApplication) context.getApplicationContext()).getDefaultLanguage(context));
    }

    static Locale getLanguage(Context context, Locale defaultLanguage) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        String language = preferences.getString(LANGUAGE, null);
        if (language == null) {
            return defaultLanguage;
        }
        return new Locale(language, preferences.getString(COUNTRY, ""));
    }
}
