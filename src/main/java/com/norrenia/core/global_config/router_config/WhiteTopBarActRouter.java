/*
 * Builds an intent for WhiteTopBarActivity that carries the top bar's title, the right-hand text
 * or icon, the fragment class name and the caller's arguments, then starts it.
 */
package com.norrenia.core.global_config.router_config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;

/**
 * Opens a fragment, named by its class, in WhiteTopBarActivity; args become its arguments.
 */
public class WhiteTopBarActRouter {

    public static void routeAct(Context context, String fragmentClassName, String title, String rightText, Bundle args) {
        // The icon id is 0 here, and the right-hand text is added to the same bundle.
        Bundle topBar = DzTopBarActivity.getTitleBundle(0, title);
        topBar.putString(DzTopBarActivity.KEY_RIGHT_TEXT, rightText);
        start(context, fragmentClassName, topBar, args);
    }

    public static void routeAct(Context context, String fragmentClassName, String title, int rightIconRes, Bundle args) {
        start(context, fragmentClassName, DzTopBarActivity.getTitleBundle(rightIconRes, title), args);
    }

    private static void start(Context context, String fragmentClassName, Bundle topBar, Bundle args) {
        // Extras are added in the order args, top bar, fragment name, so any key in args that has
        // the same name as a top bar key is overwritten.
        context.startActivity(new Intent(context, WhiteTopBarActivity.class).putExtras(args).putExtras(topBar)
                .putExtra(DzTopBarActivity.KEY_FRAGMENT, fragmentClassName));
    }
}
