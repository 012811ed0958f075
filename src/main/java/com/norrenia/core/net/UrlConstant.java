package com.norrenia.core.net;

import com.ds.http.manage.RxUrlManager;

/**
 * The base URLs of the app's services, by RxUrlManager key, all derived from the server's base.
 */
public class UrlConstant {
    public static final String API = "api";
    public static final String TMS = "tms";
    public static final String EMBED = "embed";

    public static void moduleUrlInit(String baseUrl) {
        RxUrlManager.getInstance().setUrl(API, baseUrl);
        RxUrlManager.getInstance().setUrl(TMS, baseUrl + "/tms/");
    }

    public static void moduleEmbedUrlInit(String embedUrl) {
        RxUrlManager.getInstance().setUrl(EMBED, embedUrl);
    }
}
