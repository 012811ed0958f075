/*
 * Plays one radio stream through the shared AudioPlayMgrIjk player and reports state and position
 * to a single listener. start either resumes a paused stream with the same URL, or stops playback
 * and starts the new one; the player callbacks set currentState and notify the listener. While the
 * stream has a positive duration, a Timer task polls the position once a second and posts it to
 * the main thread. pause, restart and stop change both currentState and userTagState. release ends
 * the poll and its timer, so it has to be the last call.
 */
package com.norrenia.lscms.app.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 收音台的播放管理，为了方便管理状态，避免与其他的播放控制混淆，收音台这边的播放单独使用一套多媒体播放控制。
 */
public class RadioManager {
    /**
     * Holds the last state seen from player callbacks or user actions, one of the STATE_ constants
     * below.
     */
    private int currentState=STATE_INIT;
    public static final int STATE_INIT=0;
    public static final int STATE_PREPARE=1;
    public static final int STATE_PLAYING=2;
    public static final int STATE_ERROR=3;
    public static final int STATE_COMPLETE=4;
    public static final int STATE_PAUSE=5;
    public static final int STATE_LOADING=6;
    private OnRadioEventListener onRadioEventListener;
    //记录用户的自定义状态的，这个状态指的是除去播放/完成/错误/等状态后用户点击暂停/播放所改变的状态。
    private int userTagState = STATE_INIT;
    private String mUrl;
    public RadioManager(OnRadioEventListener listener){
        this.onRadioEventListener=listener;
    }

    public int getCurrentState(){
        return currentState;
    }

    /**
     * At most one poll task is kept: start and release cancel it before anything new is scheduled.
     */
    private MyTask timeTask;

    /**
     * 开始播放
     * @param newUrl 播放地址
     */
    public void start(String newUrl){
        cancelTask();
        // Example: start("a"), pause(), start("a") resumes; start("b") after that, or start("a")
        // after stop(), plays from scratch.
        if(mUrl!=null&&mUrl.equals(newUrl)&&userTagState== STATE_PAUSE){//判断地址是否是一致的，以及判断用户最后手动操作改变的状态是不是暂停。
            restart();
            //恢复之前，如果已经有长度了，那么就是加载过了，那么可以轮询
            if(AudioPlayMgrIjk.getInstance().getDuration()>0){
                startTask();
            }
            return;
        }
        mUrl=newUrl;
        // Resets both states to STATE_INIT and notifies before the new stream starts.
        stop();
        AudioPlayMgrIjk.getInstance().start(mUrl, new AudioPlayMgrIjk.OnMediaPlayListener() {
            @Override
            public void onStart(String url) {
                currentState=STATE_PLAYING;
                notifyStateChanged();
            }

            @Override
            public void onPrepared(long duration) {
                currentState=STATE_PREPARE;
                onRadioEventListener.getTotalDuration(duration);
                notifyStateChanged();
                // A stream with no positive duration has no position to poll, so any old poll is
                // cancelled.
                if(duration>0){
                    startTask();
                }else{
                    cancelTask();
                }
            }

            @Override
            public void onCompletion(String url) {
                currentState=STATE_COMPLETE;
                notifyStateChanged();

            }

            @Override
            public void onError(String url) {
                currentState=STATE_ERROR;
                notifyStateChanged();
            }
        });
    }

    private void notifyStateChanged(){
        if(onRadioEventListener!=null){
            onRadioEventListener.onStateChanged(currentState);
        }
    }

    private void cancelTask() {
        if (timeTask != null) {
            timeTask.cancel();
            timeTask=null;
        }
    }

    /**
     * Timer tasks run on the Timer's own thread; this handler moves the listener calls onto the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Timer mTimer = new Timer();

    //开始任务
    private void startTask() {
        timeTask = new MyTask();
        // The first run happens at once, then one every 1000 ms.
        mTimer.schedule(timeTask, 0, 1000);

    }


    public void seekTo(long progress){
        AudioPlayMgrIjk.getInstance().seekTo(progress);
    }

    public void pause(){
        userTagState=STATE_PAUSE;
        // userTagState records the pause, so a later start with the same URL resumes instead of
        // restarting.
        currentState=STATE_PAUSE;
        AudioPlayMgrIjk.getInstance().pause();
        notifyStateChanged();
    }

    public void restart(){
        // With no URL ever given, restart does nothing and notifies nothing.
        if (!TextUtils.isEmpty(mUrl)) {
            userTagState = STATE_PLAYING;
            currentState = STATE_PLAYING;
            AudioPlayMgrIjk.getInstance().restart();
            notifyStateChanged();
        }
    }

    public void stop(){
        userTagState=STATE_INIT;
        currentState=STATE_INIT;
        AudioPlayMgrIjk.getInstance().stop();
        notifyStateChanged();
    }

    /**
     * 释放播放资源：大概是在生命周期onDestroy里面调用
     */
    public void release(){
        // The position poll and its timer thread end with the player.
        cancelTask();
        mTimer.cancel();
        userTagState=STATE_INIT;
        currentState=STATE_INIT;
        AudioPlayMgrIjk.getInstance().release();
        notifyStateChanged();
    }


    /**
     * 轮询任务，发送通知到UI刷新的
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Positions are sent only while the player reports that they should be.
            boolean isSendFlag = AudioPlayMgrIjk.getInstance().isSendPosFlag();

            if (isSendFlag && onRadioEventListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRadioEventListener.getCurrentDuration(AudioPlayMgrIjk.getInstance().getCurrentPosition());
                    }
                });
            }
        }
    }


    public interface OnRadioEventListener{
        /**
         * Receives the current position on each poll, in the player's units.
         */
        void getCurrentDuration(long duration);
        /**
         * Called once per prepare with the stream length.
         */
        void getTotalDuration(long duration);
        void onStateChanged(int newState);
    }
}
