/*
 * Small helpers for pixel sizes, theme drawables and the app's version name.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

public class AndroidUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The theme's item background ripple (selectableItemBackground), as a drawable resource id.
     */
    public static int mkRipple(Context context) {
        TypedValue value = new TypedValue();
        // Resolving references makes resourceId point to the drawable itself.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty name when the package is not found.
            return "";
        }
    }
}
