/*
 * Sends requests through RxHttp's shared OkHttp client to check what TmsHeaderInterceptor does.
 * Requests under the tms base URL carry UI version, app version, app id and accept headers, while
 * another path on the same server gets no app id. After the package version code is set to 1, the
 * server answers 500 with 10003. The interceptor then starts MainActivity from the top activity
 * and still hands the response back. A local HttpServer serving an HTML 500 shows such bodies
 * reach the caller unchanged, and the tms URL is restored in a finally block.
 */
package com.norrenia.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.ds.app.testing.AppTesting;
import com.ds.http.RxHttp;
import com.ds.http.manage.RxUrlManager;
import com.norrenia.home.ui.activity.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class TmsHeaderInterceptorTest {

    /**
     * Runs the call synchronously, so any activity the interceptor starts has already been started
     * when this returns.
     */
    private Response get(String url) throws Exception {
        return RxHttp.getClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void tmsRequestsCarryTheHeadersAndCode10003RoutesToTheMainActivity() throws Exception {
        AppTesting.useServer();
        // A resumed activity must exist so the start of MainActivity can be captured from it.
        FragmentActivity top = Robolectric.setupActivity(FragmentActivity.class);
        String app = RxUrlManager.getInstance().getUrlByKey("tms") + "public/app";

        Response ok = get(app);
        assertEquals(200, ok.code());
        assertEquals("1.0", ok.request().header("x-dfsx-uiversion"));
        assertEquals("66869", ok.request().header("x-dfsx-appversion"));
        assertEquals("YOUR_APP_ID", ok.request().header("x-dfsx-appid"));
        assertEquals("application/json;charset=UTF-8;*/*", ok.request().header("accept"));
        assertTrue(ok.body().string().contains("\"version_id\":\"66869\""));

        Response other = get(AppTesting.serverUrl() + "/public/settings");
        assertEquals(200, other.code());
        // Only tms URLs are decorated; the settings path on the same server goes out without the
        // app id header.
        assertNull(other.request().header("x-dfsx-appid"));
        assertNull(shadowOf(top).getNextStartedActivity());

        // a version the server no longer lists
        Application application = RuntimeEnvironment.getApplication();
        // Changes the version code in the package info the app reads, so the next tms request
        // reports version 1.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionCode = 1;
        Response retired = get(app);
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500, retired.code());
        assertTrue(retired.body().string().contains("10003"));

        // a 500 that is an HTML page reaches the caller as it is
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] page = "<html><body>Internal Server Error</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        broken.start();
        String tms = RxUrlManager.getInstance().getUrlByKey("tms");
        try {
            // Pointing the tms key at the broken server makes the interceptor treat its reply as a
            // tms response. The finally block restores the key and stops the server, so later
            // requests are not affected.
            RxUrlManager.getInstance().setUrl("tms", "http://127.0.0.1:" + broken.getAddress().getPort() + "/tms/");
            Response page = get(RxUrlManager.getInstance().getUrlByKey("tms") + "public/app");
            assertEquals(500, page.code());
            assertTrue(page.body().string().startsWith("<html>"));
        } finally {
            RxUrlManager.getInstance().setUrl("tms", tms);
            broken.stop(0);
        }
    }
}
