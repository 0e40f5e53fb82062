/*
 * Plays one video whose address arrives in the launching intent, showing a cover image and a
 * spinner until the player view is prepared. onCreate finds the views, registers the player,
 * screen-unlock and rotation listeners, and only then sets the URI. MyOnPreparedListener starts
 * playback and begins a 100-tick handler loop that moves the seek bar and the remaining-time
 * label. onPause records play/pause state and position in backPlay and seconds, which onResume and
 * the saved-state callbacks replay. Rotation callbacks write the quadrant into state, and
 * onConfigurationChanged combines it with the system auto-rotate setting to rotate the views and
 * lock the orientation.
 */
package com.mirivex.app.xiaoyang.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.listener.ScreenListener;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenSwitchUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/** 动态详情界面的播放视频页面*/
public class LiveDynamicActivity extends Activity implements View.OnClickListener {

    /**
     * Loading spinner; onInfo, onError and the normal onPrepared path hide it, and onRestart shows
     * it again.
     */
    private ProgressBar pb_video;
    private SeekBar sb_video;
    /**
     * Cover image loaded from the "image" extra; onPrepared hides it on every preparation.
     */
    private ImageView iv_video;
    private PLVideoTextureView pv_video;//视频播放控件
    private ImageView iv_play;
    private TextView tv_dynamic_end;
    private TextView tv_sum;
    private ImageView iv_close;

    /**
     * Message code of the self-rescheduling progress tick; each start path removes pending copies
     * before sending one, so only one loop is queued at a time.
     */
    private final int VIDEO_UPDATE = 1;
    private final String LOG_TAG = "视频";
    /**
     * Transition name given to the cover image in getDataFromIntent.
     */
    public static final String VIDEO_PTAH = "video_path";

    /**
     * Last quadrant reported by the rotation listener: 1 from onNorth, 2 from onWest, 3 from
     * onEast, 4 from onSouth; in landscape onConfigurationChanged acts only on 2 and 3.
     */
    private int state = 1;//初始化的是竖屏

    private static final int DEFUALT_SCREEN = 3;
    private static final int DEFUALT_SCREEN1 = 4;
    /**
     * setOrientationType maps FULL_SCREEN to setRotateOrientation(270) and FULL_SCREEN1 to
     * setRotateOrientation(90).
     */
    private static final int FULL_SCREEN = 5;
    private static final int FULL_SCREEN1 = 6;


    private int dragPlay = 0;//1 拖动前正在播放  2拖动前暂停状态  0非拖拽状态
    /**
     * Written in onPause, read by onResume and by onPrepared, and saved under the bundle key
     * "state".
     */
    private int backPlay = 0;//点击返回键前播放状态  1 点击返回前播放状态  2：点击返回前是暂停状态

    /**
     * Player position captured in onPause after pausing; onResume and onRestoreInstanceState seek
     * back to it, and it is saved under the key "time".
     */
    private int seconds = 0;
    /**
     * Stays 0 until the first full onPrepared run; onPrepared keeps a returning paused video
     * paused only while this is above 0.
     */
    private int isPrepare = 0;//1已经执行过prepare
    /**
     * Degrees from info event 10001; the layout methods handle 0, 90, 180 and 270 and pick start
     * angles from it.
     */
    private int mVideoRotation = 0;
    /**
     * Set true by setOrientationType and false by setPortraitType; while true,
     * onConfigurationChanged skips its first measure call.
     */
    private boolean isFullScreen = false;//是否是全屏播放

    private ScreenListener mSListener;
    /**
     * Started in onStart, stopped in onStop and destroyed in onDestroy; its callbacks set state
     * and its isPortrait() picks the branch in onConfigurationChanged.
     */
    private ScreenSwitchUtils mSwithch;
    /**
     * Last read of the system auto-rotate setting; if the lookup throws it keeps its previous
     * value, which starts at 0.
     */
    private int mGravitySensor;

    private boolean flag = true;

    int practicalHeight = 0;

