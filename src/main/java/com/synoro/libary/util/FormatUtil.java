/*
 * Formats a millisecond duration as minutes and zero-padded seconds.
 */
package com.synoro.libary.util;

import java.util.Locale;

/**
 * 格式化
 */
public class FormatUtil {

    /**
     * Milliseconds as m:ss, e.g. 125000 gives "2:05".
     */
    public static String format(long millis) {
        // The sub-second remainder is dropped, so 59999 gives "0:59"; minutes go past 59 uncapped.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
