/*
 * Custom playback controls, inflated as a data-bound layout over an IjkVideoView. The player works
 * through a list of PlaybackFileBean files one after another and starts again from the first after
 * the last. The player's duration and state callbacks write into observable fields bound to the
 * layout, while the seek bar and the play button write back to the player. start() does nothing
 * until a file list has chosen a current file. setVideoView wires the listeners that drive
 * progress, completion and error handling.
 */
package com.norrenia.liveshop.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.norrenia.liveshop.R;
import com.norrenia.liveshop.core.utils.CollectionUtil;
import com.norrenia.liveshop.core.utils.StringConvert;
import com.norrenia.liveshop.databinding.LayoutVideoControllerBinding;
import com.norrenia.modulecommon.liveshop.model.PlaybackFileBean;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.videoijkplayer.media.IjkVideoView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Iterator;
import java.util.List;

/**
 * @Description  自定义视频控制器
 */
public class VideoController extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "VideoController";
    private IjkVideoView videoView;
    private LayoutVideoControllerBinding binding;
    private List<PlaybackFileBean> playbackFileBeans;
    private ObservableBoolean isPlaying = new ObservableBoolean();
    private ObservableLong currentTime = new ObservableLong();
    private ObservableLong totalTime = new ObservableLong();
    private ObservableInt progress = new ObservableInt();
    /**
     * The file now loaded. start() replays it, and the error dialog's OK action reloads it.
     */
    private PlaybackFileBean currPlayback;
    /**
     * The total length last reported by the player, kept so that seek bar percentages can be
     * turned back into a position.
     */
    private long totalDuration;

    private int currentIndex;

    /**
     * True while the user drags the seek bar. During a drag, setProgress stops updating the bound
     * progress and time values.
     */
    private boolean seekIsDragged = false;

    public VideoController(@NonNull Context context) {
        this(context, null);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToParent set to true, so the layout becomes a child of this
        // FrameLayout. The observables are handed to the binding right after, so later set calls
        // on them reach the views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_video_controller, this, true);
        binding.setIsPlaying(isPlaying);
        binding.setCurrentTime(currentTime);
        binding.setTotalTime(totalTime);
        binding.setProgress(progress);
        binding.seekVideoProgress.setOnSeekBarChangeListener(this);
        // A click pauses a playing video. Otherwise it reloads the current file through start()
        // when the player is not in a playback state, and resumes in place when it is.
        binding.imageVideoPlay.setOnClickListener(v -> {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    if (!videoView.isInPlaybackState()) {
                        start();
                    } else {
                        videoView.start();
                    }
                }
            }
        });
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        if (this.videoView != null) {
            // The player reports (total, current), while setProgress takes the two values in the
            // opposite order.
            this.videoView.addOnDurationListener((total, current) -> setProgress(current, total));
            this.videoView.addOnStatusChangeListener(curState -> {
                // Preparing, prepared and playing show as playing, and every other state shows as
                // paused.
                isPlaying.set(curState == IjkVideoView.STATE_PREPARED || curState == IjkVideoView.STATE_PREPARING || curState == IjkVideoView.STATE_PLAYING);
            });
            this.videoView.setOnCompletionListener(iMediaPlayer -> startNext());
            // showPlayErrorDialog always returns true, and that value is what this listener hands
            // back to the player.
            this.videoView.setOnErrorListener((iMediaPlayer, what, extra) -> {
                return showPlayErrorDialog();
            });
        }
    }

    private boolean showPlayErrorDialog() {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("播放失败")
                .setMessage("是否重新加载？")
                .addAction(R.string.cancel, (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                    start();
                }).show();
        return true;
    }

    /**
     * Steps to the next file and wraps to the first. With three files and currentIndex 2, the
     * index becomes 3, which is not below the size, so it resets to 0 and the first file plays
     * again.
     */
    private void startNext() {
        currentIndex++;
        if (currentIndex >= playbackFileBeans.size()) {
            currentIndex = 0;
            currPlayback = playbackFileBeans.get(0);
        }
        start(playbackFileBeans.get(currentIndex));
    }

    /**
     * Setting the URI loads the file again rather than resuming, so both the play button's reload
     * and the error retry go through here.
     */
    private void start(PlaybackFileBean playbackFileBean) {
        currPlayback = playbackFileBean;
        videoView.setVideoURI(Uri.parse(CommonExtensionMethods.encodeChinese(currPlayback.getFileUrl())));
        videoView.start();
    }

    public void start() {
        if (currPlayback != null)
            start(currPlayback);
    }

    private void seekTo(long current) {
        videoView.seekTo((int) current);
    }

    private int getRealCurrent(int current) {
        if (currPlayback == null || CollectionUtil.isEmpty(playbackFileBeans)){
            return current;
        }
        // 只检查第一个文件：若不是当前文件，则加上其时长
        int realCurrent = 0;
        Iterator<PlaybackFileBean> iterator = playbackFileBeans.iterator();
        if (iterator.hasNext()) {
            PlaybackFileBean p = iterator.next();
            if (p != currPlayback) {
                realCurrent += p.getFileDuration();
            }
        }
        return realCurrent + current;
    }

    /**
     * Skips the update when both values are zero or less. totalDuration is stored even during a
     * drag, so the release can still seek. With current 30000 and total 120000, progress becomes
     * 25 and the time fields get both values. A total of zero leaves progress as it was.
     */
    private void setProgress(long realCurrent, long totalDuration) {
        if (realCurrent <= 0 && totalDuration <=0)
        {
            return;
        }

        this.totalDuration = totalDuration;
        if (seekIsDragged) return;
        if (totalDuration > 0) {
            progress.set((int) ((realCurrent * 100 * 1.0f / totalDuration)));
        }
        currentTime.set(realCurrent);
        totalTime.set(totalDuration);
    }

    /**
     * A null or empty list is ignored and the previous list stays. The current file is taken at
     * the existing currentIndex, which is not reset here, so it is 0 only before any file has
     * finished.
     */
    public void setPlaybackFileBeans(List<PlaybackFileBean> playbackFileBeans) {
        if (!CollectionUtil.isEmpty(playbackFileBeans)) {
            this.playbackFileBeans = playbackFileBeans;
            currPlayback = this.playbackFileBeans.get(currentIndex);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // During a drag only the time label changes, computed from the percent. For example, a
            // total of 120000 at progress 50 shows the time for 60000.
            binding.textCurrentDuration.setText(StringConvert.getVideoTime((long) (totalDuration * progress * 1.0f / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekIsDragged = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekIsDragged = false;
        // The seek happens once, on release, at the same percent of the stored total. If no total
        // is known yet, the drag causes no seek.
        if (totalDuration > 0)
            seekTo((long) (totalDuration * seekBar.getProgress() * 1.0f / 100));
    }
}
