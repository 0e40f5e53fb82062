/*
 * Drives a portrait, screen-on voice recording screen whose buttons act according to one integer
 * state: standby, countdown, recording, recorded, playing or cutting. Clicks in onClick move
 * currentState and then call resetState, which restyles and enables every control from that value
 * alone. Recording goes through AudioRecordUtils, playback of the cached m4a goes through Player,
 * and a Handler runnable redraws the timer text while recording. A phone-state broadcast hooks a
 * PhoneStateListener that pauses recording or playback when a call rings. On finish all files in
 * the recording directory are deleted, so nothing survives leaving the screen except through the
 * publish path.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.recorder.AudioRecordUtils;
import com.mirivex.app.xiaoyang.recorder.FileUtils;
import com.mirivex.app.xiaoyang.recorder.MyPlayerCallback;
import com.mirivex.app.xiaoyang.recorder.Player;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.AudioRecorderDialogUtils;
import com.mirivex.app.xiaoyang.utils.IcloudDialogUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotDialogV2;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.AudioRecordDialog;

import java.io.File;

/**
 *
 * 录音界面
 *
 */
public class AudioRecorderActivity extends Activity implements View.OnClickListener {

    // 存储声音的文件名
    private String audioRecordFileName;
    /**
     * Base name plus "_cache"; its m4a path is the file that is played back, measured for duration
     * and handed to WorkDataActivity on publish.
     */
    private String audioRecordFileCache;
    // 录音工具类
    private AudioRecordUtils mRecordUtils;

    /**
     * Built with no source; the source is set on the first play after each recording, as tracked
     * by the play flag.
     */
    private Player player;

    /**
     * Wall-clock milliseconds taken when startTime last began the timer; the runnable measures
     * elapsed time from it.
     */
    private long startTime;

    private ImageView imgBack;
    private TextView tvSave;
    private ImageView imgRecord;
    private ImageView imgCloud;
    private ImageView imgPause;
    private ImageView imgShear;
    private ImageView imgGarbage;
    private TextView tvTime;
    /**
     * Holds getTime()/100, compared against the 15..6000 publish window both on pause and on
     * publish.
     */
    private Double durationPublish;


    /**
     * Only one of these six values is held in currentState at a time; each set*State method
     * branches on it.
     */
    private final int STANDBY_STATE = 0;       //状态常量：待开始状态
    private final int DOWNCOUNT_STATE = 1;     //状态常量：倒计时状态
    private final int RECORDERING_STATE = 2;   //状态常量：录音中状态
    private final int RECORDERED_STATE = 3;    //状态常量：录音完成未编辑状态
    private final int PLAYING_STATE = 4;       //状态常量：播放中状态
    private final int SHEAR_STATE = 5;         //状态常量：裁剪中状态

    /**
     * Starts at 0, which is STANDBY_STATE, so the resetState call in initData before the explicit
     * assignment already lays out standby.
     */
    private int currentState;

    /**
     * The pending timer runnable, or null when no timer is running; pauseRecord, stopTime and
     * onDestroy remove it and null it.
     */
    private Runnable runnable;

    private PhoneStateReceiver receiver;//广播接收者
    private long nowTime;  //当前时间

    /**
     * When true, the next startTime call zeroes lastestMilliSec and clears this flag; re-record
     * and initData set it back to true.
     */
    private boolean reCount = true;

    /**
     * True once the cache file has been loaded into the player, so a later press only resumes;
     * cleared on completion and before a new recording.
     */
    private boolean play;


    /**
     * 记录录音时间
     */
    private int milliSec;
    /**
     * Only ever reset to zero here, inside startTime when reCount is set.
     */
    private int lastestMilliSec;

