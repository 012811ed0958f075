/*
 * Wraps the content API's endpoints in blocking methods that return model objects parsed with
 * Gson. Reads go through get, which builds the URL from the session and sends the current user's
 * token. Column pages go through columnPage, 20 items at a time. JSON and API failures are
 * rethrown as IllegalStateException. createCmsCommend is the only asynchronous call: it posts on
 * the IO scheduler and reports to its callback on the main thread.
 */
package com.norrenia.lscms.app.business;

import android.content.Context;

import com.ds.http.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lscms.app.model.CWLNamesBean;
import com.norrenia.lscms.app.model.CwlLatestBean;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Synchronous calls of the content API: they block, so they run off the main thread, and a failure
 * throws an unchecked exception.
 */
public class ContentCmsApi {

    public ContentCmsApi(Context context) {
    }

    /** The video component of that id. */
    public ContentCmsInfoEntry.VideosBean getWebVideoBeanById(long id) {
        try {
            // The body asks for a list of video ids, here just one, e.g. {"videos":[42]}; the
            // answer's videos array is read at index 0.
            JSONObject query = new JSONObject().put("videos", new JSONArray().put(id));
            // This call passes null where the other requests pass the user's token.
            String answer = HttpUtil.execute(AppApiManager.getInstance().getmSession().getApiUrl("public/components"),
                    new HttpParameters(query), null);
            // An empty videos array makes getJSONObject(0) throw a JSONException, which the catch
            // below turns into an IllegalStateException.
            String video = new JSONObject(answer).getJSONArray("videos").getJSONObject(0).toString();
            return GsonUtils.getGson().fromJson(video, ContentCmsInfoEntry.VideosBean.class);
        } catch (ApiException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The column's newest contents (its first page). */
    public List<ContentCmsEntry> getSyniColumnList(long columnId) {
        return getSyniColumnList(columnId, 1);
    }

    /** Page (from 1, 20 a page) of the column's contents, newest first. */
    public List<ContentCmsEntry> getSyniColumnList(long columnId, int page) {
        try {
            // The page's JSON is an object whose data array holds the contents;
            // getSyniColumnListTotal reads total from the same object.
            String contents = new JSONObject(columnPage(columnId, page)).getJSONArray("data").toString();
            return GsonUtils.getGson().fromJson(contents, new TypeToken<List<ContentCmsEntry>>() { }.getType());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many contents the column has. */
    public int getSyniColumnListTotal(long columnId) {
        try {
            // Fetches page 1 only to read its total count; the contents on that page are
            // discarded.
            return new JSONObject(columnPage(columnId, 1)).getInt("total");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lotteries. */
    public List<CWLNamesBean> getCWLNames() {
        return GsonUtils.getGson().fromJson(get("public/lotteries"), new TypeToken<List<CWLNamesBean>>() { }.getType());
    }

    /** The lottery's newest draw. */
    public CwlLatestBean getLastestCwl(String name) {
        return GsonUtils.getGson().fromJson(get("public/lotteries/" + name + "/draws?size=1"), CwlLatestBean.class);
    }

    /** The lottery's newest size draws. */
    public List<CwlLatestBean.DataBean> getCwlList(String name, int size) {
        // Same endpoint as getLastestCwl, but asks for size draws instead of one and returns only
        // the data array of the answer.
        return GsonUtils.getGson().fromJson(get("public/lotteries/" + name + "/draws?size=" + size), CwlLatestBean.class).getData();
    }

    /**
     * Posts text as the signed-in user's comment on content id, answering comment refId (-1:
     * none); the callback gets the new comment's id on the main thread.
     */
    public void createCmsCommend(long id, long refId, String text, DataRequest.DataCallback callback) {
        // The JSON body carries text and ref_id, the token is the current user's, and the response
        // body is parsed with Long.parseLong as the new comment's id. An error that is not already
        // an ApiException is wrapped in one built from its toString, so onFail always receives an
        // ApiException.
        Observable.fromCallable(() -> HttpUtil.execute(url("public/contents/" + id + "/comments"),
                new HttpParameters(new JSONObject().put("text", text).put("ref_id", refId)),
                AppUserManager.getInstance().getCurrentToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentId -> callback.onSuccess(false, Long.parseLong(commentId)),
                        e -> callback.onFail(e instanceof ApiException ? (ApiException) e : new ApiException(e.toString())));
    }

    private String columnPage(long columnId, int page) {
        return get("public/columns/" + columnId + "/contents?page=" + page + "&size=20");
    }

    private static String get(String path) {
        try {
            return HttpUtil.executeGet(url(path), null, AppUserManager.getInstance().getCurrentToken());
        } catch (ApiException e) {
            // The API error's message is kept as the message of the unchecked exception.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static String url(String path) {
        return AppApiManager.getInstance().getmSession().getApiUrl(path);
    }
}
