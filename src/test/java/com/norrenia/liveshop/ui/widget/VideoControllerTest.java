/*
 * Drives VideoController over an IjkVideoView with two playback files backed by Robolectric's
 * shadow media player. Starting plays the first file, the play button toggles pause, and a timer
 * updates the seek bar and time labels. Dragging the bar seeks, a finished file advances to the
 * next and the list wraps round, and an error shows a dialog whose confirm reloads. Time moves
 * forward only by idling the main looper, which advances the shadow players' positions and runs
 * the controller's posted updates, so each check sees an exact elapsed time.
 */
package com.norrenia.liveshop.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.ds.http.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.norrenia.liveshop.databinding.LayoutVideoControllerBinding;
import com.norrenia.modulecommon.liveshop.model.PlaybackFileBean;
import com.norrenia.videoijkplayer.media.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {
    private static final String FIRST = "http://media.test/第一.mp4";
    /**
     * The first URL percent-encoded; its media info is registered under this form and the view is
     * expected to carry it.
     */
    private static final String FIRST_ENCODED = "http://media.test/%E7%AC%AC%E4%B8%80.mp4";
    private static final String SECOND = "http://media.test/second.mp4";

    @Test
    public void playsTheFilesInTurnShowsProgressSeeksAndReloadsAfterAnError() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST_ENCODED), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player the shadow creates, so the newest one can be made to fail later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity activity = Robolectric.setupActivity(Activity.class);
        IjkVideoView video = new IjkVideoView(activity);
        VideoController controller = new VideoController(activity);
        controller.setVideoView(video);
        controller.setPlaybackFileBeans(GsonUtils.getGson().fromJson("[{\"file_url\":\"" + FIRST
                + "\"},{\"file_url\":\"" + SECOND + "\"}]", new TypeToken<List<PlaybackFileBean>>() {}.getType()));
        // The controller's layout is its first child, and its binding gives typed access to the
        // play button, seek bar and time labels.
        LayoutVideoControllerBinding binding = DataBindingUtil.getBinding(controller.getChildAt(0));

        controller.start();
        idle(0);
        assertEquals(FIRST_ENCODED, video.getUrl());
        assertTrue(video.isPlaying());
        // While playing, the button shows the pause label; one click pauses and it shows the play
        // label.
        assertEquals("暂停", binding.imageVideoPlay.getText().toString());
        binding.imageVideoPlay.performClick();
        idle(0);
        assertFalse(video.isPlaying());
        assertEquals("播放", binding.imageVideoPlay.getText().toString());
        binding.imageVideoPlay.performClick();

        idle(30000);
        // 30 s into a 120 s file gives 30000 / 120000 = 25 percent.
        assertEquals(25, binding.seekVideoProgress.getProgress());
        assertEquals("00:30", binding.textCurrentDuration.getText().toString());
        assertEquals("02:00", binding.textTotalDuration.getText().toString());

        SeekBar bar = binding.seekVideoProgress;
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // Replays a user drag: start tracking, move to 50, then report the change as coming from
        // the user.
        seek.onStartTrackingTouch(bar);
        bar.setProgress(50);
        seek.onProgressChanged(bar, 50, true);
        idle(2000);
        // While the drag is held, the timer leaves the bar at 50 and the label reads 60 s, half of
        // 120 s, even though 2 s of play passed.
        assertEquals(50, bar.getProgress());
        assertEquals("01:00", binding.textCurrentDuration.getText().toString());
        seek.onStopTrackingTouch(bar);
        idle(1000);
        // Releasing seeks to 60 s, so after one more second of play the label reads 01:01.
        assertEquals("01:01", binding.textCurrentDuration.getText().toString());

        // 61 s plus 59 s reaches the 120 s end of the first file, so the second starts; 60 s later
        // that one ends too and the list wraps to the first.
        idle(59000);
        assertEquals(SECOND, video.getUrl());
        idle(60000);
        assertEquals(FIRST_ENCODED, video.getUrl());
        assertTrue(video.isPlaying());

        // Fails the most recently created player with an unknown error.
        shadowOf(players.get(players.size() - 1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(video.isPlaying());
        View window = dialog.getWindow().getDecorView();
        withText(window, "播放失败");
        // withText throws when no view matches, so the call above serves as the check that the
        // failure message is shown.
        withText(window, "确定").performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        // Confirming closes the dialog and plays the current file again from its URL.
        assertEquals(FIRST_ENCODED, video.getUrl());
        assertTrue(video.isPlaying());
    }

    /**
     * Returns the first view under root whose text matches; get(0) throws
     * IndexOutOfBoundsException when there is none.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Moves the paused main looper's clock ahead by millis, running every task that falls due in
     * that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
