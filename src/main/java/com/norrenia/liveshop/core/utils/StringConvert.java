package com.norrenia.liveshop.core.utils;

import java.util.Locale;

public class StringConvert {

    /** A play time in milliseconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String getVideoTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
