/*
 * Shows a full-screen dialog asking whether to delete a paper. It inflates dialog_deletepaper and
 * sends clicks on the delete text, the cancel text and the v_collectionview area to an
 * OnClickAlertDialogListener, and it never dismisses itself. setTitle rewrites the delete text
 * rather than the window title. onDestory drops every reference this class holds, after which
 * clicks, the back key or setTitle would hit null fields, so it belongs after dismissal.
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
 * 名称：DeletePaperDialog<br>
 * 描述：删除论文<br>
 */
public class DeletePaperDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private TextView dialog_deletepaper_click;

    private OnClickAlertDialogListener onClickAlertDialogListener;
    private TextView dialog_deletepaper_cancle;
    private View v_collectionview;

    public DeletePaperDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window covers the whole screen, and the layout flags let content extend under
            // the status and navigation bars.
            params.width = ScreenUtils.getScreenWidth(mContext);
            params.height = ScreenUtils.getScreenHeight(mContext);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            window.setAttributes(params);
        }

        // With a non-null parent, inflate attaches the layout to the new LinearLayout and returns
        // that wrapper as rootView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_deletepaper, new LinearLayout(mContext));

        this.setContentView(rootView);

        dialog_deletepaper_click = (TextView) rootView.findViewById(R.id.dialog_deletepaper_click);
        dialog_deletepaper_cancle = (TextView) rootView.findViewById(R.id.dialog_deletepaper_cancle);
        v_collectionview = rootView.findViewById(R.id.v_collectionview);
        initListener();

    }

    private void initListener() {
        dialog_deletepaper_click.setOnClickListener(this);
        dialog_deletepaper_cancle.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_deletepaper_click:
                //删除论文
                onClickAlertDialogListener.onClickDeletePaperButton();
                break;
            // Touching the v_collectionview area reports onClickTopView, which is separate from
            // the cancel text.
            case R.id.v_collectionview:
                onClickAlertDialogListener.onClickTopView();
                break;
            case R.id.dialog_deletepaper_cancle:
                onClickAlertDialogListener.onClickCancleButton();
                break;
        }
    }

    /**
     * 对话框关闭监听器的回掉方法
     *
     * @return 返回响应监听器的方法集合
     */
    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    /**
     * 对话框关闭监听器的回掉方法
     *
     * @param onClickAlertDialogListener 对话框关闭监听器的回掉方法
     */
    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 对话框关闭监听器的方法
     */
    public interface OnClickAlertDialogListener {
        public void onClickTopView();

        public void onClickDeletePaperButton();

        public void onClickCancleButton();
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then onClickCancleButton, the same callback as the cancel
        // text.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }

    /**
     * This is an overload, not an override of Dialog.setTitle(CharSequence). Calls with a String
     * argument land here and change the delete text, while calls typed as CharSequence go to
     * Dialog and set the window title.
     */
    public void setTitle(String title) {
        dialog_deletepaper_click.setText(title);
    }

    /**
     * Clears this class's fields only; dismiss the dialog first, since later input or setTitle
     * would reach a null field.
     */
    public void onDestory() {
        mContext = null;
        rootView = null;
        dialog_deletepaper_click = null;
        dialog_deletepaper_cancle = null;
        v_collectionview = null;
        onClickAlertDialogListener = null;
    }
}
