package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time in milliseconds.
 */
public class DateHelper {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final long millis;

    public DateHelper(long millis) {
        this.millis = millis;
    }

    /**
     * Now.
     */
    public DateHelper() {
        this(System.currentTimeMillis());
    }

    public static DateHelper now() {
        return new DateHelper();
    }

    /**
     * A server time such as "2024-05-01 13:45:10", in UTC.
     */
    public static DateHelper parse(String text) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new DateHelper(format.parse(text).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a server time: " + text, e);
        }
    }

    public DateHelper minus(long otherMillis) {
        return new DateHelper(millis - otherMillis);
    }

    public DateHelper minusDays(int days) {
        return new DateHelper(millis - days * 86_400_000L);
    }

    public long getMillis() {
        return millis;
    }

    public long toMillis() {
        return millis;
    }

    public int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar().get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
