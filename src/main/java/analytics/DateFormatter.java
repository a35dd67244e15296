package analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting in the default locale and time zone. Server timestamps are in seconds.
 */
public class DateFormatter {

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The request time the API expects, e.g. "2024-05-01 13:45:10".
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatDate(long millis) {
        return format(millis, "dd MMM yyyy");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "dd MMM yyyy, HH:mm");
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static long toMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * Whole days from a time in seconds until now.
     */
    public static long daysSince(long seconds) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - toMillis(seconds));
    }

    /**
     * Null when the text doesn't match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
