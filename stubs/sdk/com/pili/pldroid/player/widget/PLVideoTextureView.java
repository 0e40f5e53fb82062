package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Stand-in for PLDroid's video view (the player is not rebuilt): it has no decoder, so a video is
 * prepared at once with no length and shows nothing; start, pause and stop only keep the playing
 * state that the app reads back, and a seek stays at the start.
 */
public class PLVideoTextureView extends FrameLayout {

    private final PLMediaPlayer player = new PLMediaPlayer();
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnSeekCompleteListener onSeekComplete;
    private boolean playing;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Options are ignored.
     */
    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setDisplayOrientation(int degree) {
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    /**
     * This and the next four setters drop their listener, so info, size, buffering, completion and
     * error events never fire.
     */
    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
    }

    /**
     * The path is ignored and any path counts as prepared; PLDroid opens it and reports failures.
     */
    public void setVideoPath(String path) {
        open();
    }

    public void setVideoURI(Uri uri) {
        open();
    }

    private void open() {
        playing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (onPrepared != null) {
                    onPrepared.onPrepared(player);
                }
            }
        });
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(player);
                }
            }
        });
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }
}
