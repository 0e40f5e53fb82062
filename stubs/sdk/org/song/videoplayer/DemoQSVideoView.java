package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for QSVideoView's ready-made player view (the player is not rebuilt): it shows the
 * cover image and has no decoder, so play only marks it playing until it is released; it never
 * goes full screen.
 */
public class DemoQSVideoView extends QSVideoViewHelp {

    public int enterFullMode;
    public boolean isShowWifiDialog = true;

    private final ImageView coverImageView;
    private boolean playing;

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    public void setUp(String url) {
        playing = false;
    }

    public void setiMediaControl(int mediaControl) {
    }

    public void setMute(boolean mute) {
    }

    public void noFullscreen() {
    }

    public void setFullscreen(boolean fullscreen) {
    }

    public void setPlayListener(PlayListener playListener) {
    }

    public void play() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPosition() {
        return 0;
    }

    public void release() {
        playing = false;
    }

    public void releaseInThread() {
        playing = false;
    }

    /** Whether back was taken to leave full screen; the stand-in is never full screen. */
    public boolean onBackPressed() {
        return false;
    }
}
