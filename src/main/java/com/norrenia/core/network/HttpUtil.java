/*
 * Sends GET and POST requests on RxHttp's shared OkHttp client and returns the response body as
 * text. executeGet and execute build a request and pass it to call, which adds the token header,
 * runs the request and turns any failure into ApiException. doGet and doPost wrap those calls in
 * an Observable, and answer routes the result or the error to the listener.
 */
package com.norrenia.core.network;

import com.ds.http.RxHttp;
import com.ds.http.interceptor.Transformer;
import com.norrenia.core.exception.ApiException;

import java.io.IOException;
import java.util.Iterator;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain requests on the app's HTTP client. execute* block and throw; do* run on an io thread and
 * answer the listener on the main thread. A token, when given, goes in the Authorization header.
 */
public class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    public static String executeGet(String url, HttpParameters params, String token) throws ApiException {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            // Each key becomes a query parameter with its value as text, e.g. {"page":2} adds
            // page=2.
            for (Iterator<String> keys = params.params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addQueryParameter(key, params.params.optString(key));
            }
        }
        return call(new Request.Builder().url(builder.build()), token);
    }

    public static String execute(String url, HttpParameters params, String token) throws ApiException {
        // With no parameters, the body is an empty JSON object.
        String body = params == null ? "{}" : params.params.toString();
        return call(new Request.Builder().url(url).post(RequestBody.create(JSON, body)), token);
    }

    public static void doGet(String url, String token, IHttpResponseListener listener) {
        answer(url, Observable.fromCallable(() -> executeGet(url, null, token)), listener);
    }

    public static void doPost(String url, HttpParameters params, String token, IHttpResponseListener listener) {
        answer(url, Observable.fromCallable(() -> execute(url, params, token)), listener);
    }

    private static void answer(String url, Observable<String> request, IHttpResponseListener listener) {
        // Errors other than ApiException are wrapped using their toString text, so onError always
        // receives an ApiException.
        request.compose(Transformer.switchSchedulers()).subscribe(
                result -> listener.onComplete(url, result),
                e -> listener.onError(url, e instanceof ApiException ? (ApiException) e : new ApiException(e.toString())));
    }

    /**
     * An answer outside 2xx fails with "HTTP <code> error: <body>"; a failed connection with the
     * IOException's own text (e.g. "java.net.ConnectException: ...").
     */
    private static String call(Request.Builder request, String token) throws ApiException {
        // With a null token, the request carries no Authorization header.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response and its body on every path.
        try (Response response = RxHttp.getClient().newCall(request.build()).execute()) {
            // The body is read before the status check so the error message can include it, e.g. a
            // 404 with body {} gives "HTTP 404 error: {}".
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException("HTTP " + response.code() + " error: " + body);
            }
            return body;
        } catch (IOException e) {
            throw new ApiException(e.toString());
        }
    }
}
