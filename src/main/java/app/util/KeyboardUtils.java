/*
 * Hides the soft keyboard shown for the window of a given view, and reports any failure instead of
 * throwing.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;

public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) CurrencyConverterApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 sets no restriction, so the keyboard is hidden whether it was opened
            // implicitly or explicitly.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }
}
