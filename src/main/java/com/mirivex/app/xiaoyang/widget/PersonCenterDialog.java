/*
 * Shows a full-screen menu dialog on a person's profile offering report, add friend, cancel and a
 * blank area. The constructor sizes the window and inflates the layout, and onClick passes every
 * tap on to OnClickAlertDialogListener. The dialog never dismisses itself, so closing it after any
 * choice is the listener's job. A listener must be set before the first tap or Back press, since
 * both call it without a null check.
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

public class PersonCenterDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private View rootView;
    private TextView dialog_audiop_ck_tahp;
    private TextView dialog_audiop_addfr;
    private TextView dialog_audiop_cancle;
    private View v_collectionview;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public PersonCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Cast to Activity, so the dialog must be created with an Activity context.
        this.mContext = (Activity) context;
        initView();
    }


    private void initView() {

        //设置全屏
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(mContext);
            lp.height = ScreenUtils.getScreenHeight(mContext);
            lp.gravity = Gravity.FILL;
            // Assigned rather than OR-ed, so this replaces every flag the window already had with
            // FLAG_FULLSCREEN alone.
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            lp.windowAnimations = R.style.bugGold;
            lp.systemUiVisibility =  256 | 512 | 1024;
            window.setAttributes(lp);
        }

        // Inflating into a new LinearLayout returns that wrapper with the layout attached, and the
        // wrapper becomes the content view.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_personcenter_more, new LinearLayout(mContext));
        setContentView(rootView);
        dialog_audiop_ck_tahp = (TextView) rootView.findViewById(R.id.dialog_ck);
        dialog_audiop_addfr = (TextView) rootView.findViewById(R.id.dialog_audiop_addfr);
        dialog_audiop_cancle = (TextView) rootView.findViewById(R.id.dialog_cancle);
        v_collectionview = rootView.findViewById(R.id.v_collectionview);
        initListener();
    }

    private void initListener() {
        dialog_audiop_ck_tahp.setOnClickListener(this);
        dialog_audiop_addfr.setOnClickListener(this);
        dialog_audiop_cancle.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ck:
                onClickAlertDialogListener.onClickInformAgainst();
                break;
            case R.id.dialog_audiop_addfr:
                onClickAlertDialogListener.onClicAddFriends();
                break;
            case R.id.dialog_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
            // The blank-area view reports onClickTopView here, unlike PersonCenterInformDialog,
            // where the same id maps to cancel.
            case R.id.v_collectionview:
                onClickAlertDialogListener.onClickTopView();
                break;
            default:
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
     * Each method matches one clickable view and is called from onClick.
     */
    public interface OnClickAlertDialogListener {
        //举报
        void onClickInformAgainst();

        //加为好友
        void onClicAddFriends();

        //取消
        void onClickCancleButton();

        //空白处
        void onClickTopView();
    }

    @Override
    public void onBackPressed() {
        // Back cancels through super, then also reports onClickCancleButton, so the host can
        // handle it like the cancel button.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }
}
