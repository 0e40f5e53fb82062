/*
 * Plays a chat voice clip from a URL with MediaPlayer and swaps the message's static icon for a
 * looping animation while it plays. The static ChatAdapter.url holds the URL now playing and is
 * shared across instances, so calling playUrl with that same URL stops playback instead of
 * restarting it. Player callbacks and reset post START, END or RESET_ANIM_ICON to handleProgress.
 * handleProgress then changes icon visibility and clears the shared URL on its own thread.
 */
package com.mirivex.app.xiaoyang.chat.xxaudio;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ChatAdapter;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;

public class VoicePlayer implements OnBufferingUpdateListener,OnCompletionListener,OnPreparedListener {

    private final String TAG = "VoicePlayer";
    public MediaPlayer mediaPlayer;
    private Timer mTimer;
    private ImageView voiceImage;
    private ImageView animImage;
    private String direction;
    private AnimationDrawable anim;
    private static VoicePlayer instance;
    public static final int PLAYMUSIC_START = 1;
    public static final int PLAYMUSIC_END = 2;
    public static final int RESET_ANIM_ICON = 3;
    public VoicePlayer(ImageView voiceImage,ImageView animImage,String url,String direction){
        try {
            // When this URL is already playing, the constructor returns before storing the views
            // or creating a player, so this instance is left with no player and null views.
            if(url.equals(ChatAdapter.url)) {
                return;
            }
            this.reset();
            this.voiceImage = voiceImage;
            this.animImage = animImage;
            this.direction = direction;
            initPlayer();

        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 播放缓冲监听
        mediaPlayer.setOnBufferingUpdateListener(this);
        // 准备完成监听
        mediaPlayer.setOnPreparedListener(this);
        // 播放异常监听
        mediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handleProgress.sendEmptyMessage(PLAYMUSIC_END);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener. The END message alone restores the icons.
                return true;
            }
        });
    }

    public static VoicePlayer getInstance(){
        return instance;
    }
    // 根据播放状态切换语音图标和动画
    public Handler handleProgress = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PLAYMUSIC_START:
                    startAnimation();
                    break;
                case PLAYMUSIC_END:
                    animImage.setVisibility(View.GONE);
                    voiceImage.setVisibility(View.VISIBLE);
                    // Clearing the shared URL means the next playUrl call with the same URL plays
                    // it again rather than being treated as a stop.
                    ChatAdapter.url= "";
                    break;
                case RESET_ANIM_ICON:
                    animImage.setVisibility(View.VISIBLE);
                    voiceImage.setVisibility(View.GONE);
                    break;
                default:break;
            }
        }
    };


    private void startAnimation(){
        // Only the exact string "right" picks the right-hand drawable; any other value uses the
        // left one, and a null direction throws NullPointerException.
        if(direction.equals("right")) {
            voiceImage.setVisibility(View.GONE);
            animImage.setVisibility(View.VISIBLE);
            animImage.setBackgroundResource(R.drawable.chat_voice_play_right);
        }else {
            voiceImage.setVisibility(View.GONE);
            animImage.setVisibility(View.VISIBLE);
            animImage.setBackgroundResource(R.drawable.chat_voice_play_left);
        }
        // The cast requires the background resource to be an animation list. setOneShot(false)
        // keeps it looping until stopAnim or stopVoice stops it.
        anim = (AnimationDrawable) animImage.getBackground();
        anim.setOneShot(false);
        anim.start();
    }

    /**
     * @Description 开始播放
     */
    public void play(){
        mediaPlayer.start();
    }

    public boolean isPlaying(){
        // MediaPlayer.isPlaying can throw IllegalStateException in some states, so any exception
        // is reported as not playing.
        try {
            if((null != mediaPlayer)&&(mediaPlayer.isPlaying()))
                return true;
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public void reset(){
        if (null != mediaPlayer) {
            // Stop, reset and release free the native player in that order. The END message sent
            // afterwards restores the icons and clears the shared URL.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            handleProgress.sendEmptyMessage(PLAYMUSIC_END);
        }
    }


    public void playUrl(String videoUrl) {
        try {
            // A URL equal to the one playing means a second tap, which stops and releases the
            // player instead of restarting it.
            if(videoUrl.equals(ChatAdapter.url)) {
                this.reset();
                return;
            }
            LogUtils.error(TAG, "222videoUrl : " + videoUrl + " url:"
                    + ChatAdapter.url);
            if (null == mediaPlayer) {
                initPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();//缓冲
            // The shared URL and START message are set only after prepare succeeds. On any caught
            // exception both are skipped, so the icon stays unchanged.
            ChatAdapter.url = videoUrl;
            handleProgress.sendEmptyMessage(PLAYMUSIC_START);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 停止播放
     */
    public void stop() {
        // Like reset(), this nulls the field, so isPlaying() returns false afterwards.
        if (null != mediaPlayer) {
            // Unlike reset, this sends no END message, so the icons and the shared URL keep their
            // playing state.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * @Description 停止动画
     */
    public void stopAnim() {
        if (null != anim) {
            anim.stop();
        }
    }

    /**
     * @Description 准备完成监听
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts here, and the completion listener registered now is the one that posts
        // END. The class's own onCompletion only logs.
        mp.start();
        mp.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handleProgress.sendEmptyMessage(PLAYMUSIC_END);
            }
        });
        LogUtils.info(TAG, "onPrepared");
    }

    /**
     * @Description 播放完成监听
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.info(TAG, "onCompletion");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtils.info(TAG, "bufferingProgress : " + percent);
    }

    public void stopVoice(){
        if (null != mTimer) {
            mTimer.cancel();
        }
        if(null != anim){
            // Shows the drawable's frame at index 3 before stopping, then drops the reference so
            // stopAnim does nothing afterwards.
            anim.selectDrawable(3);
            anim.stop();
            anim = null;
        }
        voiceImage.clearAnimation();
        // Restores the static icon as the view's background, choosing the side by the same "right"
        // test that startAnimation uses.
        if(direction.equals("right")) {
            voiceImage.setBackgroundResource(R.drawable.chat_record_right_icon);
        }else {
            voiceImage.setBackgroundResource(R.drawable.chat_record_left_icon);
        }
    }

}
