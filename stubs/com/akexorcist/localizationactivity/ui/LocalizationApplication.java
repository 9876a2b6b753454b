// Stand-in for the LocalizationActivity library's LocalizationApplication (com.akexorcist:localization):
// applies the stored locale, or the default language the application names, to its base context.
package com.akexorcist.localizationactivity.ui;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

public abstract class LocalizationApplication extends Application {

    public abstract Locale getDefaultLanguage(Context context);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalizationActivity.applyLanguage(base, LocalizationActivity.getLanguage(base, getDefaultLanguage(base))));
    }
}
