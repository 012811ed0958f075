/*
 * A binding adapter that lays out an IjkVideoView for landscape or portrait and then starts it on
 * the bound URL. Because requireAll is false, either attribute may be missing. A missing URL
 * arrives as null and a missing flag as false, so the portrait branch runs whenever
 * isHorizontalScreen is not bound.
 */
package com.norrenia.liveshop.ui.binding.IjkVideo;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;

import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.videoijkplayer.media.IjkVideoView;
import com.norrenia.videoijkplayer.media.Settings;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * @Description 自定义IjkVideo数据绑定类
 */
public final class ViewAdapter {

    @BindingAdapter(value = {"videoPlayUrl", "isHorizontalScreen"}, requireAll = false)
    public static void setVideo(IjkVideoView ijkVideoView, String videoPlayUrl, boolean isHorizontalScreen) {
        // Returns early only when no URL was bound and the view holds none. An empty string still
        // goes on to set the layout but starts nothing. A null URL behaves the same way when the
        // view already has a URL.
        if (videoPlayUrl == null && TextUtils.isEmpty(ijkVideoView.getUrl())) return;

        if (isHorizontalScreen){
            // Landscape: a view taller than 222dp (or matching its parent, as a portrait bind
            // leaves it) shrinks to 212dp high, full width, 150dp from the top. Because 212dp is
            // under 222dp, a later portrait bind sees the view as small and expands it.
            int height = ijkVideoView.getLayoutParams().height;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT || height > QMUIDisplayHelper.dp2px(ijkVideoView.getContext(), 222)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , QMUIDisplayHelper.dp2px(ijkVideoView.getContext(), 212));
                layoutParams.topMargin = QMUIDisplayHelper.dp2px(ijkVideoView.getContext(), 150);
                // The new RelativeLayout params replace the old ones, so any earlier margins or
                // rules are lost. The portrait branch sets no top margin, so the 150dp offset is
                // gone after switching back to portrait.
                ijkVideoView.setLayoutParams(layoutParams);
            }
            ijkVideoView.setBackgroundColor(Color.parseColor("#000000"));
            ijkVideoView.setVideoAspectRatio(IjkVideoView.AR_ASPECT_FIT_PARENT);
        }else {
            // MATCH_PARENT is negative, so a view that already matches its parent also passes this
            // check and gets fresh full-size params.
            if (ijkVideoView.getLayoutParams().height < QMUIDisplayHelper.dp2px(ijkVideoView.getContext(), 222)){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT);
                ijkVideoView.setLayoutParams(layoutParams);
            }
            ijkVideoView.setVideoAspectRatio(IjkVideoView.AR_ASPECT_FILL_PARENT);
        }
        Settings settings = new Settings(ijkVideoView.getContext().getApplicationContext());
        settings.setPlayer(2);
        // The URL goes through encodeChinese before Uri.parse, and playback starts straight after
        // setVideoURI.
        if (!TextUtils.isEmpty(videoPlayUrl)) {
            ijkVideoView.setVideoURI(Uri.parse(CommonExtensionMethods.encodeChinese(videoPlayUrl)));
            ijkVideoView.start();
        }
    }

}
