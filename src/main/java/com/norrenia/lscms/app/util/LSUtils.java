/*
 * Passes a message toast straight to ToastUtils.toastMsgFunction with the same context and text.
 */
package com.norrenia.lscms.app.util;

import android.content.Context;

import com.norrenia.core.utils.ToastUtils;

public class LSUtils {

    public static void toastMsgFunction(Context context, String msg) {
        ToastUtils.toastMsgFunction(context, msg);
    }
}
