package com.norrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.core.R;

/**
 * Hosts any fragment, named by its class, under a top bar with a back button, the title and an
 * optional right text or icon. The intent's extras become the fragment's arguments.
 */
public class DzTopBarActivity extends BaseActivity {
    public static final String KEY_FRAGMENT = "DzTopBarActivity_fragment";
    public static final String KEY_TITLE = "DzTopBarActivity_title";
    public static final String KEY_RIGHT_ICON = "DzTopBarActivity_right_icon";
    public static final String KEY_RIGHT_TEXT = "DzTopBarActivity_right_text";

    /**
     * @param rightIconRes drawable shown at the right of the top bar, 0 for none
     */
    public static Bundle getTitleBundle(int rightIconRes, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RIGHT_ICON, rightIconRes);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    public static void start(Context context, String fragmentClassName, Intent intent) {
        context.startActivity(intent.setClass(context, DzTopBarActivity.class).putExtra(KEY_FRAGMENT, fragmentClassName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_bar);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.top_bar_title)).setText(extras.getString(KEY_TITLE));
        TextView rightText = findViewById(R.id.top_bar_right_text);
        rightText.setText(extras.getString(KEY_RIGHT_TEXT));
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, extras.getInt(KEY_RIGHT_ICON), 0);
        findViewById(R.id.top_bar_back).setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), extras.getString(KEY_FRAGMENT));
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.top_bar_fragment, fragment).commit();
        }
    }
}
