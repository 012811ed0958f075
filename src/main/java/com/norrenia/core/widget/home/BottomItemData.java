/*
 * Describes one tab of a bottom navigation bar and builds that tab's view tree on demand. A caller
 * configures an instance through the nested Builder, then calls createRoot once per tab state
 * (selected or not), which produces a fresh ConstraintLayout holding a title TextView and an icon
 * ImageView. The two children are positioned against each other and against the root by fixed view
 * ids. The sign of floatMargin decides whether the icon sits above a visible title or is centred
 * with the title cleared. An optional CustomViewListener gets the finished root last to add its
 * own views.
 */
package com.norrenia.core.widget.home;

import android.content.Context;
import android.util.Size;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.common_components.img.ImageOptions;
import com.norrenia.core.utils.AndroidUtil;
import com.norrenia.core.utils.PixelUtil;

public class BottomItemData implements IBottomItemData {
    private String selectedUrl;
    private String unselectedUrl;
    private String itemTitle;
    /**
     * Invoked at the end of createRoot, after the title and icon are added, so the views it adds
     * can be constrained against their ids.
     */
    private CustomViewListener customViewListener;

    private int defaultSelectedIcon;//默认被选中图标 本地图片
    private int defaultUnselectedIcon;//默认被未选中图标 本地图片
    private int selectedColor;     //选中颜色
    private int unselectedColor;   //未选中颜色
    private Size iconSize;         //图标大小
    private int dp24;
    /**
     * Only the sign is read: 0 or more stacks the icon above a visible title, below zero centres
     * the icon and empties the title. The number itself is never applied as a margin.
     */
    private int floatMargin;       //浮动底部 下间距 为负数 则不显示
    /**
     * Handed back unchanged by upDataUI; defaults to true both here and in the Builder.
     */
    private boolean updateUI = true;  //是否需要刷新UI 覆写
    /**
     * Passed to TextView.setTextSize, which treats a plain float as sp.
     */
    private float textSize;    //文本大小，单位sp

    public interface CustomViewListener {
        void addCustomView(ConstraintLayout constraintLayout);
    }

    private BottomItemData() {
    }