    /**
     * Set by setOutOfLimitTime and cleared on re-record; while true the record button shows a
     * toast instead of starting.
     */
    private boolean outOfLimitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen-on flag and fixed portrait orientation keep the screen lit and stop rotation from
        // recreating the activity mid-recording.
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(),this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_audio_recorder);
        //先停止播放音乐
        GlobleStateAudio.pauseMusic();
        // Views must be bound before initData, because resetState and the recorder both use tvTime
        // and the buttons.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the result to the superclass; no permission outcome changes state here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        tvSave = (TextView) findViewById(R.id.tv_base_right);
        imgRecord = (ImageView) findViewById(R.id.img_audio_recorder_state);
        imgCloud = (ImageView) findViewById(R.id.img_audio_recorder_cloud);
        imgPause = (ImageView) findViewById(R.id.img_audio_recorder_ready_pause);
        imgShear = (ImageView) findViewById(R.id.img_audio_recorder_shear);
        imgGarbage = (ImageView) findViewById(R.id.img_audio_recorder_garbage);
        tvTime = (TextView) findViewById(R.id.tv_timer);


        // Loads the timer font from assets on each creation.
        Typeface fontface = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Th.otf");
        tvTime.setTypeface(fontface);
    }

    private void initData() {

        // Lays out the standby controls using the default state value.
        resetState();//调整布局

        // The timestamp gives this session its own file base name.
        audioRecordFileName = TimeUtils.getTimestamp();
        audioRecordFileCache = audioRecordFileName + "_cache";

        // The recorder gets both file names and tvTime.
        mRecordUtils = new AudioRecordUtils(this, audioRecordFileName, audioRecordFileCache, tvTime);
        player = new Player(null, tvTime);
        // When playback ends, the screen returns to the recorded state and the next play reloads
        // the file from the start.
        player.setMyPlayerCallback(new MyPlayerCallback() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                currentState = RECORDERED_STATE;
                resetState();
                play = false;
            }
        });
        //实例化广播类，并绑定监听
        receiver = new PhoneStateReceiver();
        // Both the incoming-call and outgoing-call actions are registered; the receiver acts only
        // on the former.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(receiver, filter);//绑定给当前receiver

        reCount = true;
        outOfLimitTime = false;
        tvTime.setText("00:00:00");
        currentState = STANDBY_STATE;
        // Resets the recorder at session start, the same call the re-record dialog uses.
        mRecordUtils.reRecord();
    }

    private void initListener() {
        imgRecord.setOnClickListener(this);
        imgCloud.setOnClickListener(this);
        imgGarbage.setOnClickListener(this);
        imgPause.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes every button; the enabled or clickable flags set by resetState decide which of
        // these cases a tap can reach.
        switch (v.getId()) {
            //本地音乐
            case R.id.img_audio_recorder_cloud:
                IcloudDialogUtils.showDialog(this);
                break;
            //重录
            case R.id.img_audio_recorder_garbage:
                // Confirming re-record restores the same fields initData sets, greys the save
                // button and returns to standby.
                new PilotDialogV2(this, null,
                        "是否重新录制？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reCount = true;
                                outOfLimitTime = false;
                                tvSave.setBackgroundResource(R.drawable.activity_audo_recorder_nosave_bg);
                                tvSave.setTextColor(getResources().getColor(R.color.no_save_workdata));
                                tvTime.setText("00:00:00");
                                currentState = STANDBY_STATE;
                                resetState();
                                mRecordUtils.reRecord();
                            }
                        }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

                break;
            //暂停播放
            case R.id.img_audio_recorder_ready_pause:
                // Pause during playback returns to recorded; in recorded it resumes, or on the
                // first press loads the cache file before playing.
                if (currentState == PLAYING_STATE) {//暂停播放
                    player.pause();
                    currentState = RECORDERED_STATE;
                    resetState();
                } else if (currentState == RECORDERED_STATE) { //继续播放
                    if (play) {
                        if (player != null) {
                            player.play();
                        }
                    } else {
                        play = true;
                        player.setVideoUrl(FileUtils.getM4aFilePath(audioRecordFileCache));
                        player.play();
                    }
                    currentState = PLAYING_STATE;
                    resetState();
                }

                break;
            //录音
            case R.id.img_audio_recorder_state:
                // Pressing record in standby or recorded starts a new or continued take; pressing
                // it while recording pauses.
                if (currentState == STANDBY_STATE || currentState == RECORDERED_STATE) {
                    //更新一下时间
                    if (new File(FileUtils.getM4aFilePath(audioRecordFileCache)).exists()) {
                        int tiemLenth = FileUtils.getAudioDuration(this, FileUtils.getM4aFilePath(audioRecordFileCache));
                        LogUtils.error("AudioRecord", "tvTime: " + tiemLenth+"    "+FileUtils.getAudioDuration(this, FileUtils.getM4aFilePath(audioRecordFileName)));
                        tvTime.setText(TimeUtils.convertMilliSecondToMinute2(tiemLenth));
                    } else {
                        tvTime.setText("00:00:00");
                        LogUtils.error("AudioRecord", "tvTime: " + "00:00:00");
                    }

                    // After the recorder reports the limit, no further take is started; the state
                    // stays as it was.
                    if(outOfLimitTime) {
                        ToastUtils.showMToast(AudioRecorderActivity.this,"录音时长已到最大长度");
                        break;
                    }
                    // Countdown state disables playback and cutting while the countdown dialog is
                    // shown; recording starts only when that dialog is dismissed.
                    currentState = DOWNCOUNT_STATE;
                    resetState();//按下录音键后，先入到倒计时状态
                    AudioRecorderDialogUtils.showDialog(this, new AudioRecordDialog.MyOnDismissListener() {
                        @Override
                        public void onDismiss() {
                            play = false;
                            LogUtils.error("AudioRecord", "startRecord_______first");
                            startRecord();
                        }
                    });
                } else if (currentState == RECORDERING_STATE) {
                    currentState = RECORDERED_STATE;
                    resetState();
                    pauseRecord();
                }
                break;
            //返回
            case R.id.img_base_left:
                //判断是否已经录如数据，如果录入数据在返回，需要提示用户数据会丢失
                if (mRecordUtils.getTime() > 0) {//说明已经录如录音
                    new PilotDialogV2(this, null,
                            "您确定放弃当前的录音吗？", "放弃", "保留",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                } else {
                    finish();
                }
                break;
            //发布
            case R.id.tv_base_right:
                //判断录如的长度,如果长度满足条件，则可以让用户发布，否则不让发布
                durationPublish = Double.valueOf((double) (mRecordUtils.getTime() / 100));
                if (15 <= durationPublish && 6000 >= durationPublish) {
                    Bundle data = new Bundle();
                    // Publishing passes the cache m4a path, not the base file, to the next screen.
                    data.putString("audioRecordFileName", FileUtils.getM4aFilePath(audioRecordFileCache));

                    Intent i = new Intent(this, WorkDataActivity.class);
                    i.putExtras(data);
                    startActivity(i);
                    overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    // Registers this activity with the application's activity stack after moving
                    // on.
                    MirivexApplication.pushActivity(this);
                } else {
                    ToastUtils.showMToast(AudioRecorderActivity.this, "录音时长最低15s，最高10min");
                }

                break;
        }
    }

    /**
     * 状态设置
     */
    public void setCurrentState(int state) {
        // Only stores the value; callers must call resetState afterwards for the controls to
        // follow it.
        currentState = state;
    }

    /**
     * 调整布局
     */
    public void resetState() {
        // Each setter reads currentState on its own; for example, in the recorded state the
        // record, pause, cut, re-record, save and back controls are all active and only
        // local-audio choosing is off.
        setRecordImageState();  //录音按钮状态
        setCloudImageState();   //选择音频按钮状态
        setPauseImageState();   //暂停按钮状态
        setShearImageState();   //裁剪按钮状态
        setGarbageImageState(); //垃圾桶按钮状态
        setPublishState();      //发布按钮状态
        setFinishState();       //返回按钮状态
    }

    /**
     * 录音button状态设置
     */
    private void setRecordImageState() {
        // Null checks matter because onDestroy nulls the views while state callbacks may still
        // fire.
        if (imgRecord != null) {
            // During countdown and recording the button shows the recording look and stays
            // clickable so a second press can pause.
            if ((currentState == DOWNCOUNT_STATE) || (currentState == RECORDERING_STATE)) {
                imgRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_record_selector));
                imgRecord.setClickable(true);
            } else if ((currentState == PLAYING_STATE) || (currentState == SHEAR_STATE)) {
                imgRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_audio_recorder_readying_unenable));
                imgRecord.setClickable(false);
            } else {
                imgRecord.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_ready_selector));
                imgRecord.setClickable(true);
            }
        }
    }

    /**
     * 选择音频 button 状态设置
     */
    private void setCloudImageState() {
        if (imgCloud != null) {
            // Picking existing audio is only offered before anything has been recorded.
            if (currentState == STANDBY_STATE) {
                imgCloud.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_cloud_selector));
                imgCloud.setClickable(true);
            } else {
                imgCloud.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_audio_recorder_cloud_unenable));
                imgCloud.setClickable(false);
            }
        }
    }

    /**
     * 暂停 button 状态设置
     */
    private void setPauseImageState() {
        if (imgPause != null) {
            // While playing, the button shows the recording-style look, so the same button then
            // pauses.
            if (currentState == PLAYING_STATE) {
                imgPause.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_recordering_selector));
                imgPause.setClickable(true);
            } else if ((currentState == RECORDERED_STATE) || (currentState == SHEAR_STATE)) {
                imgPause.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_ready_pause_selector));
                imgPause.setClickable(true);
            } else {
                imgPause.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_audio_recorder_pause_unenable));
                imgPause.setClickable(false);
            }
        }
    }

    /**
     * 切割 button 状态设置
     */
    private void setShearImageState() {
        if (imgShear != null) {
            // In the cutting state the button stays clickable but shows the crop look.
            if (currentState == RECORDERED_STATE) {
                imgShear.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_shear_selector));
                imgShear.setClickable(true);
            } else if (currentState == SHEAR_STATE) {
                imgShear.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_audio_recorder_shear_crop));
                imgShear.setClickable(true);
            } else {
                imgShear.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_audio_recorder_shear_unenable));
                imgShear.setClickable(false);
            }
        }
    }

    /**
     * 重录 button 状态设置
     */
    private void setGarbageImageState() {
        if (imgGarbage != null) {
            // Uses setEnabled rather than setClickable, so re-record is only available after a
            // take is paused.
            if (currentState == RECORDERED_STATE) {
                imgGarbage.setEnabled(true);
                imgGarbage.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_audio_recorder_garbage_selector));
            } else {
                imgGarbage.setEnabled(false);
                imgGarbage.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_audio_recorder_garbage_unable));
            }
        }
    }

    /**
     * 发布 button 状态设置
     */
    private void setPublishState() {
        if (tvSave != null) {
            // Save stays enabled in countdown, standby, recorded and cutting; onClick then checks
            // the duration window itself.
            if ((currentState == RECORDERING_STATE) || (currentState == PLAYING_STATE)) {
                tvSave.setEnabled(false);
            } else {
                tvSave.setEnabled(true);
            }
        }
    }

    /**
     * 返回 button 状态设置
     */
    private void setFinishState() {
        if (imgBack != null) {
            // Mirrors the save rule; onKeyDown blocks the hardware back key in the same two
            // states.
            if ((currentState == RECORDERING_STATE) || (currentState == PLAYING_STATE)) {
                imgBack.setEnabled(false);
            } else {
                imgBack.setEnabled(true);
            }
        }
    }

    /**
     * 开始录音的方法
     */
    private void startRecord() {
        LogUtils.error("AudioRecord", "startRecord");
        mRecordUtils.startRecord();
    }


    /**
     * 暂停录音的地方
     */
    private void pauseRecord() {
        // The recorder is paused before its time is read, so the duration check sees the finished
        // take.
        mRecordUtils.pauseRecord();

        //录入的长度
        durationPublish = Double.valueOf((double) (mRecordUtils.getTime() / 100));
        // Same window as publish: the save button looks active only when getTime()/100 is between
        // 15 and 6000.
        if (15 <= durationPublish && 6000 >= durationPublish) {
            tvSave.setBackgroundResource(R.drawable.activity_audio_recorder_save_bg);
            tvSave.setTextColor(getResources().getColor(R.color.save_workdata));
        } else {
            tvSave.setBackgroundResource(R.drawable.activity_audo_recorder_nosave_bg);
            tvSave.setTextColor(getResources().getColor(R.color.no_save_workdata));
        }

        currentState = RECORDERED_STATE;
        //当点击暂停录音键时，判断handler是否还有计时线程在跑，如果还有线程在跑，需要将录音按钮时间也停止
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * 停止录音的方法
     */
    private void stopRecord() {
        // Pausing first updates the save button, the state and the timer before the recorder is
        // stopped.
        pauseRecord();
        mRecordUtils.stopRecord();
    }

    /**
     * 开始计时
     */
    public void startTime(boolean reCount) {
        // Only the field this.reCount is checked, not the parameter; a true field zeroes
        // lastestMilliSec and is cleared, so only the first call of a session resets it.
        if(this.reCount){
            lastestMilliSec = 0;
            this.reCount = false;
        }
        startTime = System.currentTimeMillis();
        // The cache file's length is added to the live count, so a continued take keeps counting
        // from the earlier total.
        final int last = FileUtils.getAudioDuration(this,FileUtils.getM4aFilePath(audioRecordFileCache));
        runnable = new Runnable() {
            public void run() {
                // Elapsed wall-clock milliseconds divided by 10, plus last: 2500 ms elapsed with
                // last 0 shows 250 passed to the formatter.
                milliSec = (int) (System.currentTimeMillis() - startTime);
                milliSec = milliSec / 10 + last;

                tvTime.setText(TimeUtils.convertMilliSecondToMinute2(milliSec));

                // The runnable reposts itself every millisecond only while the state is recording,
                // so leaving that state ends the loop after one more pass.
                if (currentState == RECORDERING_STATE) {
                    handler.postDelayed(this, 1);
                }
            }
        };
        handler.postDelayed(runnable, 1);
    }

    /**
     * 返回是否是重新计时
     */
    public boolean getReCount() {
        return reCount;
    }

    private void stopTime() {
        // Same removal pauseRecord and onDestroy do, without touching the recorder or state.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Created when the activity object is constructed, so it exists before onCreate and any timer
     * call.
     */
    private Handler handler = new Handler();

    /**
     * 录音限制时间
     */
    public void setOutOfLimitTime () {
        // One-way here; only re-record and initData clear it.
        outOfLimitTime = true;
    }

    @Override
    protected void onDestroy() {
        // Timer callbacks are removed before views are nulled, so a pending tick cannot reach a
        // null tvTime.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        imgBack = null;
        tvSave = null;
        imgRecord = null;
        imgCloud = null;
        imgPause = null;
        imgShear = null;
        imgGarbage = null;
        tvTime = null;
        audioRecordFileName = null;
        audioRecordFileCache = null;
        mRecordUtils = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        runnable = null;
        if (player != null) {
            player.stop();
            player = null;
        }
        if (receiver != null) {
            // The receiver registered in initData is unregistered here.
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (listener != null) {
            // Listening is cancelled with LISTEN_NONE, undoing the receiver's LISTEN_CALL_STATE
            // registration.
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        listener = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //录音中或播放中时屏蔽返回键
            if (currentState == RECORDERING_STATE || currentState == PLAYING_STATE) {
                return true;
            }
            //判断是否已经录如数据，如果录入数据在返回，需要提示用户数据会丢失
            else if (mRecordUtils.getTime() > 0) {//说明已经录如录音
                new PilotDialogV2(this, null,
                        "您确定放弃当前的录音吗？", "放弃", "保留",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                finish();
            }
            // Back is always consumed in the branches above; finishing happens only through finish
            // or the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * finish的时候需要清除所有文件
     */
    @Override
    public void finish() {
        // Releases the recorder before its files are deleted, and nulls it so a second finish
        // skips this.
        if (mRecordUtils != null) {
            mRecordUtils.release();
            mRecordUtils = null;
        }
        File audioRecordFile = new File(FileUtils.getAudioRecordFilePath());
        // listFiles returns null when the path is not a readable directory, hence the null check;
        // every file in the directory is deleted, not just this session's.
        File[] fileLists = audioRecordFile.listFiles();
        if (fileLists != null && fileLists.length != 0) {
            for (File file : fileLists) {
                file.delete();
            }
        }
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //判断是否是从登陆界面过来的，登录成功则关闭对话框
        int code = intent.getIntExtra("code", 0);
        boolean isLogin = intent.getBooleanExtra("isLogin", false);
        if (1 == code) {
            if (true == isLogin) {
                IcloudDialogUtils.dismiss();
            }
        }
    }

    /**
     * Added to TelephonyManager by PhoneStateReceiver and removed in onDestroy.
     */
    PhoneStateListener listener = new PhoneStateListener() {//可以监听到电话各种状态的改变
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            //当电话状态是响铃中
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (currentState == RECORDERING_STATE && mRecordUtils != null) {
                    pauseRecord();
                } else if (currentState == PLAYING_STATE && player != null) {
                    player.pause();
                    currentState = RECORDERED_STATE;
                } else if (mRecordUtils != null) {
                    mRecordUtils.pauseRecord();
                }
                resetState();
            }
        }
    };

    /**
     * 电话监听
     */
    class PhoneStateReceiver extends BroadcastReceiver {

        /**
         * 接收电话状态
         * 如果是打电话的广播：android.intent.action.NEW_OUTGOING_CALL
         * 如果是来电的广播：android.intent.action.PHONE_STATE
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any action other than outgoing call, which here means PHONE_STATE, starts call-state
            // listening; repeated broadcasts register the same listener again.
            if (!(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

}
