/*
 * Keeps one process-wide context and OkHttp client, both set by init, and builds Retrofit services
 * on that client with Gson conversion and RxJava2 call adapters. init must run before createApi,
 * because createApi reads the static client when it is called. Each createApi call builds a new
 * Retrofit, so a URL changed in RxUrlManager applies to the next service made.
 */
package com.ds.http;

import android.app.Application;
import android.content.Context;

import com.ds.http.manage.RxUrlManager;
import com.ds.http.utils.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one OkHttp client of the app and the Retrofit services on it, each on the base URL that
 * RxUrlManager holds for its key when the service is made.
 */
public class RxHttp {
    private static Context context;
    private static OkHttpClient client;

    public static void init(Application application, Interceptor... interceptors) {
        context = application;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Interceptors are added, and so run, in the order given.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static <T> T createApi(String urlKey, Class<T> service) {
        String url = RxUrlManager.getInstance().getUrlByKey(urlKey);
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
