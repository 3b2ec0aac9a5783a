package ui.utils;

import java.text.SimpleDateFormat;

/**
 * Time texts of the analyzer's summaries.
 */
public class TimeHelper {

    /** Date and time with the day of the week ("Mon Jan 12 14:03:05 2026"). */
    public static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");

    /** A duration in ms as "1h 2m 3s" (with ms below a second). */
    public static String getElapsedTimeString(long ms) {
        // Below one second only milliseconds are shown, e.g. 999 gives "999ms"; negative values
        // also end up here.
        if (ms < 1000) {
            return ms + "ms";
        }
        long s = ms / 1000;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("h ");
        }
        // Minutes are shown whenever hours are, so 3600000 gives "1h 0m 0s" and 61500 gives "1m
        // 1s" (leftover milliseconds are dropped).
        if (h > 0 || m > 0) {
            sb.append(m).append("m ");
        }
        return sb.append(sec).append('s').toString();
    }
}
