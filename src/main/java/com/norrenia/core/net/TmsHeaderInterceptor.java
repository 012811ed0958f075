/*
 * Adds fixed headers to every request whose URL contains the base URL registered under the key
 * "tms", and passes other requests through unchanged. For those requests a 500 response is
 * inspected: if its body parses as an ApiError with code 10003, the top activity is routed to the
 * main screen. The response is still returned to the caller in every case.
 */
package com.norrenia.core.net;

import com.norrenia.core.CoreApp;
import com.norrenia.modulecommon.RouteCenter;
import com.ds.http.exception.ApiError;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TmsHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Matching is a plain substring test on the whole URL, so any URL that contains the tms
        // base URL anywhere gets the headers.
        if (url.contains(RxUrlManager.getInstance().getUrlByKey("tms"))) {
            Request newRequest = request.newBuilder()
                    .addHeader("x-dfsx-uiversion", "1.0")
                    .addHeader("x-dfsx-appversion", getAppVersionId())
                    .addHeader("x-dfsx-appid", "YOUR_APP_ID")
                    .addHeader("accept", "application/json;charset=UTF-8;*/*")
                    .build();
            // Only a 500 status is inspected; 10003 carried with any other status passes through
            // untouched.
            Response response = chain.proceed(newRequest);
            if (response.code() == 500) {
                if (response.body() != null) {
                    // Peek so the body stays readable for the caller
                    String errorJson = response.peekBody(Long.MAX_VALUE).string();
                    Gson gson = GsonUtils.getGson();
                    ApiError errorResponse;
                    try {
                        errorResponse = gson.fromJson(errorJson, ApiError.class);
                    } catch (JsonParseException e) {
                        // not JSON (an HTML error page, say): not the 10003 error
                        errorResponse = null;
                    }
                    // an empty body parses to null
                    if (errorResponse != null && 10003 == errorResponse.getCode()) {
                        // A routing failure is printed and swallowed, so the response still
                        // reaches the caller.
                        try {
                            RouteCenter.tmsRouter().routeMainActivity(CoreApp.getInstance().getTopActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The caller gets the original response with its body unconsumed, because only a
            // peeked copy was read.
            return response;
        }
        return chain.proceed(request);
    }

    /**
     * Falls back to an empty header value when the router lookup throws, so the request is still
     * sent.
     */
    private String getAppVersionId() {
        try {
            return RouteCenter.tmsRouter().getAppVersionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
