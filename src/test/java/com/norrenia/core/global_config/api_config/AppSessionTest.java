/*
 * Tests AppSession as held by AppApiManager. Before the test server is used, URLs and flags come
 * from a string resource and built-in defaults. After AppTesting.useServer, settings fetched from
 * the server replace them. The /with-embed server variant also supplies an embed web URL and fills
 * the embed column manager. handleApiVersion returns true and starts ApiVersionErrorActivity when
 * either given version is raised above what the session accepts.
 */
package com.norrenia.core.global_config.api_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ds.app.testing.AppTesting;
import com.norrenia.core.R;
import com.norrenia.core.base.activity.ApiVersionErrorActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsFromTheServerReplaceTheDefaults() {
        AppSession session = AppApiManager.getInstance().getmSession();
        // Default API URLs are the DOMAIN_NAME resource, a slash and the path.
        assertEquals(app.getString(R.string.DOMAIN_NAME) + "/v1/x", session.getApiUrl("v1/x"));
        assertEquals("https://m.ds.example", session.getBaseMobileWebUrl());
        assertEquals("", session.getBaseShareLiveUrl());
        assertFalse(session.isCloseGold());
        assertEquals("", session.getAppCopyright());

        String server = AppTesting.serverUrl();
        AppTesting.useServer();
        // With server settings the base gains an /api segment, so v1/x becomes server + /api/v1/x.
        assertEquals(server + "/api/v1/x", session.getApiUrl("v1/x"));
        assertEquals(server + "/m", AppApiManager.getInstance().getMobileWebUrl());
        assertEquals(server + "/m/live/player/", session.getBaseShareLiveUrl());
        assertEquals(server + "/m/live/playback/", session.getBaseShareBackplayUrl());
        assertTrue(session.isCloseGold());
        assertEquals("© 新闻客户端 版权所有", session.getAppCopyright());
        // The plain server gives no embed URL; the next test needs the /with-embed variant for
        // one.
        assertNull(session.getSettingsModel().getEmbedWebUrl());
    }

    @Test
    public void anEmbedApiUrlBringsTheEmbedWebUrlAndColumns() {
        AppSession session = AppTesting.useServer("/with-embed");
        // Polls until both the embed URL and the embed column tree are present, so the assert does
        // not race the loads.
        AppTesting.waitFor(() -> session.getSettingsModel().getEmbedWebUrl() != null
                && ColumnBasicListManager.getEmbedInstance().findEntryById(1) != null);
        assertEquals(AppTesting.serverUrl() + "/embed/web", session.getSettingsModel().getEmbedWebUrl());
    }

    @Test
    public void onlyAHigherMinimumVersionOpensTheVersionErrorPage() {
        AppSession session = AppTesting.useServer();
        assertFalse(session.isForceUpdateApp());
        // Equal values give false. Raising only the second argument to 3.1, or only the first to
        // 1.1, gives true.
        assertFalse(session.handleApiVersion(1, 3));
        assertTrue(session.handleApiVersion(1, 3.1));
        assertTrue(session.handleApiVersion(1.1, 3));
        // Runs the posted activity starts; the loop then expects exactly two, one per true result,
        // and nothing after them.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ApiVersionErrorActivity.class.getName(), started.getComponent().getClassName());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
