/*
 * Converts density-independent pixels to pixels and reports the default display's width and
 * height, all through the application context.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = CurrencyConverterApplication.getAppContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28 px.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    public static int getScreenWidth() {
        Point point = new Point();
        WindowManager wm = (WindowManager) CurrencyConverterApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getSize writes the width into x and the height into y of the point passed in.
        display.getSize(point);

        return point.x;
    }

    public static int getScreenHeight() {
        Point point = new Point();
        WindowManager wm = (WindowManager) CurrencyConverterApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(point);

        return point.y;
    }
}
