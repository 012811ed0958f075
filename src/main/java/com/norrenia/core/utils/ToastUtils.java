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
}
