/*
 * Shows a dialog anchored to the bottom of the screen and sized from screen dimensions. It offers
 * five audio actions (modify info, share, share to mail, delete, cancel) plus a v_collectionview
 * area, and each tap goes to one OnClickAlertDialogListener method. The constructor checks the
 * context, inflates and sizes the window, finds the views and registers the dialog itself as their
 * click listener. onClick then dispatches on the view id. No tap dismisses the dialog here, so the
 * listener decides what happens next. A listener must be set before the first tap or back press,
 * because both call it directly.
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
 * 音频播放的更多操作对话框
 */
public class AudioPlayerMoreDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    private TextView tv_audioplayer_modify;
    private View v_collectionview;
    private TextView tv_audioplayer_shared;
    private TextView tv_audioplayer_shared_to_mail;
    private TextView tv_audioplayer_delete_music;
    private TextView tv_audioplayer_cancle;

    public AudioPlayerMoreDialog(Context context) {
        this(context, 0);
    }

    /**
     * A null context, or one that is not an Activity, raises a RuntimeException before any view is
     * built. The Activity cast is kept for inflation and sizing. The one-argument constructor
     * passes style 0, which leaves the default dialog theme.
     */
    public AudioPlayerMoreDialog(Context context, int style) {
        super(context, style);
        if (context == null) {
            throw new RuntimeException("传给CollectionListDialog的上下文为空");
        } else if (!(context instanceof Activity)) {
            throw new RuntimeException("传给CollectionListDialog的上下文格式不正确");
        }
        mContext = (Activity) context;

        initView();
    }

    private void initView() {
        // Passing a new LinearLayout as root attaches the inflated layout to it and returns that
        // LinearLayout. So rootView is the wrapper, and the lookups below search its children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_deletemusic_more, new LinearLayout(mContext));
        this.setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are taken from ScreenUtils, and the bottom gravity with horizontal
        // centring places the window at the bottom edge, using the shared popup animation style.
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenHeight(mContext);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.userinfo_pw_anim;
        window.setAttributes(params);

        tv_audioplayer_modify = (TextView) rootView.findViewById(R.id.tv_audioplayer_modify);
        tv_audioplayer_shared = (TextView) rootView.findViewById(R.id.tv_audioplayer_shared);
        tv_audioplayer_shared_to_mail = (TextView) rootView.findViewById(R.id.tv_audioplayer_shared_to_mail);
        tv_audioplayer_delete_music = (TextView) rootView.findViewById(R.id.tv_audioplayer_delete_music);
        tv_audioplayer_cancle = (TextView) rootView.findViewById(R.id.tv_audioplayer_cancle);
        v_collectionview = rootView.findViewById(R.id.v_collectionview);

        // Must run after every view field is assigned, because initListener dereferences each one.
        initListener();
    }

    private void initListener() {
        tv_audioplayer_modify.setOnClickListener(this);
        tv_audioplayer_shared.setOnClickListener(this);
        tv_audioplayer_shared_to_mail.setOnClickListener(this);
        tv_audioplayer_delete_music.setOnClickListener(this);
        tv_audioplayer_cancle.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one callback. For example, a tap on
        // tv_audioplayer_shared_to_mail calls only onClickShareToMail. A view whose id is not
        // listed is ignored.
        switch (v.getId()) {
            case R.id.tv_audioplayer_modify:
                onClickAlertDialogListener.onClickModifyInfo();
                break;
            case R.id.v_collectionview:
                onClickAlertDialogListener.onClickTopView();
                break;
            case R.id.tv_audioplayer_shared:
                onClickAlertDialogListener.onClickShareTo();
                break;
            case R.id.tv_audioplayer_shared_to_mail:
                onClickAlertDialogListener.onClickShareToMail();
                break;
            case R.id.tv_audioplayer_delete_music:
                onClickAlertDialogListener.onClicDeleteMusic();
                break;
            case R.id.tv_audioplayer_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
        }
    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 返回回调
     */
    public interface OnClickAlertDialogListener {
        void onClickTopView();
        void onClickModifyInfo();//修改音频信息
        void onClickShareTo();//分享
        void onClickShareToMail();//分享到邮箱
        void onClicDeleteMusic();//删除音乐
        void onClickCancleButton();//取消
    }

    /**
     * super.onBackPressed cancels the dialog if it is cancelable, and the listener is then told
     * through onClickCancleButton. Back and the cancel entry therefore reach the same callback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }
}
