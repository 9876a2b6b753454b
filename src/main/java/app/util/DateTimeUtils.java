/*
 * Formats an epoch-millisecond timestamp as display text. It picks the language from saved
 * preferences, or from the current locale when none is saved.
 */
package app.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String formatDateTime(long milliseconds) {
        String lang = AppPreferences.getInstance().getLanguage();
        if (TextUtils.isEmpty(lang)) {
            lang = CurrencyConverterApplication.getCurrentLocale().getLanguage();
        }

        // For Arabic and Persian, a fixed dd/MM/yyyy HH:mm pattern with the US locale is used,
        // which gives ASCII digits.
        if (!TextUtils.isEmpty(lang) && (lang.equals("ar") || lang.equals("fa"))) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            Date date = new Date(milliseconds);
            return formatter.format(date);
        }

        // In every other case, the date uses the device's medium date format and the time its 12
        // or 24 hour setting. The date_time string resource then joins them as its two arguments.
        String datePart = DateFormat.getMediumDateFormat(CurrencyConverterApplication.getAppContext()).format(new Date(milliseconds));
        String timePart = DateFormat.getTimeFormat(CurrencyConverterApplication.getAppContext()).format(new Date(milliseconds));

        return String.format(CurrencyConverterApplication.getAppContext().getString(R.string.date_time), datePart, timePart);
    }
}
