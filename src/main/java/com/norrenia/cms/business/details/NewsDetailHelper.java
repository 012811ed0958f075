package com.norrenia.cms.business.details;

import android.content.Context;
import android.view.View;

import com.ds.http.interceptor.Transformer;
import com.ds.http.utils.GsonUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.cms.model.MyCommentsBaseBean;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * A content's detail, its comments and their praise, fetched off the main thread and answered on
 * it; hands out the synchronous content API.
 */
public class NewsDetailHelper {
    private static final int COMMENT_PAGE_SIZE = 10;

    private final ContentCmsApi mContentCmsApi;

    public NewsDetailHelper(Context context) {
        mContentCmsApi = new ContentCmsApi(context);
    }

    public ContentCmsApi getmContentCmsApi() {
        return mContentCmsApi;
    }

    /**
     * The content, or null when it can't be had. The server answers every type at the same
     * address, so type only names what is asked for.
     */
    public void getCotentInfo(long id, String type, ContentCallback callback) {
        background(() -> GsonUtils.getGson().fromJson(get("public/contents/" + id), ContentCmsInfoEntry.class))
                .subscribe(callback::onContent, e -> callback.onContent(null));
    }

    /** Page (from 1) of the content's comments, newest first; later pages are appended. */
    public void getCommendList(long id, int page, DataRequest.DataCallback<List<CommendCmsEntry>> callback) {
        String path = "public/contents/" + id + "/comments?page=" + page + "&size=" + COMMENT_PAGE_SIZE;
        background(() -> GsonUtils.getGson().fromJson(get(path), MyCommentsBaseBean.class).getData())
                .subscribe(data -> callback.onSuccess(page > 1, data), e -> callback.onFail(failure(e)));
    }

    /**
     * Praises the comment (or takes the praise back); the callback gets, with the view as its tag,
     * whether that changed its state.
     */
    public void praiseforCmsCommend(View like, long id, boolean praise, DataRequest.DataCallbackTag callback) {
        background(() -> {
            JSONObject body = new JSONObject().put("praise", praise);
            return Boolean.parseBoolean(HttpUtil.execute(AppApiManager.getInstance().getmSession().getApiUrl("public/comments/" + id + "/praise"),
                    new HttpParameters(body), AppUserManager.getInstance().getCurrentToken()));
        }).subscribe(changed -> callback.onSuccess(like, false, changed), e -> callback.onFail(failure(e)));
    }

    private static String get(String path) throws ApiException {
        return HttpUtil.executeGet(AppApiManager.getInstance().getmSession().getApiUrl(path), null,
                AppUserManager.getInstance().getCurrentToken());
    }

    private static <T> Observable<T> background(Callable<T> call) {
        return Observable.fromCallable(call).compose(Transformer.switchSchedulers());
    }

    private static ApiException failure(Throwable e) {
        return e instanceof ApiException ? (ApiException) e : new ApiException(e.toString());
    }

    public interface ContentCallback {
        void onContent(ContentCmsInfoEntry data);
    }
}
