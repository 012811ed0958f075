/*
 * Error screen whose whole content is one centred text, the api_version_error string.
 */
package com.norrenia.core.base.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.R;

/**
 * Shown when the server needs a newer app than this one.
 */
public class ApiVersionErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code, so the screen needs no layout file.
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.api_version_error);
        setContentView(message);
    }
}
