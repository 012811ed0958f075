// Stand-in for ijkplayer's IMediaPlayer (the ijkplayer library is not served; IjkVideoView plays
// through Android's MediaPlayer): only the completion and error listeners its callers take.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
