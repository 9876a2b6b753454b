/*
 * Forwards a caught throwable to Firebase Crashlytics as a recorded non-fatal exception, without
 * rethrowing it.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    public static void report(Throwable throwable) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(throwable);
    }
}
