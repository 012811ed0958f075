/*
 * Reads and writes one boolean flag, whether the main page guide is shown, in the app's default
 * shared preferences. A null context is tolerated: reads then give false and writes are skipped.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

public class PreferenceUtils {

    private static final String KEY_SHOW_MAIN_GUIDE = "show_main_page_guide";

    /**
     * Returns null only for a null context, which both public methods treat as the flag being
     * unset.
     */
    @Nullable
    private static SharedPreferences getPreferences(Context context){
        if(context != null ){
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return null;
    }

    /**
     * An absent key and a null context both give false.
     */
    public static boolean isShowMainGuide(Context context){
        SharedPreferences preferences = getPreferences(context);
        if(preferences != null){
            return preferences.getBoolean(KEY_SHOW_MAIN_GUIDE,false);
        }
        return false;
    }

    /**
     * Uses apply, so the write is queued to disk asynchronously and the call does not block.
     */
    public static void setShowMainGuideState(Context context,boolean showed){
        SharedPreferences preferences = getPreferences(context);
        if(preferences != null){
            preferences.edit().putBoolean(KEY_SHOW_MAIN_GUIDE,showed).apply();
        }
    }

}
