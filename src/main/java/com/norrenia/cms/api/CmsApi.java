package com.norrenia.cms.api;

import com.ds.http.RxHttp;
import com.norrenia.cms.entity.ComponentsBaseBean;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.modulecommon.cms.model.ComponentsPostData;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.MyCommentsBaseBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The content API of the app's server ("api" URL). Calls for the signed-in user send its token.
 */
public class CmsApi {
    private static final CmsApi instance = new CmsApi();

    public static CmsApi getInstance() {
        return instance;
    }

    private static Service service() {
        return RxHttp.createApi(UrlConstant.API, Service.class);
    }

    private static String auth() {
        String token = AppUserManager.getInstance().getCurrentToken();
        return token == null ? null : "Bearer " + token;
    }

    public Observable<List<ContentCmsEntry>> getRecommendData(long cmsId, Map<String, Object> query) {
        return service().getRecommendData(cmsId, query);
    }

    public Observable<ComponentsBaseBean> getComponents(ComponentsPostData data) {
        return service().getComponents(data);
    }

    public Observable<String> sendComment(long cmsId, Map<String, Object> body) {
        return service().sendComment(auth(), cmsId, body);
    }

    public Observable<String> cmsCollect(long cmsId, boolean isCollect) {
        return isCollect ? service().collect(auth(), cmsId) : service().collectCancel(auth(), cmsId);
    }

    public Observable<String> getCollectState(long cmsId) {
        return service().getCollectState(auth(), cmsId);
    }

    public Observable<String> cmsContentLike(long cmsId) {
        return service().like(auth(), cmsId);
    }

    public Observable<String> cmsContentLikeCancel(long cmsId) {
        return service().likeCancel(auth(), cmsId);
    }

    public Observable<String> getContentsRead(long contentId, RequestBody body) {
        return service().read(auth(), contentId, body);
    }

    public Observable<MyCommentsBaseBean> getMyComments(Map<String, Object> query) {
        return service().getMyComments(auth(), query);
    }

    public Observable<String> deleteComment(long commentId) {
        return service().deleteComment(auth(), commentId);
    }

    interface Service {
        @GET("public/contents/{id}/recommends")
        Observable<List<ContentCmsEntry>> getRecommendData(@Path("id") long id, @QueryMap Map<String, Object> query);

        @POST("public/components")
        Observable<ComponentsBaseBean> getComponents(@Body ComponentsPostData data);

        @POST("public/contents/{id}/comments")
        Observable<String> sendComment(@Header("Authorization") String auth, @Path("id") long id, @Body Map<String, Object> body);

        @POST("public/contents/{id}/collection")
        Observable<String> collect(@Header("Authorization") String auth, @Path("id") long id);

        @DELETE("public/contents/{id}/collection")
        Observable<String> collectCancel(@Header("Authorization") String auth, @Path("id") long id);

        @GET("public/contents/{id}/collection")
        Observable<String> getCollectState(@Header("Authorization") String auth, @Path("id") long id);

        @POST("public/contents/{id}/like")
        Observable<String> like(@Header("Authorization") String auth, @Path("id") long id);

        @DELETE("public/contents/{id}/like")
        Observable<String> likeCancel(@Header("Authorization") String auth, @Path("id") long id);

        @POST("public/contents/{id}/read")
        Observable<String> read(@Header("Authorization") String auth, @Path("id") long id, @Body RequestBody body);

        @GET("public/user/comments")
        Observable<MyCommentsBaseBean> getMyComments(@Header("Authorization") String auth, @QueryMap Map<String, Object> query);

        @DELETE("public/comments/{id}")
        Observable<String> deleteComment(@Header("Authorization") String auth, @Path("id") long id);
    }
}
