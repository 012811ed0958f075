/*
 * Header bar for a content detail page: back closes the host Activity, the more button opens a
 * share popup built from the current entry, and the listen button drives text-to-speech through a
 * ReadNewsWebHelper. setContentEntry must be called first; it stores the entry the share popup
 * reads and, for non-video entries outside the LUZHOU build, starts the helper, whose init result
 * reveals the listen button. Clicking listen pauses or resumes a reading in progress, or else asks
 * the HeadListener for the page text and reads it. onDestroy, fired through the lifecycle
 * observer, frees the helper and clears the field.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.cms.R;
import com.norrenia.cms.business.details.ReadNewsWebHelper;
import com.norrenia.cms.util.CmsExtensionMethods;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;

public class CmsContentHeader extends RelativeLayout implements View.OnClickListener , LifecycleObserver {

    ImageView imageTopListener;
    ReadNewsWebHelper readNewsWebHelper;
    private static final int TTS_INIT_TRIES = 3;
    /**
     * Counts failed init attempts across retries and is never reset, so with TTS_INIT_TRIES at 3
     * the helper is built 3 times in total: failures 1 and 2 retry, failure 3 stops.
     */
    private int ttsInitFailures;
    ContentCmsInfoEntry cmsInfoEntry;
    HeadListener headListener;

    public void setHeadListener(HeadListener headListener) {
        this.headListener = headListener;
    }

    public void setContentEntry(@NonNull ContentCmsInfoEntry cmsInfoEntry) {

        this.cmsInfoEntry = cmsInfoEntry;
        // Video entries skip TTS, so readNewsWebHelper stays unset and the listen button is not
        // revealed here.
        if ("video".equals(cmsInfoEntry.getType())) {
            return;
        }
        // Skipped in the LUZHOU build, which shows the center image set up in the constructor
        // instead. A second call builds a new helper, and the old one's retry chain then stops at
        // the identity check.
        if(checkBuildApk()){
            initTTSRead();
        }
    }
    private boolean checkBuildApk(){
        return AppBuildManager.getInstance().getBuildApk()!=BuildApk.LUZHOU;
    }
    public CmsContentHeader(Context context) {
        this(context,null);
    }

    public CmsContentHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CmsContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout to this view; every findViewById below depends on these ids being in
        // it.
        LayoutInflater.from(context).inflate(R.layout.layout_cms_details_header,this,true);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.top_more).setOnClickListener(this);
        imageTopListener=findViewById(R.id.top_listener);
        imageTopListener.setOnClickListener(this);
        findViewById(R.id.luzhou_center_img).setVisibility(AppBuildManager.getInstance().getBuildApk()== BuildApk.LUZHOU?VISIBLE:GONE);
    }

    private void initTTSRead(){
        ReadNewsWebHelper helper = readNewsWebHelper =new ReadNewsWebHelper(getContext());
        // A false result frees that helper and, on the UI thread's next turn (the engine may fail
        // within init), builds a fresh one, TTS_INIT_TRIES times at most. The listen button is
        // shown only after init reports success.
        readNewsWebHelper.init(initSucceeded -> {
                if (!initSucceeded){
                    post(() -> {
                        helper.destroy();
                        // The identity check stops retries for a helper that has since been
                        // replaced, or cleared by onDestroy.
                        if (readNewsWebHelper == helper && ++ttsInitFailures < TTS_INIT_TRIES) {
                            initTTSRead();
                        }
                    });
                }else{
                    imageTopListener.setVisibility(VISIBLE);
                }
        });
        /**
         * 设置播放状态改变监听
         */
        readNewsWebHelper.setOnPlayingStateChangeListener(isPlaying -> post(()-> setTtfListenerGif(isPlaying)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back requires the view to have an Activity context, since the cast below fails
        // otherwise.
        if (id == R.id.image_back) {
            ((Activity)getContext()).finish();
        } else if (id == R.id.top_more) {
            // With no entry yet there is nothing to share, so the click is ignored.
            if (cmsInfoEntry == null) {
                return;
            }

            ReportModel reportModel = new ReportModel(ReportType.cms_content, cmsInfoEntry.getId(), cmsInfoEntry.getTitle());
            BlackNumSharePopupWindow blackNumSharePopupWindow = new BlackNumSharePopupWindow(getContext(), true,  cmsInfoEntry.getTitle(), cmsInfoEntry.getThumb(),
                    cmsInfoEntry.getPublish_time(), cmsInfoEntry.getId(),reportModel, CmsExtensionMethods.getShareContent(cmsInfoEntry), null);
            blackNumSharePopupWindow.setDeleteVisible(false);
            blackNumSharePopupWindow.show(v);
        }else if (id==R.id.top_listener){
            // 1: 正在朗读, 2: 已暂停
            if (readNewsWebHelper.getCurrentState()== 1){
                readNewsWebHelper.pauseVoice();
            }else if (readNewsWebHelper.getCurrentState()==2){
                readNewsWebHelper.resumeVoice();
            }else{
                // Any other state starts a fresh reading; without a HeadListener the click does
                // nothing.
                if (headListener != null) {
                    headListener.getWebBodyContent(value -> {
                        if (!TextUtils.isEmpty(value)){
                            // The pattern removes the two-character text sequences backslash-t,
                            // backslash-n and backslash-s, not real whitespace, so a value holding
                            // a, a literal backslash, n and b becomes ab; the result is then
                            // trimmed and read.
                            String newStr=value.replaceAll("\\\\t|\\\\n|\\\\s","");//去除制表符
                            readNewsWebHelper.setNewsText(newStr.trim());
                            readNewsWebHelper.readNewsPage();
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置TTF竖线播放动图
     * @param isPlaying
     */
    private void setTtfListenerGif(boolean isPlaying){
        // The animated icon is shown while playing, and the static one otherwise.
        int res;
        if (isPlaying){
            res = R.drawable.icon_cms_listener_gif;
        }else{
            res = R.drawable.icon_cms_listener;
        }
        ImageManager.getImageLoader().loadImage(imageTopListener,res);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        // Clearing the field after destroy makes a pending retry's identity check fail, so no new
        // helper is built after teardown.
        if (readNewsWebHelper!=null){
            readNewsWebHelper.destroy();
            readNewsWebHelper=null;
        }
    }

    /**
     * 获取webView的文本内容
     */
    public interface HeadListener{
        void getWebBodyContent(ValueCallback<String> callback);
    }
}
