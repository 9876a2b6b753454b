/*
 * Returns the installed app's version code, using the long form on Android P and later and the int
 * field before that. Zero is returned after reporting the error if the lookup fails.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;

public class VersionUtils {

    public static long getVersionCode() {
        // versionCode is deprecated from P onward, where getLongVersionCode also carries the major
        // version in its upper 32 bits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                PackageInfo pi = CurrencyConverterApplication.getAppContext().getPackageManager().getPackageInfo(CurrencyConverterApplication.getAppContext().getPackageName(), 0);
                return pi.versionCode;
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        } else {
            try {
                PackageInfo pi = CurrencyConverterApplication.getAppContext().getPackageManager().getPackageInfo(CurrencyConverterApplication.getAppContext().getPackageName(), 0);
                return pi.getLongVersionCode();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
        return 0;
    }
}
