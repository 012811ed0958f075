/*
 * Sends fire-and-forget statistics events by POSTing a JSON body to public/statistics/<event> on
 * the session's API URL. initAndStart sends the app version, device model and OS release;
 * onUserIPStatistic sends an empty JSON object. A successful response is ignored.
 */
package com.norrenia.statistics;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.AndroidUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's start and the user's IP (which the server reads off the request) to the
 * server's statistics; a failed report is only logged.
 */
public class StatisticUtils {

    public static void initAndStart(Context context) {
        Map<String, Object> start = new HashMap<>();
        start.put("version", AndroidUtil.getVersionName(context));
        start.put("device", Build.MODEL);
        start.put("os_version", Build.VERSION.RELEASE);
        // The map becomes a flat JSON object, e.g. {"version":…, "device":…, "os_version":…}; a
        // null version name would make the key be left out.
        report("start", new JSONObject(start));
    }

    public static void onUserIPStatistic(Context context) {
        report("user_ip", new JSONObject());
    }

    private static void report(String event, JSONObject params) {
        // The event name is appended to the path, e.g. "start" gives public/statistics/start,
        // which the current session resolves to a full URL.
        String url = AppApiManager.getInstance().getmSession().getApiUrl("public/statistics/" + event);
        // The listener captures event, so a failure log says which report was lost. The caller
        // never waits for the result, and nothing retries.
        HttpUtil.doPost(url, new HttpParameters(params), null, new IHttpResponseListener() {
            @Override
            public void onComplete(Object url, String jsonResult) {
            }

            @Override
            public void onError(Object url, ApiException error) {
                Log.w("StatisticUtils", "statistic " + event + " not sent: " + error.getMessage());
            }
        });
    }
}
