package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ds.app.BuildConfig;
import com.norrenia.core.CoreApp;

/**
 * The server base URL chosen on this device; a debug build uses it in place of DOMAIN_NAME.
 */
public class LocalChangeUrlHelper {
    private static final String KEY_CHOSE_URL = "chose_url";

    public static String getChoseUrl() {
        return preferences().getString(KEY_CHOSE_URL, "");
    }

    public static void setChoseUrl(String url) {
        preferences().edit().putString(KEY_CHOSE_URL, url).apply();
    }

    public static boolean isApkInDebug(Context context) {
        return BuildConfig.DEBUG;
    }

    private static SharedPreferences preferences() {
        return CoreApp.getAppInstance().getSharedPreferences("local_change_url", Context.MODE_PRIVATE);
    }
}
