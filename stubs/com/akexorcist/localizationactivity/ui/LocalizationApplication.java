// Stand-in for the LocalizationActivity library's LocalizationApplication (com.akexorcist:localization):
// applies the stored locale, or the default language the application names, to its base context.
package com.akexorcist.localizationactivity.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public abstract class LocalizationApplication extends Application {

    public abstract Locale getDefaultLanguage(Context context);

    @Override
    protected void attachBaseContext(Context base) {
        // Overrides the locale alone (LocalizationActivity overrides a full copy): Robolectric resets
        // the application's resources to the system configuration after this, and an activity that
        // asked for the same override would be handed those reset resources.
        Configuration configuration = new Configuration();
        configuration.setLocale(LocalizationActivity.getLanguage(base, getDefaultLanguage(base)));
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }
}
