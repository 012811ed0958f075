/*
 * Static helpers shared across modules: escaping of non-ASCII text in URLs, null-tolerant
 * collection checks, and relative time labels for lists. None of them keeps state.
 */
package com.norrenia.modulecommon.util;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonExtensionMethods {
    private static final Pattern NON_ASCII = Pattern.compile("[^\\x00-\\x7F]+");

    /** The URL with its Chinese (any non-ASCII) characters percent-encoded as UTF-8. */
    public static String encodeChinese(String url) {
        // Each run of non-ASCII characters is replaced as a whole, so "a中文b" becomes a, then the
        // UTF-8 percent escapes of 中文, then b; ASCII, including any existing % escapes, stays as
        // it is.
        Matcher matcher = NON_ASCII.matcher(url);
        StringBuffer encoded = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(encoded, Uri.encode(matcher.group()));
        }
        return matcher.appendTail(encoded).toString();
    }

    /**
     * isValid and isEmpty are exact opposites for every input, null included.
     */
    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A time in seconds as the lists show it: 刚刚, N分钟前, N小时前, else its date. */
    public static String getTimeFormatText(long seconds) {
        // ago is in seconds and integer division truncates, so 119 seconds gives 1分钟前 and 7200
        // gives 2小时前; a time in the future makes ago negative, which shows as 刚刚. A day or more
        // shows the date in the device's time zone.
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
