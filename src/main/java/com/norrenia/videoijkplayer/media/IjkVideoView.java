/*
 * Wraps a MediaPlayer behind ijkplayer's listener types. setVideoURI releases any previous player
 * and prepares a new one asynchronously, and the prepared callback then applies a pending seek and
 * a pending play. currentState changes only through setState, which notifies every status
 * listener. start, pause and seekTo act at once in a playback state; otherwise they record the
 * request for when preparation ends. While playing, a main-looper runnable reports duration and
 * position each second, and onMeasure sizes the surface to the video's aspect ratio, fitted or
 * cropped.
 */
package com.norrenia.videoijkplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view: a surface and a player (Android's MediaPlayer). Reports its state and, while
 * playing, every second the duration and position.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * These values go to status listeners; isInPlaybackState treats ERROR, IDLE and PREPARING as
     * states in which the player is not driven.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /** The whole video inside the view. */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    /** The video covers the view, cropped. */
    public static final int AR_ASPECT_FILL_PARENT = 1;

    public interface OnDurationListener {
        void onDuration(long total, long current);
    }

    public interface OnStatusChangeListener {
        void onStatusChange(int curState);
    }

    private final SurfaceView surfaceView;
    /**
     * Bound to the main looper, so the progress tick and its listener calls always run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnDurationListener> durationListeners = new ArrayList<>();
    private final List<OnStatusChangeListener> statusListeners = new ArrayList<>();
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Uri uri;
    private int currentState = STATE_IDLE;
    /**
     * Set by start; cleared by pause, completion, error and a new URI. The prepared callback reads
     * it to decide whether to start.
     */
    private boolean playWhenPrepared;
    /**
     * Milliseconds to seek to once prepared, where 0 means none, so seekTo(0) before preparation
     * leaves nothing pending.
     */
    private int seekWhenPrepared;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    /**
     * Both stay 0 until the player reports a size, and onMeasure leaves the surface at full size
     * until both are positive.
     */
    private int videoWidth;
    private int videoHeight;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The loop ends once the state leaves PLAYING, e.g. after pause, completion or error;
            // start posts it again.
            if (currentState != STATE_PLAYING) return;
            for (OnDurationListener listener : durationListeners) {
                listener.onDuration(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
            }
            // Reschedules itself, so a minute-long video playing from 5 s reports (60000, 5000),
            // then (60000, 6000) a second later.
            handler.postDelayed(this, 1000);
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // The surface and the player can appear in either order; whichever comes second attaches
        // the display, either here or in setVideoURI.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                // Detaches the player so it does not keep a surface that no longer exists; the
                // next surfaceCreated attaches it again.
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
        // Centered, so when onMeasure makes the surface smaller or larger than the view, the bars
        // or the cropped part are even on both sides.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public String getUrl() {
        return uri == null ? null : uri.toString();
    }

    /** Opens uri in a new player; start() plays it once it is prepared. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Pending play and seek are reset so nothing requested for the previous video carries over
        // to this one.
        playWhenPrepared = false;
        seekWhenPrepared = 0;
        if (mediaPlayer != null) mediaPlayer.release();
        // Stops the tick, which would otherwise read duration and position from the released
        // player.
        handler.removeCallbacks(progressTick);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            // The seek runs first and then the start, so playback begins at the pending position;
            // seekTo also clears the pending value because PREPARED counts as a playback state.
            if (seekWhenPrepared > 0) seekTo(seekWhenPrepared);
            if (playWhenPrepared) start();
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        // Completion keeps the player, and PLAYBACK_COMPLETED counts as a playback state, so a
        // later start() replays at once.
        mediaPlayer.setOnCompletionListener(mp -> {
            playWhenPrepared = false;
            setState(STATE_PLAYBACK_COMPLETED);
            // ijkplayer's player object: there is none, Android's MediaPlayer plays
            if (onCompletionListener != null) onCompletionListener.onCompletion(null);
        });
        // onError returns true, which tells MediaPlayer the error is handled, so it does not go on
        // to call the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(what, extra));
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
            // The state is set after prepareAsync returns, and the prepared callback later moves
            // it on to PREPARED.
            setState(STATE_PREPARING);
        } catch (IOException e) {
            // A source that cannot be opened ends in STATE_ERROR and reaches the error listener as
            // an unknown error with IO as its extra code.
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private boolean onError(int what, int extra) {
        playWhenPrepared = false;
        setState(STATE_ERROR);
        if (onErrorListener != null) onErrorListener.onError(null, what, extra);
        return true;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            // Removing before posting keeps a single tick loop even when start is called while
            // already playing.
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
        // Set in both cases, so a start made before preparation is carried out by the prepared
        // callback.
        playWhenPrepared = true;
    }

    public void pause() {
        // Only a player that is really playing is paused, but any pending start is cancelled in
        // either case.
        if (isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
        playWhenPrepared = false;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * msec is in milliseconds; before preparation the value is kept and the prepared callback
     * applies it.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    /** AR_ASPECT_FIT_PARENT or AR_ASPECT_FILL_PARENT. */
    public void setVideoAspectRatio(int aspectRatio) {
        // Takes effect at the next measure; any value other than AR_ASPECT_FILL_PARENT is handled
        // as fit.
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void addOnDurationListener(OnDurationListener listener) {
        durationListeners.add(listener);
    }

    public void addOnStatusChangeListener(OnStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * The only place currentState changes; listeners are notified even when the state is the same
     * as before.
     */
    private void setState(int state) {
        currentState = state;
        for (OnStatusChangeListener listener : statusListeners) {
            listener.onStatusChange(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            float scaleX = (float) getMeasuredWidth() / videoWidth;
            float scaleY = (float) getMeasuredHeight() / videoHeight;
            // Example: a 1080×600 view with a 1920×1080 video gives scaleX 0.5625 and scaleY
            // 0.5556. Fit takes the smaller scale, for a 1067×600 surface with bars at the sides;
            // fill takes the larger, for 1080×608, which overflows the height and is cropped.
            float scale = aspectRatio == AR_ASPECT_FILL_PARENT ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            // Only the surface is measured again; the view keeps its own measured size, and the
            // centered surface is laid out at these exact sizes.
            surfaceView.measure(MeasureSpec.makeMeasureSpec(Math.round(videoWidth * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(videoHeight * scale), MeasureSpec.EXACTLY));
        }
    }
}
