/*
 * Binds navigation entries into a data-bound item and can give every item one fixed width derived
 * from the screen width. On one build variant it also restyles the icon and label. The constructor
 * works out the width once. convert then applies it, binds the entry to the cmsInfo variable and
 * applies the build-specific sizes last.
 */
package com.norrenia.cms.ui.adapter.dynamic;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.BR;
import com.norrenia.cms.R;
import com.norrenia.cms.databinding.ItemCmsDynamicBinding;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.navigation.INavigationData;

public class DynamicAdapter extends BaseQuickAdapter<INavigationData, BaseViewHolder> {
    /**
     * Read only in the constructor, so changing it later affects only adapters created afterwards.
     */
    public static int defaultSize = 5;
    private int fixedWidth;

    public DynamicAdapter(boolean isWidthFixed) {
        super(R.layout.item_cms_dynamic);
        if(isWidthFixed) {
            int screenWidth = Util.getScreenWidth(CoreApp.getAppInstance());
            // Dividing by defaultSize plus a half fits five full items and half of a sixth across
            // the screen. A 1080 px screen gives 1080 / 5.5 = 196.36, which is truncated to 196
            // px.
            this.fixedWidth =(int) (screenWidth * 1.0 / (defaultSize + 0.5));
        }
    }
    public  DynamicAdapter() {
        this(false);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, INavigationData item) {
        // Zero means the width is not fixed. The cast needs the container's parent in the item
        // layout to be a RelativeLayout.
        if(fixedWidth != 0) {
            LinearLayout container = helper.getView(R.id.linear_container);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)container.getLayoutParams();
            lp.width = fixedWidth;
            container.setLayoutParams(lp);
        }
        // Reuses the binding already attached to a recycled view and creates one only when the
        // view has none yet.
        ItemCmsDynamicBinding binding = DataBindingUtil.getBinding(helper.itemView);
        if (binding == null) {
            binding = DataBindingUtil.bind(helper.itemView);
        }
        if (binding != null) {
            binding.setVariable(BR.cmsInfo, item);
        }
        // On this build the icon is set to 50 dp square and the label to 14 sp black. The cast
        // needs the image's parent to be a LinearLayout.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN) {
            ImageView imageView   = helper.getView(R.id.image);
            TextView  textView    = helper.getView(R.id.text);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            LinearLayout.LayoutParams layout =  (LinearLayout.LayoutParams) layoutParams;
            layout.width= PixelUtil.dp2px(mContext,50);
            layout.height = PixelUtil.dp2px(mContext,50);
            imageView.setLayoutParams(layout);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#000000"));

        }
    }
}
