/*
 * Shows a full-screen dialog for choosing why a user is being reported. The constructor inflates
 * the layout and wires a title, six reason options, a cancel button and a blank-area view to
 * onClick, which forwards each tap to OnClickAlertDialogListener. A reason tap passes the option's
 * displayed text, so the reason the host receives is whatever string the layout shows. The dialog
 * does not close itself, and a listener must be set before any tap or Back press.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class PersonCenterInformDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private View rootView;
    private TextView dialog_ck_inform;
    private TextView dialog_live_porn;
    private TextView dialog_audio_porn;
    private TextView dialog_icon_porn;
    private TextView dialog_refresh;
    private TextView dialog_advertising;
    private TextView dialog_others;
    private TextView dialog_cancle;
    private View v_collectionview;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public PersonCenterInformDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This cast requires an Activity context.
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
            // Unlike PersonCenterDialog, no flags are assigned here, so the window keeps its
            // existing flags.
            lp.windowAnimations = R.style.userinfo_pw_anim;
            lp.systemUiVisibility =  256 | 512 | 1024 ;
            window.setAttributes(lp);
        }

        // inflate attaches the layout to the new LinearLayout and returns it, so rootView and the
        // content view are that wrapper.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_personcenter_inform, new LinearLayout(mContext));
        setContentView(rootView);
        dialog_ck_inform = (TextView) rootView.findViewById(R.id.dialog_ck_inform);
        dialog_live_porn = (TextView) rootView.findViewById(R.id.dialog_live_porn);
        dialog_audio_porn = (TextView) rootView.findViewById(R.id.dialog_audio_porn);
        dialog_icon_porn = (TextView) rootView.findViewById(R.id.dialog_icon_porn);
        dialog_refresh = (TextView) rootView.findViewById(R.id.dialog_refresh);
        dialog_advertising = (TextView) rootView.findViewById(R.id.dialog_advertising);
        dialog_others = (TextView) rootView.findViewById(R.id.dialog_others);
        dialog_cancle = (TextView) rootView.findViewById(R.id.dialog_cancle);
        v_collectionview = rootView.findViewById(R.id.v_collectionview);
        initListener();
    }

    /**
     * All nine views, including the title, go to this dialog's onClick.
     */
    private void initListener() {
        dialog_ck_inform.setOnClickListener(this);
        dialog_live_porn.setOnClickListener(this);
        dialog_audio_porn.setOnClickListener(this);
        dialog_icon_porn.setOnClickListener(this);
        dialog_refresh.setOnClickListener(this);
        dialog_advertising.setOnClickListener(this);
        dialog_others.setOnClickListener(this);
        dialog_cancle.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title reports onClickInformAgainst, not a reason.
            case R.id.dialog_ck_inform:
                onClickAlertDialogListener.onClickInformAgainst();
                break;
            // The reason string is read at tap time, so any text later set on the view is what
            // gets sent; whatever dialog_advertising shows, that exact text reaches onClickReason.
            case R.id.dialog_live_porn:
                onClickAlertDialogListener.onClickReason(dialog_live_porn.getText().toString());
                break;
            case R.id.dialog_audio_porn:
                onClickAlertDialogListener.onClickReason(dialog_audio_porn.getText().toString());
                break;
            case R.id.dialog_icon_porn:
                onClickAlertDialogListener.onClickReason(dialog_icon_porn.getText().toString());
                break;
            case R.id.dialog_refresh:
                onClickAlertDialogListener.onClickReason(dialog_refresh.getText().toString());
                break;
            case R.id.dialog_advertising:
                onClickAlertDialogListener.onClickReason(dialog_advertising.getText().toString());
                break;
            case R.id.dialog_others:
                onClickAlertDialogListener.onClickReason(dialog_others.getText().toString());
                break;
            // The cancel button and the blank area both map to onClickCancleButton, so the host
            // cannot tell them apart.
            case R.id.dialog_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
            case R.id.v_collectionview:
                onClickAlertDialogListener.onClickCancleButton();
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
     * Host callbacks; onClickReason receives the chosen option's text as shown.
     */
    public interface OnClickAlertDialogListener {
        //举报
        void onClickInformAgainst();

        void onClickReason(String reason);

        //取消
        void onClickCancleButton();

        //空白处
        void onClickTopView();
    }

    @Override
    public void onBackPressed() {
        // Back cancels through super and then reports onClickCancleButton, matching the cancel
        // button.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }

    /**
     * Turns the title red, and setNormalTitle restores the dark colour. Both only change the
     * colour and can be called any time after construction, since the constructor always runs
     * initView.
     */
    public void setInformTitle(){
        dialog_ck_inform.setTextColor(Color.parseColor("#FF0000"));
    }

    public void setNormalTitle(){
        dialog_ck_inform.setTextColor(Color.parseColor("#303133"));
    }
}
