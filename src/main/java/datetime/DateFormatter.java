package datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * formatDate gives the rates service's date (yyyy-MM-dd), which is also the key of every history
 * map; formatDateKey and formatMillis are the same. formatDayLabel (= formatShortDate) gives the
 * short label under a chart.
 */
public class DateFormatter {

    private static final String KEY_PATTERN = "yyyy-MM-dd";

    public static String formatDate(long millis) {
        return new SimpleDateFormat(KEY_PATTERN, Locale.US).format(new Date(millis));
    }

    public static String formatDateKey(long millis) {
        return formatDate(millis);
    }

    public static String formatMillis(long millis) {
        return formatDate(millis);
    }

    public static String formatDayLabel(long millis) {
        return new SimpleDateFormat("MM/dd", Locale.US).format(new Date(millis));
    }

    public static String formatShortDate(long millis) {
        return formatDayLabel(millis);
    }

    /**
     * Reads a key written by formatDate back into milliseconds.
     */
    public static long parseDate(String date) throws ParseException {
        return new SimpleDateFormat(KEY_PATTERN, Locale.US).parse(date).getTime();
    }
}
