/*
 * Holds a volatile static CompatApi, set to a NoOpApi when the class loads, beside two static
 * entry points.
 */
package app.api;

import android.annotation.TargetApi;
import android.os.Build;

public final class ApiCompat {

    private static volatile CompatApi compatApi = new NoOpApi();

    @TargetApi(Build.VERSION_CODES.P)
    public static void prepare() {
    }


    public static void configure(int resId) {
    }
}
