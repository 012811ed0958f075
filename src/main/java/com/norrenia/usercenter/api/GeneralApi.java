package com.norrenia.usercenter.api;

import com.ds.http.RxHttp;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.usercenter.entity.IntegralInfoListBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The user centre's API on the app's server.
 */
public class GeneralApi {
    private static final GeneralApi instance = new GeneralApi();

    public static GeneralApi getInstance() {
        return instance;
    }

    /** One page of the points records; params: page, size. */
    public Observable<IntegralInfoListBean> getTradeRecords(Map<String, Object> params) {
        return RxHttp.createApi(UrlConstant.API, Service.class).getTradeRecords(params);
    }

    interface Service {
        @GET("public/integral/trade-records")
        Observable<IntegralInfoListBean> getTradeRecords(@QueryMap Map<String, Object> params);
    }
}
