/*
 * Shows a dialog anchored to the bottom of the screen and sized from screen dimensions. It has a
 * view-personal-info entry, a cancel entry and a v_top area, and each tap goes to one
 * OnClickAlertDialogListener method. Construction checks the context, inflates and sizes the
 * window, finds the three views and registers the dialog as their click listener. onClick then
 * dispatches by view id. No tap dismisses the dialog here, and the listener must be set before any
 * tap or back press, since both call it directly.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/**
 * 查看个人信息的对话框
 */
public class AudioPlayerPersonCenterDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    private TextView dialog_audiop_ck_tahp;
    private View v_top;
    private TextView dialog_audiop_cancle;

    public AudioPlayerPersonCenterDialog(Context context) {
        this(context, 0);
    }

    /**
     * A null context, or one that is not an Activity, raises a RuntimeException before any view is
     * built. The one-argument constructor passes style 0, which keeps the default dialog theme.
     */
    public AudioPlayerPersonCenterDialog(Context context, int style) {
        super(context, style);
        if(context == null){
            throw new RuntimeException("传给CollectionListDialog的上下文为空");
        }else if(!(context instanceof Activity)){
            throw new RuntimeException("传给CollectionListDialog的上下文格式不正确");
        }
        mContext = (Activity)context;

        initView();
    }

    private void initView() {
        // The new LinearLayout becomes the parent and also the returned rootView, so the
        // findViewById calls below search inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_audiop_personcenter, new LinearLayout(mContext));
        this.setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is sized from ScreenUtils values and anchored to the bottom, centred
        // horizontally, with the shared popup animation style.
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenHeight(mContext);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.userinfo_pw_anim;
        window.setAttributes(params);

        dialog_audiop_ck_tahp = (TextView) rootView.findViewById(R.id.dialog_audiop_ck_tahp);
        dialog_audiop_cancle = (TextView) rootView.findViewById(R.id.dialog_audiop_cancle);
        v_top = rootView.findViewById(R.id.v_top);

        initListener();
    }

    private void initListener() {
        dialog_audiop_ck_tahp.setOnClickListener(this);
        dialog_audiop_cancle.setOnClickListener(this);
        v_top.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For example, tapping v_top calls only onClickTopView. Views with any other id fall
        // through unhandled.
        switch (v.getId()){
            case R.id.dialog_audiop_ck_tahp://查看个人信息
                onClickAlertDialogListener.onClickPersonInfo();
                break;
            case R.id.dialog_audiop_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
            case R.id.v_top:
                onClickAlertDialogListener.onClickTopView();
                break;
        }
    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener){
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 返回回调
     */
    public interface OnClickAlertDialogListener {
        void onClickTopView();
        void onClickPersonInfo();//查看个人信息
        void onClickCancleButton();//取消
    }

    /**
     * The dialog first cancels itself through the superclass if cancelable, then reports
     * onClickCancleButton. Back and the cancel entry therefore share one callback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }
}
