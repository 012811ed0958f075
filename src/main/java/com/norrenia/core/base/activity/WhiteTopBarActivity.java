package com.norrenia.core.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.norrenia.core.R;

/**
 * DzTopBarActivity with a white top bar and dark texts; started through WhiteTopBarActRouter.
 */
public class WhiteTopBarActivity extends DzTopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.top_bar).setBackgroundColor(Color.WHITE);
        for (int id : new int[]{R.id.top_bar_back, R.id.top_bar_title, R.id.top_bar_right_text}) {
            ((TextView) findViewById(id)).setTextColor(Color.BLACK);
        }
    }

    public TextView getTopBarRightText() {
        return findViewById(R.id.top_bar_right_text);
    }
}
