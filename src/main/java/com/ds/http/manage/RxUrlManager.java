package com.ds.http.manage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base URLs by key ("tms", ...). A key that was never set gives "".
 */
public class RxUrlManager {
    private static final RxUrlManager instance = new RxUrlManager();

    private final Map<String, String> urls = new ConcurrentHashMap<>();

    public static RxUrlManager getInstance() {
        return instance;
    }

    public void setUrl(String key, String url) {
        urls.put(key, url);
    }

    public String getUrlByKey(String key) {
        String url = urls.get(key);
        return url == null ? "" : url;
    }
}
