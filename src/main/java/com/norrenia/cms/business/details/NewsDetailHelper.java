package com.norrenia.cms.business.details;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ds.http.interceptor.Transformer;
import com.ds.http.utils.GsonUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.lzcms.liveroom.util.IsLoginCheck;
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
    private final IsLoginCheck mloginCheck = new IsLoginCheck();
    private AlertDialog commendDialog;

    public NewsDetailHelper(Context context) {
        mContentCmsApi = new ContentCmsApi(context);
    }

    public ContentCmsApi getmContentCmsApi() {
        return mContentCmsApi;
    }

    public IsLoginCheck getMloginCheck() {
        return mloginCheck;
    }

    /**
     * Opens a dialog to write a comment on content id (answering comment refId); 发表 hands the
     * text to listener, whose true answer closes the dialog (else closeCommendDialog does).
     */
    public void showCommendDialog(View anchor, long id, long refId, ICommendDialogLbtnlister listener) {
        EditText text = new EditText(anchor.getContext());
        text.setHint("写评论…");
        commendDialog = new AlertDialog.Builder(anchor.getContext()).setView(text).setPositiveButton("发表", null).show();
        commendDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.onParams(id, refId, text.getText().toString())) {
                closeCommendDialog();
            }
        });
    }

    public void closeCommendDialog() {
        if (commendDialog != null) {
            commendDialog.dismiss();
        }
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

    public interface ICommendDialogLbtnlister {
        boolean onParams(long id, long ref_id, String context);
    }

    public interface ContentCallback {
        void onContent(ContentCmsInfoEntry data);
    }
}
