/*
 * Throws an unchecked exception when a string that ConfigManager returns for a fixed key equals
 * the app's own package name. An empty or different value returns normally.
 */
package app.util;

import android.text.TextUtils;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;

import config.ConfigManager;

public class PackageNameGuard {

    public static void verifyNotRepackaged() {
        String value = ConfigManager.getString("f_p_n");
        String packageName = CurrencyConverterApplication.getAppContext().getPackageName();
        if (TextUtils.isEmpty(value) || !value.equals(packageName)) {
            return;
        }
        // The exception has no message and is not caught here, so it reaches the caller.
        throw new RuntimeException();
    }
}
