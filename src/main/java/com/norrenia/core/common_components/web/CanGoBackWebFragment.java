/*
 * Makes the system back button step back through the web view's history first, and leave the
 * screen only when no earlier page remains.
 */
package com.norrenia.core.common_components.web;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;

/**
 * A web page where back first goes back in the page's history, and only then leaves.
 */
public class CanGoBackWebFragment extends BaseAndroidWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this fragment's lifecycle, so the callback is removed along with the fragment.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // The callback is disabled first so that the activity's back handling skips it
                    // instead of calling it again; it is re-enabled for the next press.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }
}
