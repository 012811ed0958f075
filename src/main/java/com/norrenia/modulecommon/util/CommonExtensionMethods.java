package com.norrenia.modulecommon.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonExtensionMethods {
    private static final Pattern NON_ASCII = Pattern.compile("[^\\x00-\\x7F]+");

    /** The URL with its Chinese (any non-ASCII) characters percent-encoded as UTF-8. */
    public static String encodeChinese(String url) {
        Matcher matcher = NON_ASCII.matcher(url);
        StringBuffer encoded = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(encoded, Uri.encode(matcher.group()));
        }
        return matcher.appendTail(encoded).toString();
    }
}
