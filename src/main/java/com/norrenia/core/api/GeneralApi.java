/*
 * Two fixed singletons call the same public-settings endpoint, one on the app's own server and one
 * on the embedded system's, and differ only in the URL key each passes to RxHttp.
 */
package com.norrenia.core.api;

import com.ds.http.RxHttp;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.net.UrlConstant;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The general API of the app's own server, or of the embedded system's.
 */
public class GeneralApi {
    private static final GeneralApi instance = new GeneralApi(UrlConstant.API);
    private static final GeneralApi embedInstance = new GeneralApi(UrlConstant.EMBED);

    /**
     * Key handed to RxHttp on each call to pick the server, UrlConstant.API or UrlConstant.EMBED.
     */
    private final String urlKey;

    private GeneralApi(String urlKey) {
        this.urlKey = urlKey;
    }

    public static GeneralApi getInstance() {
        return instance;
    }

    public static GeneralApi getEmbedInstance() {
        return embedInstance;
    }

    public Observable<PublicSettingsModel> getPublicSettings() {
        // A Retrofit service is created on every call, and the returned Observable sends nothing
        // until it is subscribed to.
        return RxHttp.createApi(urlKey, Service.class).getPublicSettings();
    }

    interface Service {
        @GET("public/settings")
        Observable<PublicSettingsModel> getPublicSettings();
    }
}
