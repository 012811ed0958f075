/*
 * A singleton that builds a Retrofit service for the user centre's endpoints through RxHttp,
 * against UrlConstant.API, and adds the current user's bearer token to each call.
 */
package com.norrenia.usercenter.api;

import com.ds.http.RxHttp;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.usercenter.entity.IntegralInfoListBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * The user centre's API on the app's server.
 */
public class GeneralApi {
    private static final GeneralApi instance = new GeneralApi();

    public static GeneralApi getInstance() {
        return instance;
    }

    /** One page of the signed-in user's points records; params: page, size. */
    public Observable<IntegralInfoListBean> getTradeRecords(Map<String, Object> params) {
        // The token is read on every call, so a sign-in or sign-out applies to the next request.
        String token = AppUserManager.getInstance().getCurrentToken();
        // With token "abc" the header is "Bearer abc". Without a token the value is null, and
        // Retrofit leaves out a header whose value is null, so the request goes unauthenticated.
        return RxHttp.createApi(UrlConstant.API, Service.class).getTradeRecords(token == null ? null : "Bearer " + token, params);
    }

    interface Service {
        /**
         * The params map becomes query parameters, e.g. page=1 and size=20 give ?page=1&size=20.
         */
        @GET("public/integral/trade-records")
        Observable<IntegralInfoListBean> getTradeRecords(@Header("Authorization") String authorization, @QueryMap Map<String, Object> params);
    }
}
