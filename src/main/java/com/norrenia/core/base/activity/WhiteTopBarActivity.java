/*
 * Top-bar host that recolours the inherited bar after DzTopBarActivity has built it, giving it a
 * white background and black texts. It also exposes the right-hand text view.
 */
package com.norrenia.core.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;

/**
 * DzTopBarActivity with a white top bar and dark texts; started through WhiteTopBarActRouter.
 */
public class WhiteTopBarActivity extends DzTopBarActivity {

    public static void startAct(Context context, String fragmentClassName, String title, String rightText, Bundle args) {
        // Does not start this activity itself; it only forwards every argument to
        // WhiteTopBarActRouter.
        WhiteTopBarActRouter.routeAct(context, fragmentClassName, title, rightText, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super must run first, because it sets the layout that findViewById searches below.
        super.onCreate(savedInstanceState);
        findViewById(R.id.top_bar).setBackgroundColor(Color.WHITE);
        // Each of these ids is cast to TextView, so the back button in the layout must be a
        // TextView as well.
        for (int id : new int[]{R.id.top_bar_back, R.id.top_bar_title, R.id.top_bar_right_text}) {
            ((TextView) findViewById(id)).setTextColor(Color.BLACK);
        }
    }

    /**
     * Callers can change or listen to the right text after onCreate has run.
     */
    public TextView getTopBarRightText() {
        return findViewById(R.id.top_bar_right_text);
    }
}
