/*
 * An int-dp form of AndroidUtil.dp2px, with the same rounding.
 */
package com.norrenia.core.utils;

import android.content.Context;

public class PixelUtil {

    public static int dp2px(Context context, int dp) {
        return AndroidUtil.dp2px(context, dp);
    }
}
