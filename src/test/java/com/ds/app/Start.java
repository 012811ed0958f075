/*
 * A Robolectric driver that runs the app against a server and prints what the screen shows at each
 * step. walk launches MainActivity, accepts the consent notice, skips the guide and waits for the
 * first tab's list to fill, handing each step's visible texts to a callback. start prints those
 * texts and, when native graphics are available, draws the final decor view into target/start.png.
 * serve, idle and texts are public static and can be used on their own.
 */
package com.ds.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.testing.AppTesting;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.home.R;
import com.norrenia.home.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** The start command (README "Start"), left out of the tests by surefire's default includes. */
@RunWith(Start.Runner.class)
public class Start {

    /** Native graphics (real pixels) where the host has them: x86_64. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // Runs when the runner class loads, before any test is configured. Other architectures
            // keep the default graphics mode, and start then skips the PNG.
            if (System.getProperty("os.arch").matches("amd64|x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws IOException {
        // Each step prints as a header line followed by one line per text.
        View screen = walk((step, texts) -> System.out.println("== " + step + "\n" + String.join("\n", texts)))
                .getWindow().getDecorView();
        // Without native graphics the view draws no real pixels, so no image is written and only
        // the texts are output.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("== no PNG: Robolectric renders no pixels on " + System.getProperty("os.arch"));
            return;
        }
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality value
        // of 100 does not change the output.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target/ is relative to the working directory, and try-with-resources closes the file
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: target/start.png");
    }

    /** Launches MainActivity and walks consent, guide (skipped) and tabs, giving step each one's texts. */
    public static MainActivity walk(BiConsumer<String, List<String>> step) {
        // serve runs before the activity is built, so the first screen already sees a signed-in
        // user and a loaded column tree.
        serve();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        step.accept("consent", texts());
        // The consent notice is the fragment tagged "notice"; clicking its yes button moves the
        // app on to the guide.
        activity.getSupportFragmentManager().findFragmentByTag("notice").requireView()
                .findViewById(com.norrenia.core.R.id.tv_notice_yes).performClick();
        // 100 ms of looper time lets the messages posted after the click run before the texts are
        // read.
        idle(100);
        step.accept("guide", texts());
        activity.findViewById(R.id.jump_guide).performClick();
        // The list is taken as the first child of the first tab's content frame, so a change to
        // that layout breaks this lookup.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("main_tab_0")
                .requireView().findViewById(com.norrenia.core.R.id.frame_content)).getChildAt(0);
        // Each check advances the clock by 100 ms and then needs more than one item in the list;
        // idle returns true only so it can sit inside the condition.
        AppTesting.waitFor(() -> idle(100) && list.getAdapter().getItemCount() > 1);
        // One more second lets posts delayed by up to a second run before the last snapshot.
        idle(1000);
        step.accept("tabs", texts());
        return activity;
    }

    /** Signs in (a verified phone), points the app at the server and waits for its column tree. */
    public static void serve() {
        AppUserManager.getInstance().setCurrentToken("token-zhang");
        AppUserManager.getInstance().setCurrentUserId(7);
        // With a token, user id 7 and a verified phone set, the app behaves as if signed in,
        // without any login screens.
        AppUserManager.getInstance().setPhoneVerified(true);
        // the host plays no media: each video is a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppTesting.useServer();
        // Column 1 being found shows that the column tree has arrived from the server.
        AppTesting.waitFor(() -> ColumnBasicListManager.getInstance().findEntryById(1) != null);
    }

    /** Lets the main looper's clock move on. */
    public static boolean idle(long millis) {
        // Runs every main-looper task due within millis while advancing the fake clock; the result
        // is always true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    /** The texts on screen in every window (the activity's, then dialogs'), top to bottom. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(window, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown cuts off its whole subtree, since isShown is false for its
        // children too.
        if (!view.isShown()) {
            return;
        }
        // Empty texts, and views with no part visible on screen, are skipped, because
        // getGlobalVisibleRect is false when nothing of the view can be seen.
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order after their parent, so texts come out depth-first
        // with parents first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
