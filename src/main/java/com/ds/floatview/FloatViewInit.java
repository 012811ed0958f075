package com.ds.floatview;

import android.app.Application;

/**
 * Keeps the application that the float views are shown in.
 */
public class FloatViewInit {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
