/*
 * On every resume, switches the localization library's language to the application locale when no
 * language preference is saved and the two differ. Only language codes are compared, so a change
 * of country alone leaves the activity as it is.
 */
package com.jalrazo.currencyconverter.base;

import android.text.TextUtils;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.jalrazo.currencyconverter.CurrencyConverterApplication;

import app.util.AppPreferences;

public abstract class BaseActivity extends LocalizationActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Follow the application locale unless the user picked a language explicitly
        if (TextUtils.isEmpty(AppPreferences.getInstance().getLanguage()) && !getCurrentLanguage().getLanguage().equals(CurrencyConverterApplication.getCurrentLocale().getLanguage())) {
            setLanguage(CurrencyConverterApplication.getCurrentLocale());
        }
    }
}
