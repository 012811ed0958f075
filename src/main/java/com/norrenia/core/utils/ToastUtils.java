/*
 * Shows short toasts: any text, an ApiException's message, or one of two fixed comment messages.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.norrenia.core.exception.ApiException;

public class ToastUtils {

    public static void toastMsgFunction(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastApiexceFunction(Context context, ApiException e) {
        toastMsgFunction(context, e.getMessage());
    }

    public static void toastCommendWaitExmainFunction(Context context) {
        // Says that the comment was submitted and is awaiting review.
        toastMsgFunction(context, "评论已提交，等待审核");
    }

    public static void toastNoContentCommendFunction(Context context) {
        // Says that the comment text must not be empty.
        toastMsgFunction(context, "评论内容不能为空");
    }
}
