package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts. Timestamps may come in seconds (the server's comment times are int
 * seconds) or in milliseconds (System.currentTimeMillis()); a value below 100000000000 is taken as
 * seconds, which covers every date from 1973 on in both units.
 */
public class TimeFormatter {

    private TimeFormatter() {
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    private static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss": fixed width, so two results compare as strings in time order.
     */
    public static String format(long time) {
        return formatDate("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * "yyyy-MM-dd HH:mm", for comments, posts and publish times.
     */
    public static String formatTime(long time) {
        return formatDate("yyyy-MM-dd HH:mm", time);
    }

    /**
     * "MM-dd".
     */
    public static String formatShort(long time) {
        return formatDate("MM-dd", time);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatPublishTime(long time) {
        return formatDate("yyyy-MM-dd", time);
    }

    /**
     * A length in seconds as "mm:ss", or "HH:mm:ss" from one hour on: 75 gives "01:15".
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * Remaining seconds of a countdown, as formatDuration.
     */
    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * A study time in seconds, as formatDuration.
     */
    public static String formatTimeLength(int seconds) {
        return formatDuration(seconds);
    }
}
