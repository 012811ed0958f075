/*
 * Holds one window and one colour, and switches the window's status bar and navigation bar between
 * that colour and black.
 */
package com.norrenia.core.common.Util;

import android.graphics.Color;
import android.view.Window;

/**
 * Tints the status and navigation bars of one window with one colour.
 */
public class SystemBarTintManager {
    private final Window window;
    private final int color;

    public SystemBarTintManager(Window window, int color) {
        this.window = window;
        this.color = color;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Disabling sets black; it does not bring back the bar's earlier colour.
        window.setStatusBarColor(enabled ? color : Color.BLACK);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        window.setNavigationBarColor(enabled ? color : Color.BLACK);
    }
}
