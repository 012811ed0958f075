package com.norrenia.core.global_config.api_config;

import android.content.Context;

/**
 * Holds the session with the server's settings; CoreApp.init opens it at start.
 */
public class AppApiManager {
    private static final AppApiManager instance = new AppApiManager();

    private AppSession mSession;

    public static AppApiManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mSession = new AppSession(context);
    }

    public AppSession getmSession() {
        return mSession;
    }

    public String getMobileWebUrl() {
        return mSession.getBaseMobileWebUrl();
    }

    /** The coupon service answers on the API address. */
    public String getCouponServerUrl() {
        return mSession.getApiUrl("");
    }
}
