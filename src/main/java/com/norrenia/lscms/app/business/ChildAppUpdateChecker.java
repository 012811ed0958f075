/*
 * Checks whether the content CMS publishes a newer build of this APK. checkUpdate calls
 * getChildApkColumn, which asks ColumnBasicListManager for the column keyed "apk"; the answer
 * arrives in a callback that hands it over through a one-slot queue. checkUpdate blocks its
 * calling thread until that column arrives. It then fetches the column's first content matching
 * the configured keywords, resolves that content's attachment id to a file through the components
 * endpoint, and compares the version read from the file name with the installed version.
 */
package com.norrenia.lscms.app.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norrenia.core.common.business.ApkBuildConfigManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.lscms.app.App;
import com.norrenia.lscms.app.model.CmsFileContent;
import com.norrenia.lscms.app.model.ColumnCmsEntry;
import com.norrenia.lscms.app.model.ContentCmsEntry;
import com.google.gson.Gson;
import com.loveplusplus.update.ApkCheckResult;
import com.loveplusplus.update.AppVersion;
import com.loveplusplus.update.IApkUpdateChecker;
import com.loveplusplus.update.UrlUpdateChecker;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class ChildAppUpdateChecker implements IApkUpdateChecker {


    /**
     * Column key sent to ColumnBasicListManager to find the column that holds APK releases.
     */
    private String childApkUpdateColumnKey = "apk";

    /**
     * Capacity one. The callback clears the queue before putting, so the newest column replaces
     * any one still waiting and put finds room.
     */
    private BlockingQueue<ColumnCmsEntry> columnQueue = new LinkedBlockingQueue<>(1);

    private Context context;

    public ChildAppUpdateChecker(Context context){
        this.context = context;
    }


    @Override
    public ApkCheckResult checkUpdate(){
        // The default result is "no update, no url". It is returned unchanged when the column is
        // missing, the keywords are empty, no content has an id, or any step throws.
        ApkCheckResult result = new ApkCheckResult(false,null,null,null);
        getChildApkColumn();
        ColumnCmsEntry apkColumn = null;
        try {
            // Waits with no time limit for the callback. Only when interrupted does it try once
            // more with a 3-second poll, which yields null if nothing arrives.
            apkColumn = columnQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            try {
                apkColumn = columnQueue.poll(3, TimeUnit.SECONDS);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        try {
            String keywords = ApkBuildConfigManager.getInstance().getApkUpdateColumnKeywords();
            if (apkColumn!=null && !TextUtils.isEmpty(keywords)) {
                // Requests page 1 with size 1, so only the first matching content is considered.
                String url = App.getInstance().getmSession().getContentcmsServerUrl() + "/public/columns/" + apkColumn.getId() + "/contents?page=1&size=1&keyword="+keywords;
                String res = HttpUtil.executeGet(url, new HttpParameters(), null);
                JSONObject resJson = new JSONObject(res);
                JSONArray dataArr = resJson.optJSONArray("data");
                // Uses only the first element. A missing data array or empty result throws here,
                // which the catch below turns into the default result.
                String item0 = dataArr.optJSONObject(0).toString();
                ContentCmsEntry cmsEntry = new Gson().fromJson(item0, ContentCmsEntry.class);
                // An id of 0 counts as no content found.
                if (cmsEntry.getId()!=0) {
                    HashMap<String, String> field = cmsEntry.getFieldsMap();
                    // The field map holds strings, so the value is parsed as a double and rounded;
                    // for example, "42.0" becomes 42.
                    long apkAttachmentId = Math.round(Double.valueOf(field.get("attachment_id").toString()));
                    String contentComponentsUrl = App.getInstance().getmSession().getContentcmsServerUrl() + "/public/components";
                    JSONObject componentsJson = new JSONObject();
                    JSONArray attachmentArr = new JSONArray();
                    attachmentArr.put(apkAttachmentId);
                    // The request body is {"files":[42]} for attachment 42; the first entry of the
                    // "files" array in the response describes the APK.
                    componentsJson.put("files", attachmentArr);
                    Log.d("http", "apk content request json == " + componentsJson.toString());
                    String componentsRes = HttpUtil.execute(contentComponentsUrl, new HttpParameters(componentsJson), null);
                    JSONObject componentsResJson = new JSONObject(componentsRes);
                    JSONArray filesArr = componentsResJson.optJSONArray("files");
                    JSONObject apkFilesJson = filesArr.optJSONObject(0);
                    CmsFileContent apkFileContent = new Gson().fromJson(apkFilesJson.toString(), CmsFileContent.class);
                    // Prefixes the file name with "d=" before handing it to getAppVersionByurl, so
                    // the version is taken from the attachment's file name.
                    AppVersion netVersion = UrlUpdateChecker.getAppVersionByurl("d=" + apkFileContent.getName());
                    AppVersion currentVersion = UrlUpdateChecker.getCurrentApkVersion(context);
                    // An update is reported only when both versions could be read and the remote
                    // one is newer. The file URL is returned in both cases.
                    if (netVersion != null && currentVersion != null && netVersion.isNewerVersion(currentVersion)) {
                        result = new ApkCheckResult(true, apkFileContent.getUrl(), "", "");
                    } else {
                        result = new ApkCheckResult(false, apkFileContent.getUrl(), "", "");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each call issues a new query. The delivered entry replaces whatever the queue held, which is
     * what checkUpdate then takes.
     */
    public void getChildApkColumn(){
        ColumnBasicListManager.getInstance().queryColumnEntry(childApkUpdateColumnKey, new Action1<ColumnCmsEntry>() {
            @Override
            public void call(ColumnCmsEntry cmsEntry) {
                try {
                    columnQueue.clear();
                    columnQueue.put(cmsEntry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
