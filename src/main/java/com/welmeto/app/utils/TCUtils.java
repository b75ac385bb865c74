package com.welmeto.app.utils;

import java.util.Locale;

/**
 * Small helpers for the live screens.
 */
public class TCUtils {

    /**
     * Formats a duration in seconds as HH:MM:SS, e.g. 3725 gives "01:02:05".
     */
    public static String formattedTime(long second) {
        // Hours are not capped at 24: 90000 gives "25:00:00".
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
