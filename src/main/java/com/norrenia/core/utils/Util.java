package com.norrenia.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norrenia.core.common.Util.SystemBarTintManager;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.common_components.img.ImageOptions;

public class Util {

    /** Height of the system navigation bar, 0 where the system gives none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Lets the activity's window draw its system bars and tints the status bar with color. */
    public static SystemBarTintManager applyKitKatTranslucency(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        SystemBarTintManager tintManager = new SystemBarTintManager(window, color);
        tintManager.setStatusBarTintEnabled(true);
        return tintManager;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Loads the image at url into view, with the options' placeholder and error images if given. */
    public static void LoadThumebImage(ImageView view, String url, ImageOptions options) {
        if (options == null) {
            ImageManager.getImageLoader().loadImage(view, url);
        } else {
            ImageManager.getImageLoader().loadImage(view, url, options);
        }
    }
}
