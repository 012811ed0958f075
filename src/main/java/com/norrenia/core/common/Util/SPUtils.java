package com.norrenia.core.common.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.core.CoreApp;

/**
 * Values kept in the app's shared preferences (stored as strings).
 */
public class SPUtils {

    private static SharedPreferences preferences() {
        return CoreApp.getAppInstance().getSharedPreferences("SPUtils", Context.MODE_PRIVATE);
    }

    /** The value kept under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = preferences().getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static void put(String key, Object value) {
        preferences().edit().putString(key, String.valueOf(value)).apply();
    }
}
