/*
 * Checks that ViewAdapter.setVideo lays out an IjkVideoView inside a RelativeLayout according to
 * the orientation flag. For portrait the view fills the parent and plays the URL in
 * percent-encoded form. For landscape it gets a 212dp height, a 150dp top margin and a black
 * background, and a null URL leaves the view untouched. Each case uses a fresh view added at a
 * known dp height, so any layout change can be told apart from the starting state.
 */
package com.norrenia.liveshop.ui.binding.IjkVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norrenia.videoijkplayer.media.IjkVideoView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ViewAdapterTest {
    /**
     * Percent-encoded form of the raw URL used in the portrait case; the view is expected to end
     * up holding this form.
     */
    private static final String ENCODED = "http://media.test/%E7%9B%B4%E6%92%AD.mp4";

    @Test
    public void setVideoLaysTheViewOutByOrientationAndPlaysTheEncodedUrl() {
        // Registers the encoded source with a 60000 ms duration and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ENCODED), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout parent = new RelativeLayout(activity);

        IjkVideoView portrait = add(parent, 100);
        ViewAdapter.setVideo(portrait, "http://media.test/直播.mp4", false);
        // Idling the main looper lets preparation and start run before isPlaying is read.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portrait.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(ENCODED, portrait.getUrl());
        assertTrue(portrait.isPlaying());

        IjkVideoView landscape = add(parent, 400);
        ViewAdapter.setVideo(landscape, ENCODED, true);
        params = (RelativeLayout.LayoutParams) landscape.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(QMUIDisplayHelper.dp2px(activity, 212), params.height);
        assertEquals(QMUIDisplayHelper.dp2px(activity, 150), params.topMargin);
        assertEquals(Color.BLACK, ((ColorDrawable) landscape.getBackground()).getColor());

        IjkVideoView none = add(parent, 400);
        ViewAdapter.setVideo(none, null, true);
        // 400dp is the height add gave the view, so a null URL changed no layout and set no
        // background or URL.
        assertEquals(QMUIDisplayHelper.dp2px(activity, 400), none.getLayoutParams().height);
        assertNull(none.getBackground());
        assertNull(none.getUrl());
    }

    /**
     * Adds a new video view to the parent at full width and the given height, converted from dp
     * with the display density.
     */
    private static IjkVideoView add(RelativeLayout parent, int heightDp) {
        IjkVideoView view = new IjkVideoView(parent.getContext());
        parent.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(parent.getContext(), heightDp)));
        return view;
    }
}
