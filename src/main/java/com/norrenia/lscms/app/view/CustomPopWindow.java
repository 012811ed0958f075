/*
 * Wraps a PopupWindow configured through PopupWindowBuilder. When dimming is enabled,
 * showAtLocation lowers the host window's alpha before showing. The dismiss listener set at
 * construction puts the alpha back to 1 however the popup closes.
 */
package com.norrenia.lscms.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built by PopupWindowBuilder; it can dim the activity behind it while shown.
 */
public class CustomPopWindow {
    private final PopupWindowBuilder builder;
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        this.builder = builder;
        // The last argument makes the popup focusable, so it takes key input such as back.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        // Restores full opacity on every dismissal, including dissmiss() and back.
        popupWindow.setOnDismissListener(() -> dimBehind(1f));
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (builder.backgroundDark) {
            // Dims first so the popup appears over an already darkened window.
            dimBehind(builder.bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * Casts the builder's context to Activity, so the builder must be given an Activity.
     */
    private void dimBehind(float alpha) {
        Window window = ((Activity) builder.context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean backgroundDark;
        /**
         * Default 1f means enabling the dark background has no visible effect until an alpha below
         * 1 is set.
         */
        private float bgDarkAlpha = 1f;
        /**
         * Width and height stay 0 unless size is called.
         */
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