    /**
     * 处理视频ui更新的handler
     */
    private Handler mHanlder = new Handler(new Handler.Callback() {
        // Created during construction on the main thread, so ticks run on the UI thread. A tick
        // updates the UI only while the position is below the duration; updateVideoPosition then
        // posts the next tick, so the loop ends by itself at the end.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == VIDEO_UPDATE) {
                if (pv_video.getCurrentPosition() < pv_video.getDuration()) {
                    updateVideoPosition();
                } else {
                    if (mHanlder != null)
                        mHanlder.removeMessages(VIDEO_UPDATE);//移除handler中的更新消息
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for this plain Handler.
            return false;
        }
    });

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.d(LOG_TAG, "onInfo: " + what + ", " + extra);
            // 10001: 视频旋转角度信息
            if (what == 10001) {
                // Stored before the layout call so setRotatePortrait and setRotateOrientation can
                // later choose their start angles from the same value.
                mVideoRotation = extra;
                LogUtils.info(LOG_TAG, "mOnInfoListener() 获取到视频角度:" + mVideoRotation);
                setDefaultPortrait(mVideoRotation);
            }
            // Any info event, not only the rotation one, hides the spinner.
            pb_video.setVisibility(View.GONE);
            return false;
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int i, int i1) {
            Log.d(LOG_TAG, "onVideoSizeChanged: " + i + "," + i1);
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
            Log.d(LOG_TAG, "onBufferingUpdate: " + i);
        }
    };

    /**
     * 视频播放完成
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(LOG_TAG, "Play Completed !");
            LogUtils.error(LOG_TAG, "Play Completed !");
            // Stops the tick loop so it cannot advance the bar, then resets the bar to 0 and shows
            // the paused icon; the remaining-time label keeps its last text.
            if (mHanlder != null)
                mHanlder.removeMessages(VIDEO_UPDATE);
            sb_video.setProgress(0);
            iv_play.setImageResource(R.drawable.video_icon_stop);

        }
    };


    /**拖动完成*/
    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            // Only logs; resuming after a drag is done in onStopTrackingTouch.
            LogUtils.info("回放", "拖动完成后...");
        }
    };

    /**
     * One-shot switch set by onConfigurationChanged and cleared by the layout listener that
     * measure installs.
     */
    private boolean measureFlag;
    /**
     * Measured height of the close button, used as the video's top margin in measure.
     */
    private int headHeight;
    /**
     * 播放错误
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e("TAG", "Error happened, errorCode = " + errorCode);
            // Hides the spinner and posts a toast through showToastTips, then returns true to
            // report the error as handled.
            pb_video.setVisibility(View.GONE);
            showToastTips("视频加载失败");
            return true;
        }
    };


    /**
     * 设置播放器配置项
     */
    private void setAVOptions() {
        // initData calls this before getDataFromIntent so the options and every listener are
        // attached before the view receives its URI. Both timeouts are 10 * 1000 = 10000.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);     // prepare 10秒钟超时
        options.setInteger("get-av-frame-timeout", 10 * 1000);// GetAVFrame 10秒钟超时
        options.setInteger("live-streaming", 0);              // 0--非直播,1--直播
        options.setInteger("mediacodec", 0);                  // 0--软解,1--硬解
        // Playback is started explicitly by MyOnPreparedListener, which lets it keep a returning
        // video paused when backPlay is 2.
        options.setInteger("start-on-prepared", 0);
        pv_video.setAVOptions(options);
        pv_video.setOnInfoListener(mOnInfoListener);
        pv_video.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        pv_video.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        pv_video.setOnCompletionListener(mOnCompletionListener);
        pv_video.setOnSeekCompleteListener(mOnSeekCompleteListener);
        pv_video.setOnErrorListener(mOnErrorListener);
        pv_video.setOnPreparedListener(new MyOnPreparedListener());
        mSListener = new ScreenListener(this);
        mSListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {//解锁
                // On unlock the video is paused and the paused icon shown, whatever the state
                // before locking.
                iv_play.setImageResource(R.drawable.video_icon_stop);
                pv_video.pause();//暂停视频的播放
            }

            @Override
            public void onScreenOn() {//亮屏
            }

            @Override
            public void onScreenOff() {//灭屏
            }
        });
        // Built from the application context; onStart attaches this activity with start(this).
        mSwithch = ScreenSwitchUtils.init(getApplicationContext());

        //设置屏幕方向监听 --方向变化时回调
        mSwithch.setOnRotationListener(new ScreenSwitchUtils.OnScreenRotationListener() {
            @Override
            public void onNorth() {
                state = 1;
            }

            @Override
            public void onWest() {
                state = 2;
            }

            @Override
            public void onEast() {
                state = 3;
            }

            @Override
            public void onSouth() {
                state = 4;
            }
        });


        pv_video.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int i, int i1) {
                System.out.println("width:"+i+"---heightL:"+i1);
                LogUtils.info(LOG_TAG, "onVideoSizeChanged() :" + mVideoRotation);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initListener use the views it looks up.
        super.onCreate(savedInstanceState);
        LogUtils.info(LOG_TAG,"onCreate: 被调用了....");
        initView();
        initData();
        initListener();//初始化监听事件
    }

    private void initView() {
        // Android requires window features to be requested before setContentView, which is why
        // this precedes the layout inflation.
        if (Build.VERSION.SDK_INT >= 11) {
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Keeps the display on while this window is visible, so playback is not interrupted by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livedynamic);//初始化界面
        pb_video = (ProgressBar) findViewById(R.id.pb_video);
        sb_video = (SeekBar) findViewById(R.id.sb_video);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        pv_video = (PLVideoTextureView) findViewById(R.id.pv_video);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_dynamic_end = (TextView) findViewById(R.id.tv_dynamic_end);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    private void initData() {
        setAVOptions();
        getDataFromIntent();
    }

    /**
     * 获取前面界面传递过来的数据
     */
    public void getDataFromIntent() {
        //获取意图对象
        Intent intent = getIntent();
        // Without an intent or extras nothing is loaded: no cover and no URI, so the player never
        // prepares.
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        String video = extras.getString("video");
        LogUtils.info(LOG_TAG, "播放路径: "+video);
        String image = extras.getString("image");
        // The cover is loaded only when an "image" extra exists, cached as source data, and tagged
        // with VIDEO_PTAH for a shared-element transition.
        if (image != null) {
            Glide.with(getApplicationContext())
                    .load(image) //要加载的文件信息
                    .priority(Priority.HIGH)//设置图片加载的优先级
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始数据
                    .crossFade()//渐变
                    .into(iv_video); //显示到imageview上
            ViewCompat.setTransitionName(iv_video, VIDEO_PTAH);
        }
        //设置播放的路径
        if (video != null) {
            // Handing over the URI starts loading; once ready, MyOnPreparedListener takes over.
            pv_video.setVideoURI(Uri.parse(video));
            pv_video.requestFocus();
        }
    }


    private void initListener() {
        iv_play.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        sb_video.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tick loop's setProgress also triggers this callback with fromUser false;
                // ignoring that case keeps the ticker from seeking the player on every update.
                if (fromUser) {
                    //刚开始拖动--如果有播放，则先暂停播放，直到拖动完毕时，再开始进行播放
                    if (pv_video.isPlaying()) {
                        onVideoPause();
                    }
                    // The bar's maximum is the duration set in onPrepared, so a progress value is
                    // used directly as a player position.
                    pv_video.seekTo(progress);
                    tv_dynamic_end.setText("- " + TimeUtils.formatVideoMinitueDuration((long) progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // This runs before the first user change in onProgressChanged, so isPlaying is
                // read before that callback pauses the video; read later it would always record 2.
                dragPlay = pv_video.isPlaying() ? 1 : 2;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.error(LOG_TAG, "onStopTrackingTouch()+backPlay: " + backPlay);
                LogUtils.error(LOG_TAG, "onStopTrackingTouch()+dragPlay: " + dragPlay);
                //拖动前是正在播放，则继续播放
                if (dragPlay == 1) {
                    onVideoPlay();
                }
                //拖动前是暂停状态，则保持暂停
                else if (dragPlay == 2) {
                    onVideoPause();
                }
                //重置拖动状态
                dragPlay = 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //播放控制按钮
            case R.id.iv_play:
                // The toggle follows the player's live isPlaying state, not the icon shown.
                if (pv_video.isPlaying()) {
                    onVideoPause();
                } else {
                    onVideoPlay();
                }
                break;
            case R.id.iv_close://关闭视频播放页面
                finish();
                break;
        }
    }

    private void showToastTips(final String tips) {
        // Posting through runOnUiThread lets player callbacks call this from any thread; on the UI
        // thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMToast(LiveDynamicActivity.this, tips);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled: the picked content URI is turned into a
        // file path and given to the player; any other result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = getRealPathFromURI(this, uri);

            if (pv_video != null) {
                pv_video.setVideoPath(path);
                LogUtils.error(LOG_TAG, "播放控件不等于null。。。");
            } else {
                LogUtils.error(LOG_TAG, "播放控件等于null。。。");
            }
        }
    }

    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            // Asks the content resolver for the MediaStore DATA column of that one URI and returns
            // its value in the first row.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent; the
            // finally block closes the cursor on both return and exception.
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 更新视频播放的ui
     */
    private void updateVideoPosition() {
        // Example: duration 65000 and position 20000 give the label "- " plus the formatted 45000
        // and put the bar at 20000. If the position passes the duration, the label is forced to
        // "-00:00" and the bar pinned at the duration.
        if (pv_video.getDuration() >= pv_video.getCurrentPosition()) {
            tv_dynamic_end.setText("- " + TimeUtils.formatVideoMinitueDuration(pv_video.getDuration() - pv_video.getCurrentPosition()));
            sb_video.setProgress((int) pv_video.getCurrentPosition());
        } else {
            tv_dynamic_end.setText("-00:00");
            sb_video.setProgress((int) (pv_video.getDuration()));
        }
        // Posts the next tick 100 later; the loop stops when handleMessage sees the end, or when
        // pause, completion or onDestroy removes the pending message.
        if (mHanlder != null)
            mHanlder.sendEmptyMessageDelayed(VIDEO_UPDATE, 100);
    }

    /**
     * 视频准备完成--如果已经执行过，则初始化参数
     */
    class MyOnPreparedListener implements PLMediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            LogUtils.info("回放", "回放的OnPrepared()......");
            LogUtils.error(LOG_TAG, "回放的OnPrepared()......");
            //隐藏封面图
            iv_video.setVisibility(View.GONE);
            // Clears any drag state left from before preparation so onStopTrackingTouch cannot act
            // on it.
            dragPlay = 0;
            // A second onPrepared after returning from a paused state keeps the video paused.
            // backPlay is cleared so this path runs only once per return. The spinner shown in
            // onRestart is hidden again here; the play button stays visible so playback can resume.
            if (isPrepare > 0 && backPlay == 2) {
                backPlay = 0;
                pb_video.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
                return;
            }
            // Normal path: start playback, make the bar's maximum equal the duration, show the
            // full duration as both remaining and total, hide the cover and spinner, and restart
            // the ticker from one message.
            pv_video.start();
            sb_video.setMax((int) pv_video.getDuration());
            tv_dynamic_end.setText("- " + TimeUtils.formatVideoMinitueDuration(pv_video.getDuration()));
            tv_sum.setText(TimeUtils.formatVideoMinitueDuration(pv_video.getDuration()));
            iv_play.setImageResource(R.drawable.video_icon_play);
            iv_video.setVisibility(View.GONE);
            pb_video.setVisibility(View.GONE);

            if (mHanlder != null) {
                mHanlder.removeMessages(VIDEO_UPDATE);
                mHanlder.sendEmptyMessage(VIDEO_UPDATE);
            }
            // Set only at the end of the normal path; the paused-return path returns first and
            // leaves it unchanged.
            isPrepare = 1;
        }
    }

    /**
     * 视频开始播放
     */
    private void onVideoPlay() {
        // Removing before sending keeps one pending tick even if this is called while the video
        // already plays.
        pv_video.start();
        iv_play.setImageResource(R.drawable.video_icon_play);

        if (mHanlder != null) {
            mHanlder.removeMessages(VIDEO_UPDATE);
            mHanlder.sendEmptyMessage(VIDEO_UPDATE);
        }
    }


    /**
     * 视频暂停播放
     */
    private void onVideoPause() {
        // Removing pending ticks freezes the bar and label at the paused position.
        pv_video.pause();
        iv_play.setImageResource(R.drawable.video_icon_stop);
        if (mHanlder != null)
            mHanlder.removeMessages(VIDEO_UPDATE);
    }

    
    @Override
    protected void onStart() {
        LogUtils.error(LOG_TAG, "onStart()");
        super.onStart();
        // The rotation listener runs only while the activity is started; onStop stops it.
        mSwithch.start(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.error(LOG_TAG, "onRestart()");
        // Shown when the activity comes back from being stopped; onPrepared or onInfo hides the
        // spinner again.
        pb_video.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error(LOG_TAG, "onResume()");
        LogUtils.error(LOG_TAG, "onResume()+seconds: " + seconds);
        LogUtils.error(LOG_TAG, "onResume()+backPlay: " + backPlay);
        //如果是播放
        if (backPlay == 1 && pv_video != null) {
            pv_video.seekTo(seconds);
            pv_video.start();
            iv_play.setImageResource(R.drawable.video_icon_play);

            if (mHanlder != null) {
                mHanlder.removeMessages(VIDEO_UPDATE);
                mHanlder.sendEmptyMessage(VIDEO_UPDATE);
            }
        }
        //如果是暂停
        else if (backPlay == 2 && pv_video != null) {
            pv_video.seekTo(seconds);
            onVideoPause();
        }
        // Music playing elsewhere in the app is paused each time this screen resumes.
        if (GlobleStateAudio.isPlaying())
                GlobleStateAudio.pauseMusic(this);//有视频播放--点播音乐暂停
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.error(LOG_TAG, "onPause()");
        if (pv_video != null) {
            // Order matters: isPlaying must be read before onVideoPause, or it would always be
            // false and backPlay always 2. The position is read after pausing.
            backPlay = pv_video.isPlaying() ? 1 : 2;
            onVideoPause();
            seconds = (int) pv_video.getCurrentPosition();
        }
        LogUtils.error(LOG_TAG, "onPause()+seconds: " + seconds);
        LogUtils.error(LOG_TAG, "onPause()backPlay" + backPlay);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.error(LOG_TAG, "onStop()");
        LogUtils.error(LOG_TAG, "onStop()+seconds: " + seconds);
        LogUtils.error(LOG_TAG, "onStop()backPlay" + backPlay);
        mSwithch.stop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are cleared and the handler dropped; every other handler use checks for
        // null, so later callbacks skip scheduling.
        if (mHanlder != null) {
            mHanlder.removeCallbacksAndMessages(null);
            mHanlder = null;
        }
        if (mOnCompletionListener != null)
            mOnCompletionListener = null;
        if (mOnErrorListener != null)
            mOnErrorListener = null;
        if (pv_video != null) {
            // Completion, error and prepared listeners are cleared before playback stops and the
            // view reference is dropped; paths that check pv_video for null, such as onResume,
            // then skip their work.
            pv_video.setOnCompletionListener(null);
            pv_video.setOnErrorListener(null);
            pv_video.setOnPreparedListener(null);
            pv_video.stopPlayback();
            pv_video = null;
        }

        if (sb_video != null) {
            sb_video.setOnSeekBarChangeListener(null);
        }

        if (mSListener != null) {
            mSListener.unregisterListener();
            mSListener = null;
        }

        if (mSwithch != null) {
            mSwithch.destroy();
            mSwithch = null;
        }

        if (mSwithch != null) {
            mSwithch.onDestory();
            mSwithch = null;
        }

        // Restores the playback bookkeeping to its starting values.
        dragPlay = 0;
        backPlay = 0;
        seconds = 0;
        isPrepare = 0;

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is logged and then dispatched normally.
        Log.i(LOG_TAG, "dispatchKeyEvent: keyCode -- " + event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(LOG_TAG, "onKeyDown: keyCode -- " + keyCode);
        // Only logs chosen key codes; it always calls super, so the back key still finishes the
        // activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_MENU");
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_APP_SWITCH");
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_HOME");
                break;
            case KeyEvent.KEYCODE_BACK:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_BACK");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.info(LOG_TAG, "onConfigurationChanged() 执行了");
        // Arms measure so its next call installs one layout listener.
        measureFlag = true;
        if (!isFullScreen) {
            //测量
            measure();
        }
        try {
            // Reads the system auto-rotate switch: 0 means off and 1 means on; any other value
            // matches no case below.
            mGravitySensor = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            Log.e(LOG_TAG, mGravitySensor + "--------");

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Example: auto-rotate off, device not portrait, state 2 leads to FULL_SCREEN, which
        // rotates by 270 and locks landscape; state 3 uses 90. With auto-rotate off measure runs
        // after either branch, with it on only after the portrait one.
        switch (mGravitySensor) {
            case 0://系统自动旋转关闭
                if (mSwithch.isPortrait()) {
                    Log.e(LOG_TAG, "切换成竖屏: mGravitySensor==0");
                    setPortraitType();
                }
                else {
                    Log.e(LOG_TAG, "切换成横屏: mGravitySensor==0");
                    if (state == 2) {
                        setOrientationType(FULL_SCREEN);
                    } else if (state == 3) {
                        setOrientationType(FULL_SCREEN1);
                    }
                }
                measure();

                break;
            case 1://系统自动旋转开启
                if (mSwithch.isPortrait()) {
                    Log.e(LOG_TAG, "切换成竖屏: mGravitySensor==1");
                    setPortraitType();
                    measure();
                } else {
                    Log.e(LOG_TAG, "切换成横屏: mGravitySensor==1");
                    if (state == 2) {
                        setOrientationType(FULL_SCREEN);

                    } else if (state == 3) {
                        setOrientationType(FULL_SCREEN1);

                    }
                }
                break;
        }
    }

    /**
     * 竖屏播放
     */
    private void setPortraitType() {
        // Lays out and locks portrait using the video's own rotation, then leaves full-screen
        // mode.
        setRotatePortrait(mVideoRotation);
        isFullScreen = false;

    }

    /**
     * 横屏播放
     */
    private void setOrientationType(int formatId) {
        // Only FULL_SCREEN and FULL_SCREEN1 are handled; any other value changes nothing,
        // including isFullScreen.
        switch (formatId) {
            case FULL_SCREEN:
                setRotateOrientation(270);
                isFullScreen = true;
                break;
            case FULL_SCREEN1:
                setRotateOrientation(90);
                isFullScreen = true;
                break;
        }
    }


    /**
     * 切换竖屏时
     */
    private void setRotatePortrait(int formatId) {
        // Each case gives the video the screen width and a 4:3 portrait height, centered. Example
        // width 1080: 1080 * 4 = 4320, / 3 = 1440 in integer math, then * 1.0f stays 1440; the
        // division truncates before the float step.
        switch (formatId) {
            case 0:
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3 * 1.0f));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(layoutParams);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.e(LOG_TAG, "Rotate=0 切换成竖屏: ");
                break;
            case 90:
                // A duration-0 animator applies the end angle at once; the close button gets the
                // same angle as the video.
                ObjectAnimator.ofPropertyValuesHolder(pv_video, PropertyValuesHolder
                        .ofFloat("rotation", 0, 90))
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, PropertyValuesHolder
                        .ofFloat("rotation", 0, 90))
                        .setDuration(0)
                        .start();

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3 * 1.0f));
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(layoutParams1);
                Log.e(LOG_TAG, "Rotate=90 切换成竖屏: ");
                break;
            case 180:
                ObjectAnimator.ofPropertyValuesHolder(pv_video, PropertyValuesHolder
                        .ofFloat("rotation", 0, 180))
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, PropertyValuesHolder
                        .ofFloat("rotation", 0, 180))
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3 * 1.0f));
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(layoutParams2);
                Log.e(LOG_TAG, "Rotate=180 切换成竖屏: ");
                break;
            case 270:
                PropertyValuesHolder holder;
                // A video reported at 180 degrees goes from 180 to 90; any other rotation goes
                // from 0 to -90. Both views share one holder, so they end at the same angle.
                if (mVideoRotation == 180) {
                    holder = PropertyValuesHolder
                            .ofFloat("rotation", 180, 90);
                } else {
                    holder = PropertyValuesHolder
                            .ofFloat("rotation", 0, -90);
                }

                ObjectAnimator.ofPropertyValuesHolder(pv_video, holder)
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, holder)
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3 * 1.0f));
                layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(layoutParams3);
                Log.e(LOG_TAG, "Rotate=270 切换成竖屏: ");
                break;
        }
        // Portrait is requested after the switch, even when no case matched.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
    }

    /**
     * 切换横屏时
     */
    private void setRotateOrientation(int formatId) {
        switch (formatId) {
            case 0:
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenHeight(this) * 3 / 4 * 0.1f), ScreenUtils.getScreenHeight(this));
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(params1);
                Log.e(LOG_TAG, "Rotate=0 切换成横屏: ");
                break;
            case 90:
                PropertyValuesHolder holder1;
                // The start angle depends on the video's rotation: 180 animates 270 to 180,
                // anything else 90 to 0. The video then takes the full screen width and height,
                // without a centering rule.
                if (mVideoRotation == 180) {
                    holder1 = PropertyValuesHolder
                            .ofFloat("rotation", 270, 180);
                } else {
                    holder1 = PropertyValuesHolder
                            .ofFloat("rotation", 90, 0);
                }

                ObjectAnimator.ofPropertyValuesHolder(pv_video, holder1)
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, holder1)
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                pv_video.setLayoutParams(params2);
                Log.e(LOG_TAG, "Rotate=90 切换成横屏: ");
                break;
            case 180:
                PropertyValuesHolder holder = PropertyValuesHolder
                        .ofFloat("rotation", 0, 180);
                ObjectAnimator.ofPropertyValuesHolder(pv_video, holder)
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, holder)
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenHeight(this) * 3 / 4 * 0.1f), ScreenUtils.getScreenHeight(this));
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(layoutParams2);
                Log.e(LOG_TAG, "Rotate=180 切换成横屏: ");
                break;
            case 270:
                PropertyValuesHolder holder2;
                // A video reported at 180 degrees goes from 90 to 180; any other goes from -90 to
                // 0.
                if (mVideoRotation == 180) {
                    holder2 = PropertyValuesHolder
                            .ofFloat("rotation", 90, 180);
                } else {
                    holder2 = PropertyValuesHolder
                            .ofFloat("rotation", -90, 0);
                }
                ObjectAnimator.ofPropertyValuesHolder(pv_video, holder2)
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, holder2)
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                pv_video.setLayoutParams(params3);
                Log.e(LOG_TAG, "Rotate=270 切换成横屏: ");
                break;
        }
        // Landscape is requested after the switch, even when no case matched.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
    }


    /**
     * 设置默认的屏幕模式
     */
    private void setDefaultPortrait(int orientation) {

        // Called from onInfo with the reported rotation. Every handled case sizes the video to
        // width by width * 4 / 3 and centers it; 0 also locks portrait, while 90, 180 and 270
        // rotate video and close button by 90, 180 and -90. Other values leave the layout
        // untouched.
        switch (orientation) {
            case 0:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3
                                * 1.0f));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(params);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 90:
                ObjectAnimator.ofPropertyValuesHolder(pv_video, PropertyValuesHolder
                        .ofFloat("rotation", 0, 90))
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, PropertyValuesHolder
                        .ofFloat("rotation", 0, 90))
                        .setDuration(0)
                        .start();

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3
                                * 1.0f));
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(params1);
                break;
            case 180:
                PropertyValuesHolder holder = PropertyValuesHolder
                        .ofFloat("rotation", 0, 180);
                ObjectAnimator.ofPropertyValuesHolder(pv_video, holder)
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, holder)
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3
                                * 1.0f));
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(params2);
                break;
            case 270:
                PropertyValuesHolder holder2 = PropertyValuesHolder
                        .ofFloat("rotation", 0, -90);
                ObjectAnimator.ofPropertyValuesHolder(pv_video, holder2)
                        .setDuration(0)
                        .start();
                ObjectAnimator.ofPropertyValuesHolder(iv_close, holder2)
                        .setDuration(0)
                        .start();
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenWidth(this) * 4 / 3
                                * 1.0f));
                params3.addRule(RelativeLayout.CENTER_IN_PARENT);
                pv_video.setLayoutParams(params3);
                break;
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart and before onResume when the activity is recreated; onResume reads
        // the same backPlay and seconds, so the seek and start are issued again there. Missing
        // keys read as 0, which runs neither branch.
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.info(LOG_TAG, "onRestoreInstanceState: 回复之前的播放状态");
        LogUtils.info(LOG_TAG, "onRestoreInstanceState()+backPlay: " + savedInstanceState.getInt("state"));
        LogUtils.info(LOG_TAG, "onRestoreInstanceState()+seconds: " + savedInstanceState.getInt("time"));
        backPlay = savedInstanceState.getInt("state");
        seconds = savedInstanceState.getInt("time");
        //如果是播放

        if (backPlay == 1 && pv_video != null) {
            pv_video.seekTo(seconds);
            pv_video.start();
            iv_play.setImageResource(R.drawable.video_icon_play);

            if (mHanlder != null) {
                mHanlder.removeMessages(VIDEO_UPDATE);
                mHanlder.sendEmptyMessage(VIDEO_UPDATE);
            }
        }
        //如果是暂停
        else if (backPlay == 2 && pv_video != null) {
            pv_video.seekTo(seconds);
            onVideoPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.info(LOG_TAG, "onSaveInstanceState: 保存当前的播放状态");
        // The key "state" holds backPlay, not the field named state; "time" holds seconds as last
        // recorded by onPause.
        outState.putInt("state", backPlay);
        outState.putInt("time", seconds);
        LogUtils.info(LOG_TAG, "onSaveInstanceState()+seconds: " + seconds);
        LogUtils.info(LOG_TAG, "onSaveInstanceState()backPlay" + backPlay);
    }

    /**
     * 测量视频界面的高度
     */
    private void measure() {
        // Does nothing unless measureFlag is set; the listener removes itself on its first call,
        // so each arming applies one layout.
        if (measureFlag) {
            ViewTreeObserver vto = iv_close.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    iv_close.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The close button's measured height only exists after layout, which is why it
                    // is read inside the global layout callback.
                    headHeight = iv_close.getMeasuredHeight();
                    //获取屏幕的宽高
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenHeight = dm.heightPixels;
                    int screenWidth = dm.widthPixels;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // Example 1080 x 1920 with headHeight 120: 9 * 1080 / 16 = 607 in integer
                    // math, bottom margin 1920 - 120 - 607 = 1193, so 120 + 607 + 1193 = 1920
                    // leaves a 16:9 band 607 high below the close button.
                    params.setMargins(0, headHeight, 0, screenHeight - headHeight - 9 * screenWidth / 16);
                    pv_video.setLayoutParams(params);
                    measureFlag = false;
                }
            });
        }
    }
}
