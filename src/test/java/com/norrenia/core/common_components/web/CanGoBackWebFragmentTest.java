/*
 * Routes CanGoBackWebFragment through WhiteTopBarActRouter with a title and a URL in the bundle.
 * The test checks that the router starts WhiteTopBarActivity and builds that activity from the
 * captured intent. The fragment's root view is the WebView, and it has loaded the bundle URL. With
 * two history entries, the first back press goes back inside the web view and keeps the activity
 * open; the second press finishes the activity.
 */
package com.norrenia.core.common_components.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanGoBackWebFragmentTest {

    @Test
    public void routedPageShowsTitleLoadsUrlAndGoesBackInHistoryFirst() {
        Activity app = Robolectric.setupActivity(Activity.class);
        Bundle bundle = new Bundle();
        // The fragment reads its start URL from this bundle key.
        bundle.putString("BaseAndroidWebFragment_web_url", "http://localhost/m/eshop");
        WhiteTopBarActRouter.routeAct(app, CanGoBackWebFragment.class.getName(), "商城", "", bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The router does not open the fragment directly; it starts the white top bar host with
        // the fragment's class name.
        assertEquals(WhiteTopBarActivity.class.getName(), intent.getComponent().getClassName());
        WhiteTopBarActivity activity = Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get();

        assertEquals("商城", ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());
        CanGoBackWebFragment fragment = (CanGoBackWebFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.top_bar_fragment);
        // The cast holds because this fragment's view is the WebView itself.
        WebView webView = (WebView) fragment.getView();
        assertEquals("http://localhost/m/eshop", shadowOf(webView).getLastLoadedUrl());

        // Two entries in the shadow history make going back possible exactly once.
        shadowOf(webView).pushEntryToHistory("http://localhost/m/eshop");
        shadowOf(webView).pushEntryToHistory("http://localhost/m/eshop/item");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After one goBack the shadow history sits at its first entry, so nothing is left to go
        // back to and the press finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
