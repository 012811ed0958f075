/*
 * Full-screen host activity. The intent carries the fragment class name and its arguments, and
 * onCreate adds that fragment only on the first creation.
 */
package com.norrenia.core.common.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.activity.BaseActivity;

/**
 * Hosts a fragment, named by its class, on the whole screen (args become its arguments);
 * subclasses started without one set their own content.
 */
public class DefaultFragmentActivity extends BaseActivity {
    private static final String KEY_FRAGMENT = "DefaultFragmentActivity_fragment";

    public static void start(Context context, String fragmentClassName, Bundle args) {
        // The class name is put in after args, so a key of the same name inside args is
        // overwritten.
        context.startActivity(new Intent(context, DefaultFragmentActivity.class).putExtras(args)
                .putExtra(KEY_FRAGMENT, fragmentClassName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentClassName = getIntent().getStringExtra(KEY_FRAGMENT);
        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // adding it here again would show it twice.
        if (fragmentClassName != null && savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClassName);
            // The fragment gets every extra, KEY_FRAGMENT included, as its arguments.
            fragment.setArguments(getIntent().getExtras());
            // android.R.id.content is the window's content frame, so the fragment fills the
            // screen.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
