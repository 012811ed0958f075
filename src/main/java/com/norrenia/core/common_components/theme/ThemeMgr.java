package com.norrenia.core.common_components.theme;

import android.util.Log;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;

/**
 * The skin (theme) that the server gives this app version; the app keeps its own look until one
 * arrives.
 */
public class ThemeMgr {
    private static String skin;

    public static void requestThemeFromServer(String url) {
        HttpUtil.doGet(url, null, new IHttpResponseListener() {
            @Override
            public void onComplete(Object url, String jsonResult) {
                skin = jsonResult;
            }

            @Override
            public void onError(Object url, ApiException error) {
                Log.w("ThemeMgr", "no skin: " + error.getMessage());
            }
        });
    }
}
