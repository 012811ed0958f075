package com.norrenia.core.utils;

import android.content.Context;
import android.content.res.Resources;

public class Util {

    /** Height of the system navigation bar, 0 where the system gives none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
