/*
 * Agreement screen hosted in DzTopBarActivity. start places the title and the agreement code in
 * the extras, which the host turns into this fragment's arguments. onCreateView builds a padded,
 * scrolling text view, asks the server for the agreement with that code and shows the returned
 * "content" text, or a toast when the request fails.
 */
package com.norrenia.core.common_components.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.ToastUtils;

/**
 * An agreement page: the text the server gives for the agreement's code, under its title.
 */
public class NoticeDetailFragment extends Fragment {

    public static void start(Context context, String code, String title) {
        // A right icon of 0 means the top bar shows no icon.
        Bundle bundle = DzTopBarActivity.getTitleBundle(0, title);
        // onCreateView reads this "code" value back through requireArguments.
        bundle.putString("code", code);
        DzTopBarActivity.start(context, NoticeDetailFragment.class.getName(), new Intent().putExtras(bundle));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView content = new TextView(requireContext());
        // 15 dp turned into pixels, for example 30 px at a density of 2.0.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // Puts the single text view in a ScrollView so that long agreement texts can scroll.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(content);
        // The path is "public/agreements/" plus the code, passed to the current session's
        // getApiUrl.
        String url = AppApiManager.getInstance().getmSession()
                .getApiUrl("public/agreements/" + requireArguments().getString("code"));
        // The request starts every time the view is created, so a recreated view fetches the text
        // again.
        HttpUtil.doGet(url, null, new IHttpResponseListener() {
            @Override
            public void onComplete(Object url, String jsonResult) {
                // The reply must be a JSON object with a string "content" field; any other shape
                // makes the parse or the lookup throw.
                content.setText(JsonParser.parseString(jsonResult).getAsJsonObject().get("content").getAsString());
            }

            @Override
            public void onError(Object url, ApiException error) {
                // The toast uses the text view's context, and the text stays empty.
                ToastUtils.toastApiexceFunction(content.getContext(), error);
            }
        });
        return scrollView;
    }
}
