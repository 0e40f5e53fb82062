/*
 * A full-screen dialog for reporting lyrics. The constructor sizes the window to the screen,
 * inflates the layout, then wires three clickable views to onClick, which forwards each view to
 * one method of OnClickAlertDialogListener. The back key also ends in the cancel callback. The
 * listener is called without a null check, so the host must set it before any tap or back press,
 * and may call onDestory to drop references afterwards.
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
 * 描述:举报歌词dialog(自定义dialog)
 */
public class ReportLyricsDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as an Activity because the constructor casts its Context, so a non-Activity context
     * throws ClassCastException there.
     */
    private Activity mContext;
    private View rootView;
    private TextView dialog_deletepaper_click;
    private TextView dialog_deletepaper_cancle;

    private OnClickAlertDialogListener onClickAlertDialogListener;
    private View v_collectionview;


    public ReportLyricsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        if (window != null) {
            // The window takes the full screen size with FILL gravity, and the layout flags lay
            // content out as if the status and navigation bars were hidden.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(mContext);
            params.height = ScreenUtils.getScreenHeight(mContext);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setAttributes(params);
        }
        // A throwaway LinearLayout is given as parent, so the XML root's layout params are
        // resolved. With a parent and no attach flag, inflate attaches to it and returns that
        // LinearLayout, which then becomes the content view.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_report_lyric, new LinearLayout(mContext));
        setContentView(rootView);
        dialog_deletepaper_click = (TextView) rootView.findViewById(R.id.dialog_report_lyric_click);
        dialog_deletepaper_cancle  = (TextView) rootView.findViewById(R.id.dialog_report_lyric_cancle);
        v_collectionview = rootView.findViewById(R.id.v_collectionview_reportlyrics);


        initListener();
    }

    private void initListener() {

        dialog_deletepaper_click.setOnClickListener(this);
        dialog_deletepaper_cancle.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only these three views get this listener, and each id maps to exactly one callback.
        switch (view.getId()) {
            case R.id.dialog_report_lyric_click:
                onClickAlertDialogListener.onClickDeletePaperButton();
                break;
            case R.id.dialog_report_lyric_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
            case R.id.v_collectionview_reportlyrics:
                onClickAlertDialogListener.onClickTopView();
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
     * Called when the back key is pressed.
     * 监听返回按键点击
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first and handles the dialog's own cancel, then the cancel
        // callback fires, so the host sees the same event as tapping the cancel text.
        onClickAlertDialogListener.onClickCancleButton();
    }

    public interface OnClickAlertDialogListener {
        void onClickDeletePaperButton();


        void onClickTopView();

        void onClickCancleButton();
    }

    /**
     * 置空引用
     */

    public void onDestory(){
        // onClick and onBackPressed use the listener directly, so call this only after the dialog
        // is dismissed.
        onClickAlertDialogListener = null;
        mContext = null;
        rootView = null;
        dialog_deletepaper_click = null;
        dialog_deletepaper_cancle = null;
        v_collectionview = null;


    }

}
