package com.norrenia.lscms.app.business;

import android.content.Context;

import com.ds.http.utils.GsonUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            JSONObject query = new JSONObject().put("videos", new JSONArray().put(id));
            String answer = HttpUtil.execute(AppApiManager.getInstance().getmSession().getApiUrl("public/components"),
                    new HttpParameters(query), null);
            String video = new JSONObject(answer).getJSONArray("videos").getJSONObject(0).toString();
            return GsonUtils.getGson().fromJson(video, ContentCmsInfoEntry.VideosBean.class);
        } catch (ApiException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
