/*
 * Shows a full-screen dialog asking whether to delete a comment. It stretches its window over the
 * screen, inflates dialog_deletecomment, and routes clicks on the confirm text, the cancel text
 * and the v_collectionview_deletecomment area to the matching OnClickAlertDialogListener method.
 * None of these clicks dismisses the dialog, so the listener decides when it closes. The listener
 * must be set before any click or back key, since each path calls it without a null check.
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
 * 名称：DeleteCommentDialog<br>
 * 描述：删除评论<br>
 */
public class DeleteCommentDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity; the constructor casts the context and throws ClassCastException
     * otherwise.
     */
    private Activity mContext;
    private View rootView;
    private TextView dialog_deletepaper_click;

    private OnClickAlertDialogListener onClickAlertDialogListener;
    private TextView dialog_deletepaper_cancle;
    private View v_collectionview;

    public DeleteCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(mContext);
            params.height = ScreenUtils.getScreenHeight(mContext);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            // Fills the screen and lets content lay out under the status and navigation bars, so
            // the dialog covers everything behind it.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setAttributes(params);
        }

        // With a non-null parent, inflate attaches the layout to the new LinearLayout and returns
        // that wrapper as rootView, which the lookups below search.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_deletecomment, new LinearLayout(mContext));
        this.setContentView(rootView);

        // The fields keep the deletepaper names but hold the dialog_deletecomment views looked up
        // here.
        dialog_deletepaper_click = (TextView) rootView.findViewById(R.id.dialog_deletecomment_click);
        dialog_deletepaper_cancle = (TextView) rootView.findViewById(R.id.dialog_deletecomment_cancle);
        v_collectionview = rootView.findViewById(R.id.v_collectionview_deletecomment);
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
            case R.id.dialog_deletecomment_click:
                //删除评论
                onClickAlertDialogListener.onClickDeletePaperButton();
                break;
            // Touching the area outside the panel reports onClickTopView rather than cancel, so
            // the listener can handle it separately.
            case R.id.v_collectionview_deletecomment:
                onClickAlertDialogListener.onClickTopView();
                break;
            case R.id.dialog_deletecomment_cancle:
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
        // super.onBackPressed runs first, then onClickCancleButton, the same method the cancel
        // text calls.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }
}
