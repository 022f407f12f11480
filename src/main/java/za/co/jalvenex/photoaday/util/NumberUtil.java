/*
 * Turns counts into short labels with a thousands suffix, for display.
 */
package za.co.jalvenex.photoaday.util;

import java.util.Locale;

public class NumberUtil {

    private static final String[] SUFFIXES = {"", "k", "M", "B", "T"};

    /** Shortens a count for display: 999 stays 999, 1200 becomes 1.2k and 3400000 becomes 3.4M. */
    public static String format(long value) {
        if (value < 1000) {
            return String.valueOf(value);
        }
        int exponent = (int) (Math.log10(value) / 3);
        // Counts from 1000T up keep the T suffix, so 10^15 shows as 1000T.
        exponent = Math.min(exponent, SUFFIXES.length - 1);
        // This floors rather than rounds, so 1999 gives 19.99, which floors to 19 and shows as
        // 1.9k.
        double shortened = Math.floor(value / Math.pow(1000, exponent) * 10) / 10;
        return (shortened == Math.rint(shortened) ? String.valueOf((long) shortened) : String.format(Locale.US, "%.1f", shortened)) + SUFFIXES[exponent];
    }
}
