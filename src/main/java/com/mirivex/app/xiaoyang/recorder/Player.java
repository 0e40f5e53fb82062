/*
 * Wraps one MediaPlayer at a time. setVideoUrl releases any previous player and prepares the new
 * source asynchronously. play either starts at once or records a request that onPrepared carries
 * out, and stop releases everything. While playback runs, a main-thread runnable polls the
 * position every 50 ms and writes it to the time label and seek bar, stopping itself once the
 * player is no longer playing.
 */
package com.mirivex.app.xiaoyang.recorder;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.utils.TimeUtils;

/**
 * 播放录好的音频：播放时把进度写到进度条（可为null）和时间文字上
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private final SeekBar mSeekBar;
    private final TextView mTvTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private MyPlayerCallback mCallback;
    /**
     * Set only in onPrepared; checking it keeps start and pause away from an unprepared
     * MediaPlayer.
     */
    private boolean mPrepared;
    /**
     * A play() that arrived before preparation finished; pause and stop clear it, so the pending
     * start is dropped.
     */
    private boolean mPlayWhenPrepared;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // Not posting again once playback pauses or ends stops the loop without needing
            // removeCallbacks.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int position = mMediaPlayer.getCurrentPosition();
                if (mTvTime != null) {
                    mTvTime.setText(TimeUtils.formatAudioDuration(position));
                }
                if (mSeekBar != null && mMediaPlayer.getDuration() > 0) {
                    // Scales the position to the bar's range: with max 100, 30000 of 120000 ms
                    // gives 25.
                    mSeekBar.setProgress(mSeekBar.getMax() * position / mMediaPlayer.getDuration());
                }
                mHandler.postDelayed(this, 50);
            }
        }
    };

    public Player(SeekBar seekBar, TextView tvTime) {
        mSeekBar = seekBar;
        mTvTime = tvTime;
    }

    public void setMyPlayerCallback(MyPlayerCallback callback) {
        mCallback = callback;
    }

    /**
     * 设置要播放的文件或地址，下一次play从头播放它
     */
    public void setVideoUrl(String url) {
        // Releasing first also clears mPrepared and any pending play, so no state from the old
        // source carries over.
        stop();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If the source cannot be set, onPrepared never comes, so play only records a request.
            e.printStackTrace();
        }
    }

    /**
     * 开始或继续播放（还没准备好时准备好后开始）
     */
    public void play() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mPrepared) {
            mMediaPlayer.start();
            mHandler.post(mProgress);
        } else {
            mPlayWhenPrepared = true;
        }
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mProgress);
        mPlayWhenPrepared = false;
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mCallback != null) {
            mCallback.onPrepared();
        }
        if (mPlayWhenPrepared) {
            mPlayWhenPrepared = false;
            // play now takes the prepared branch and starts both playback and the progress loop.
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Removing the pending update leaves the label and the bar at their last values.
        mHandler.removeCallbacks(mProgress);
        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }
}