    @Override
    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    @Override
    public void setUnselectedUrl(String unselectedUrl) {
        this.unselectedUrl = unselectedUrl;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    @Override
    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    @Override
    public String getSelectedUrl() {
        return selectedUrl;
    }

    @Override
    public String getUnselectedUrl() {
        return unselectedUrl;
    }

    @Override
    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public int getDefaultSelectedIcon() {
        return defaultSelectedIcon;
    }

    @Override
    public int getDefaultUnselectedIcon() {
        return defaultUnselectedIcon;
    }

    @Override
    public int getUnselectedColor() {
        return unselectedColor;
    }

    @Override
    public String getItemTitle() {
        return itemTitle;
    }

    private int getDefaultIcon(boolean isSelect) {
        return isSelect ? defaultSelectedIcon : defaultUnselectedIcon;
    }

    @Override
    public ConstraintLayout createRoot(Context context, boolean isSelect) {
        if (dp24 == 0) {
            dp24 = AndroidUtil.dp2px(context, 24);
        }
        ConstraintLayout rootLayout = new ConstraintLayout(context);
        // With clipping off, an icon or custom view that extends past the root's bounds is still
        // drawn instead of being cut off.
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        // Every root gets this same id, and the children's constraints refer to it as their parent
        // anchor.
        rootLayout.setId(10086);

        // Zero width with weight 1 gives each tab an equal share of a horizontal LinearLayout
        // parent when all siblings use weight 1.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        rootLayout.setBackgroundResource(AndroidUtil.mkRipple(context));
        rootLayout.setLayoutParams(lp);
        // The title is added before the icon, and the listener runs after both, so later views
        // draw on top of earlier ones.
        rootLayout.addView(mkTextView(context, isSelect));
        rootLayout.addView(mkImageView(context, isSelect));
        if (customViewListener != null) {
            customViewListener.addCustomView(rootLayout);
        }
        return rootLayout;
    }


    @Override
    public boolean upDataUI() {
        return updateUI;
    }

    private ImageView mkImageView(Context context, boolean isSelect) {
        ImageView imageView = new ImageView(context);
        imageView.setId(10010);
        // iconSize is never null here: Builder.create falls back to a 24dp square.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(iconSize.getWidth(), iconSize.getHeight());
        String imageUrl = isSelect ? getSelectedUrl() : getUnselectedUrl();
        // The local default icon for the current state serves as both placeholder and error image,
        // so something shows while loading and when the URL fails.
        ImageManager.getImageLoader().loadImage(imageView, imageUrl, new ImageOptions.Builder()
                .setPlaceholderId(getDefaultIcon(isSelect))
                .setErrorId(getDefaultIcon(isSelect))
                .build());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        layoutParams.startToStart = 10086;
        layoutParams.endToEnd = 10086;
        layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        // Negative: the icon is centred vertically in the root. Otherwise: the icon's bottom is
        // chained to the title's top (id 1008611), placing it directly above the bottom-pinned
        // title.
        if (floatMargin < 0) {
            layoutParams.topToTop = 10086;
            layoutParams.bottomToBottom = 10086;
        } else if (floatMargin >= 0) {
            layoutParams.bottomToTop = 1008611;
        }

        imageView.setLayoutParams(layoutParams);
        return imageView;
    }


    private TextView mkTextView(Context context, boolean isSelect) {
        TextView tvTitle = new TextView(context);
        // Full width with centred gravity keeps single-line titles centred under the icon.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(1008611);
        layoutParams.bottomToBottom = 10086;
        layoutParams.startToStart = 10086;
        layoutParams.endToEnd = 10086;
        // In the stacked mode the title keeps 8dp of space below it.
        if (floatMargin >= 0) {
            layoutParams.bottomMargin = PixelUtil.dp2px(context, 8);
        } else {
            // In the centred mode the title is constrained below the icon and the field is
            // emptied. Later createRoot and getItemTitle calls therefore also see an empty title.
            layoutParams.topToBottom = 10010;
            itemTitle = "";
        }
        tvTitle.setTextColor(isSelect ? selectedColor : unselectedColor);
        tvTitle.setSingleLine(true);
        tvTitle.setText(itemTitle);
        tvTitle.setTextSize(textSize);
        tvTitle.setLayoutParams(layoutParams);
        return tvTitle;
    }




    /**
     * Collects settings and copies them into a new BottomItemData on each create call. Unset
     * fields keep Java defaults, except textSize (14), updateUI (true) and the icon size (24dp).
     */
    public static class Builder {
        private String selectedUrl;
        private String unselectedUrl;
        private String itemTitle;
        @DrawableRes
        private int defaultSelectedIcon;//默认被选中图标 本地图片
        @DrawableRes
        private int defaultUnselectedIcon;//默认被未选中图标 本地图片
        private Size iconSize;     //图标大小
        private int dp24;
        /**
         * Left at 0, the item uses the stacked icon-above-title layout.
         */
        private int floatMargin;     //浮动底部 下间距
        private boolean updateUI;    //是否需要刷新UI 覆写
        private CustomViewListener customViewListener;
        private float textSize = 14;


        /**
         * The Context is only needed here, to turn 24dp into pixels for the default icon size.
         */
        public Builder(Context context) {
            this.dp24 = AndroidUtil.dp2px(context, 24);
            this.updateUI = true;
        }

        public BottomItemData create() {
            BottomItemData data = new BottomItemData();
            data.selectedUrl = this.selectedUrl;
            data.unselectedUrl = this.unselectedUrl;
            data.itemTitle = this.itemTitle;
            data.defaultSelectedIcon = this.defaultSelectedIcon;
            data.defaultUnselectedIcon = this.defaultUnselectedIcon;
            // A missing size becomes a 24dp square, e.g. 72x72 px on a display with density 3.
            data.iconSize = iconSize == null ? new Size(this.dp24, this.dp24) : iconSize;
            data.updateUI = updateUI;
            data.floatMargin = floatMargin;
            data.customViewListener = customViewListener;
            data.textSize = textSize;
            return data;
        }


        public Builder setSelectedUrl(String selectedUrl) {
            this.selectedUrl = selectedUrl;
            return this;
        }

        public Builder setUnselectedUrl(String unselectedUrl) {
            this.unselectedUrl = unselectedUrl;
            return this;
        }


        public Builder setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
            return this;
        }

        public Builder setDefaultSelectedIcon(@DrawableRes int defaultSelectedIcon) {
            this.defaultSelectedIcon = defaultSelectedIcon;
            return this;
        }

        public Builder setDefaultUnselectedIcon(@DrawableRes int defaultUnselectedIcon) {
            this.defaultUnselectedIcon = defaultUnselectedIcon;
            return this;
        }


        public Builder setIconSize(Size iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public Builder setUpdateUI(boolean updateUI) {
            this.updateUI = updateUI;
            return this;
        }


        public Builder setFloatMargin(int floatMargin) {
            this.floatMargin = floatMargin;
            return this;
        }

        public Builder setCustomViewListener(CustomViewListener customViewListener) {
            this.customViewListener = customViewListener;
            return this;
        }
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
    }
}
