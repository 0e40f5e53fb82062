/*
 * Shows a full-screen voice-recording overlay and changes its contents as recording goes on.
 * showRecordingDialog builds and shows the dialog; the other methods then switch which layouts are
 * visible, run a countdown or redraw the level indicator. Each of those methods does nothing
 * unless the dialog exists and is showing, so showRecordingDialog must be called first. After
 * dimissDialog they stay inactive until it is called again.
 */
package com.mirivex.app.xiaoyang.chat.xxaudio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class DialogManager {

    private Context mContext;
    private final String TAG = "DialogManager";
    private Dialog dialog;
    private ImageView voiceBg;
    private ImageView voiceImage;
    private RelativeLayout recordingLayout;
    private RelativeLayout deleteLayout;
    private TextView countNum;
    private Animation animation;
    /**
     * False while a scale animation runs, so updateVoiceLevel does not restart it on every level
     * report. dimissDialog sets it back to true.
     */
    private Boolean animation_flag=true;
    Bitmap circleImage;
    View view;

    public DialogManager(Context context){
        this.mContext = context;
    }

    public void showRecordingDialog(){
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        // The title feature must be requested before setContentView below, because Android rejects
        // window features requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT); //占满屏幕;
        window.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.shop_transparent));
        view = LayoutInflater.from(mContext).inflate(R.layout.chat_record_dialog, null);
        voiceBg = (ImageView) view.findViewById(R.id.chat_voice_recording_bg);
        voiceImage = (ImageView) view.findViewById(R.id.chat_voice_voice_image);
        recordingLayout = (RelativeLayout) view.findViewById(R.id.chat_recording_layout);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.chat_delete_record_layout);

        dialog.setContentView(view);
        dialog.show();
    }

    public void showCountNum(){
        // A non-null countNum means a countdown is already running, so a second call is ignored
        // until onFinish clears the field.
        if(countNum != null || null==dialog || !dialog.isShowing())
            return;
        countNum = (TextView) view.findViewById(R.id.chat_record_countnum);
        if(null!=dialog && dialog.isShowing()) {
            recordingLayout.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            countNum.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);

            // 10秒倒计时，每秒刷新一次
            new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds by integer division; for example, 7400 ms left displays
                    // 7.
                    countNum.setText("" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    LogUtils.info(TAG, "finish!");
                    // Clearing the field is what lets a later showCountNum call start a new
                    // countdown.
                    countNum = null;
                }
            }.start();
        }
    }

    /**
     * 单击按钮的时候显示的文本提示框;
     */
    public void recording(){
        if(null!=dialog && dialog.isShowing()){
            recordingLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 取消录音的界面;
     */
    public void wantToCancel(){
        if(null!=dialog && dialog.isShowing()){
            recordingLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 录音时间太短;
     */
    public void tooShort(){
        if(null!=dialog && dialog.isShowing()){

            recordingLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            // Both layouts are hidden, but the dialog stays open, so the caller still has to
            // dismiss it.
            ToastUtils.showMToast(mContext, "录音时间太短");
        }
    }

    /**
     * 关闭录音的文本提示窗口
     */
    public void dimissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            // Nulling the dialog turns every other method into a no-op until showRecordingDialog
            // builds a new one.
            dialog = null;
            animation_flag=true;
        }
    }

    /**
     * 记录显示音量的大小
     */
    public void updateVoiceLevel(int level){
        if(null != dialog && dialog.isShowing()) {
            // The context is cast to Activity here, so it must be one. The indicator size is 29.4%
            // of screen width; for example, 1080 px gives (int) 317.52 = 317 px.
            int mTtargetWidth = (int) (ScreenUtils.getScreenWidth((Activity)mContext) * .294);

            // A new white bitmap is drawn and set on every call, whatever the level.
            circleImage = drawCircle(mTtargetWidth,Color.parseColor("#ffffff"));
            voiceBg.setImageBitmap(circleImage);
            // Levels of 1 or below only redraw the circle. Higher levels start the scale animation
            // when none is running.
            if(level>1) {
               if (animation_flag){
                   animation = AnimationUtils.loadAnimation(mContext,R.anim.chat_voice_scale);
                   voiceBg.startAnimation(animation);
                   animation.setAnimationListener(new Animation.AnimationListener() {
                       @Override
                       public void onAnimationStart(Animation animation) {
                           animation_flag = false;
                       }

                       @Override
                       public void onAnimationEnd(Animation animation) {
                           animation_flag = true;
                       }

                       @Override
                       public void onAnimationRepeat(Animation animation) {

                       }
                   });
               }
            }
        }
    }

    /**
     * The radius argument is used as the bitmap's side length. The circle is centred at half of it
     * with half of it as its radius, so 317 gives a 317 by 317 bitmap with a circle of radius 158
     * at (158, 158).
     */
    private Bitmap drawCircle(int radius,int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Bitmap bmp = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp);
        canvas.drawCircle(radius/2, radius/2, radius/2, paint);
        return bmp;
    }
}
