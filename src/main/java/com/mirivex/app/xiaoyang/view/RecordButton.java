/*
 * A press-and-hold voice recording button. A long click pauses other audio and asks the
 * RecoderManager to prepare. Its wellPrepared callback posts MEDIA_PREPARED, which shows the
 * recording dialog, sets isRecoding and starts a thread that adds 0.1s to mTime every 100ms, posts
 * volume updates, shows a countdown after 50s and stops the recording at 60s. onTouchEvent handles
 * the rest of the gesture: moving out of bounds switches to a cancel state, and ACTION_UP reports
 * a recording as too short, delivers its length and path to RecoderButtonListener, or discards it,
 * then calls reset. A Timer started on the first touch keeps the screen bright until reset or
 * cancel stops it.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.adapter.ChatAdapter;
import com.mirivex.app.xiaoyang.chat.xxaudio.DialogManager;
import com.mirivex.app.xiaoyang.chat.xxaudio.RecoderManager;
import com.mirivex.app.xiaoyang.chat.xxaudio.VoicePlayer;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import java.util.Timer;
import java.util.TimerTask;

public class RecordButton extends TextView implements RecoderManager.RecoderManagerListener {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECODING = 2;
    private static final int STATE_CACLE = 3;
    private int mCurState = STATE_NORMAL;
    private DialogManager mDialogManager;
    private RecoderManager mRecoderManager;
    /**
     * Margin in pixels beyond the top and bottom edges that the finger may move before wantCancel
     * reports a cancel. For example, with a height of 100, y from -50 to 150 keeps recording.
     */
    private int Y = 50; // 处理上滑滑动距离

    /**
     * Volatile because the timing thread reads it while the UI-side handler and touch code write
     * it.
     */
    private volatile boolean isRecoding = false;
    private boolean isLongClick = false;

    private static final int CHANGE_VOICE = 0x110;
    private static final int DIALOG_DISS = 0x111;
    private static final int MEDIA_PREPARED = 0x112;
    private static final int STOPRECORD = 0x115;
    private static final int SHOWCOUNTNUMS =0x124 ;

    /**
     * Elapsed recording time in seconds, advanced in 0.1 steps by the timing thread and zeroed by
     * reset.
     */
    private volatile float mTime = 0;
    private RecoderButtonListener mListener;


    public void setOnRecoderButtonListener(RecoderButtonListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取音量大小的线程
     */
    private Runnable mRunnable = new Runnable() {
        // Runs on its own thread, started by MEDIA_PREPARED. It exits when isRecoding is cleared
        // by reset or by its own 60-second limit.
        @Override
        public void run() {
            while (isRecoding) {
                // Each pass sleeps 100ms and then adds 0.1, so the limit branch is reached after
                // about 60 seconds of recording.
                if (mTime < 60.0f) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A release during the sleep has already reset the time for the next press.
                    if (!isRecoding) {
                        break;
                    }
                    mTime += 0.1f;
                    mHandler.sendEmptyMessage(CHANGE_VOICE);
                    // Past 50 seconds, every tick posts SHOWCOUNTNUMS, so the dialog's countdown
                    // refreshes ten times a second.
                    if(mTime>50){
                        mHandler.sendEmptyMessage(SHOWCOUNTNUMS);
                    }
                } else {
                    // At the limit the thread clears the flag itself and posts STOPRECORD, which
                    // finishes and delivers the recording just as a normal release does.
                    isRecoding = false;
                    mHandler.sendEmptyMessage(STOPRECORD);
                }
            }
        }
    };


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_PREPARED:
                    //发出通知
                    mDialogManager.showRecordingDialog();
                    // The flag has to be set before the thread starts, or its while loop would
                    // exit at once.
                    isRecoding = true;
                    new Thread(mRunnable).start();
                    break;
                case STOPRECORD:
                    mDialogManager.wantToCancel();
                    mDialogManager.dimissDialog();
                    mRecoderManager.release();
                    if (mListener != null) {
                        mListener.onFinish((int)mTime, mRecoderManager.getPath());
                    }
                    break;
                case CHANGE_VOICE:
                    mDialogManager.updateVoiceLevel(mRecoderManager.getVoiceLevel(7));
                    break;
                case DIALOG_DISS:
                    mDialogManager.wantToCancel();
                    mDialogManager.dimissDialog();
                    break;
                case SHOWCOUNTNUMS:
                    mDialogManager.showCountNum();
                    break;
            }
        }
    };

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
        // Recordings go to a folder under external storage, which is handed to the recorder
        // manager.
        String dir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/ChatVoice/";
        mRecoderManager = RecoderManager.getRecoderMananger(dir);
        mRecoderManager.setOnRecoderManagerListener(this);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Other audio is paused, and the chat adapter is told to stop playback, before
                // recording prepares.
                if (GlobleStateAudio.isPlaying()) {
                    GlobleStateAudio.pauseMusic();
                }
                isLongClick = true;
                mRecoderManager.recoderPrepared();
                ChatAdapter.getInstance().handler.sendEmptyMessage(ChatAdapter.HANDLER_STOP_AUDIO);
                // Returning false leaves the long click reported as not handled. isLongClick is
                // what ACTION_UP checks to know that a recording was requested.
                return false;
            }
        });

        setSelected(false);
    }

    /**
     * 一立定义接口，在主线程上通知开始录音
     */
    @Override
    public void wellPrepared() {
        // The prepared callback is routed through the handler so that showing the dialog and
        // starting the timing thread happen on the handler's thread.
        mHandler.sendEmptyMessage(MEDIA_PREPARED);
    }

    public interface RecoderButtonListener {
        void onFinish(int time, String filePath);
    }

    public RecordButton(Context context) {
        // Only the two-argument constructor creates the dialog and recorder managers and the
        // long-click listener; only this one sets the context field.
        super(context);
        this.context = context;
    }

    /**
     * Null means no keep-screen-on timer is running; timer1 uses it as its guard and reset nulls
     * it after cancelling.
     */
    Timer timer = null;

    Context context;
    /**
     * Starts one timer per button, at the first touch. Every second, while the chat activity
     * exists, it acquires a one-second screen-bright wake lock from it to keep the screen on. The
     * timer is cancelled when the button resets.
     */
    public void timer1() {
        if (timer != null) {
            return;
        } else {
            //每一秒触发一次.保持屏幕一直亮
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Ticks that find no chat activity do nothing, and the timer keeps running.
                    if (ChatActivity.getChatInstance() == null) {
                        return;
                    } else {
                        PowerManager pm = (PowerManager) ChatActivity.getChatInstance().getSystemService(Context.POWER_SERVICE);
                        PowerManager.WakeLock wl = pm.newWakeLock(
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
                        //点亮屏幕
                        wl.acquire(1000);
                    }

                }
            }, 1000, 1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called on every touch event, but only the first one after a reset creates a timer.
        timer1();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (VoicePlayer.getInstance() != null) {
                    VoicePlayer.getInstance().handleProgress.sendEmptyMessage(VoicePlayer.PLAYMUSIC_END);
                }
                changeState(STATE_RECODING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Cancel detection applies only once the timing thread is running; before that,
                // moves are ignored.
                if (isRecoding) {
                    if (wantCancel(x, y)) {
                        changeState(STATE_CACLE);
                        mDialogManager.wantToCancel();
                    } else {
                        changeState(STATE_RECODING);
                        mDialogManager.recording();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A plain tap with no long click just resets and passes the event on, so the rest
                // of the release logic is skipped.
                if (!isLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Under one second, including a release before the recorder reported ready, the
                // recording is discarded. For example, a release at 0.7s shows the too-short
                // notice, and DIALOG_DISS closes the dialog 2 seconds later.
                if (mTime < 1.0f) {
                    mDialogManager.tooShort();
                    mRecoderManager.cancel();
                    mHandler.sendEmptyMessageDelayed(DIALOG_DISS, 2000L);
                } else if (isRecoding) {
                    if (mCurState == STATE_RECODING) {
                        mDialogManager.wantToCancel();
                        mDialogManager.dimissDialog();
                        mRecoderManager.release();
                        if (mListener != null) {
                            mListener.onFinish((int) mTime, mRecoderManager.getPath());
                        }
                    } else if (mCurState == STATE_CACLE) {
                        mDialogManager.wantToCancel();
                        mDialogManager.dimissDialog();
                        mRecoderManager.cancel();
                    }
                }
                // reset clears isRecoding, which ends the timing thread at its next check.
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cleanup waits one second. It also stops the
                // keep-screen-on timer.
                new Handler().postDelayed(new Runnable() {
                    // This runs on the thread that received the cancel event, one second later.
                    @Override
                    public void run() {
                        mDialogManager.wantToCancel();
                        mDialogManager.dimissDialog();
                        mRecoderManager.cancel();
                        reset();
                        mRecoderManager.release();
                        mTime = 0;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }, 1000);
                break;
            default:
                // Every other action tells the voice player to reset its animation icon.
                if (VoicePlayer.getInstance() != null) {
                    VoicePlayer.getInstance().handleProgress.sendEmptyMessage(VoicePlayer.RESET_ANIM_ICON);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    //   在恢复录音的时候   需要重置计数，录音时间
    private void reset() {
        // The recorder is released on every reset, including after a recording that was already
        // released or cancelled above.
        mTime = 0;
        isRecoding = false;
        isLongClick = false;
        mCurState = STATE_NORMAL;
        mRecoderManager.release();
        setText("按住开始录音");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //  判读是否是上滑取消
    private boolean wantCancel(int x, int y) {
        // Horizontally there is no margin: any x outside the button's width counts as a cancel.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -Y || y > getHeight() + Y) {
            return true;
        }
        return false;
    }

    /**
     * Text is updated only on an actual change, so repeated move events do not reset it. The
     * recording and cancel states show the same text.
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
            switch (mCurState) {
                case STATE_NORMAL:
                    setText("按住开始录音");
                    break;
                case STATE_RECODING:
                    setText("放开取消录音");
                    break;
                case STATE_CACLE:
                    setText("放开取消录音");
                    break;
            }

        }
    }

}
