/*
 * Shows a styled toast for a string resource. If that throws, it shows a standard short toast
 * instead and reports the error.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import toast.StyledToast;

public class ToastUtils {

    public static void showToast(Context context, int resId) {
        try {
            StyledToast.makeText(context, resId).show();
        } catch (Exception e) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            CrashReporter.report(e);
        }
    }
}
