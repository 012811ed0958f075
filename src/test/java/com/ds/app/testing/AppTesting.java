package com.ds.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.AppSession;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.server.ReplacementServer;

import java.util.function.BooleanSupplier;

/**
 * Runs the app against the replacement server: the tests' shared helper.
 */
public final class AppTesting {

    private AppTesting() {
    }

    /** Starts the replacement server (once per Robolectric sandbox); its root URL. */
    public static String serverUrl() {
        try {
            return ReplacementServer.start().getUrl();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** useServer("") : the app's own site. */
    public static AppSession useServer() {
        return useServer("");
    }

    /**
     * Points LocalChangeUrlHelper's URL at serverUrl() + site, runs the session's start again
     * (URLs, settings fetch) and waits until the settings have arrived.
     */
    public static AppSession useServer(String site) {
        LocalChangeUrlHelper.setChoseUrl(serverUrl() + site);
        AppSession session = AppApiManager.getInstance().getmSession();
        session.init();
        waitFor(() -> session.getSettingsModel() != null);
        return session;
    }

    /**
     * Runs the main looper until done holds (work that went to a background thread and comes
     * back to the main thread); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
