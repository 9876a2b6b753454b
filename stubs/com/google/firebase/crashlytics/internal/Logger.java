// Stand-in for Firebase Crashlytics' internal Logger (used by the leftover deferred proxy): writes to the log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {

    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    public void d(String text) {
        Log.d("FirebaseCrashlytics", text);
    }

    public void v(String text) {
        Log.v("FirebaseCrashlytics", text);
    }
}
