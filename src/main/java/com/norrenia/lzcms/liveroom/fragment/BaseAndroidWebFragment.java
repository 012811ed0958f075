/*
 * Shows a single web page in a fragment-owned WebView with JavaScript on. The URL is read from the
 * arguments once, when the view is created.
 */
package com.norrenia.lzcms.liveroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page: loads the URL given under "BaseAndroidWebFragment_web_url"; its links open in place.
 */
public class BaseAndroidWebFragment extends Fragment {
    /**
     * Protected so subclasses can reach the page after onCreateView has built it.
     */
    protected WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws IllegalStateException if the fragment was given no arguments.
        webView.loadUrl(requireArguments().getString("BaseAndroidWebFragment_web_url"));
        return webView;
    }
}
