/*
 * Formats epoch milliseconds as a day string.
 */
package main.sheet.audit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** The day of {@code millis} as yyyy-MM-dd. */
    public static String getSimpleTime(long millis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // default time zone decides which day a given instant falls on.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
