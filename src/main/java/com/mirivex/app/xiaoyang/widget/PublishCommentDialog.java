/*
 * A bottom input sheet for writing a comment of at most 140 characters and sending it to an
 * OnCommentListener. The constructor inflates dialog_publishcomment and pins a full-width, 360 dp
 * window to the screen bottom. It then attaches click handlers and a TextWatcher that dims or
 * brightens the publish button from the trimmed text. onClick re-checks the trimmed text and calls
 * onClickConfirmButton, and the listener also receives taps on the clear top area. Back dismisses,
 * adjusts soft-input modes and hides the keyboard.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 类文件描述
 *     发表评论的dialog
 */
public class PublishCommentDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private View rootView;
    private View v_publishcomm_top;
    private Button bt_publish_comm;
    public EditText et_publish_comm_info;
    /**
     * Used only in onClick and never checked for null, so it must be set before the user taps.
     */
    private OnCommentListener onCommentlistener;

    public PublishCommentDialog(Context context) {
        this(context,R.style.playedhistory);
    }

    public PublishCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Requires an Activity; any other Context fails the cast with ClassCastException.
        mActivity = (Activity) context;
        initView();
    }


    private void initView() {

        // A non-null root makes inflate return the new LinearLayout wrapping the layout, so
        // rootView is that wrapper.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_publishcomment, new LinearLayout(mActivity));
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(mActivity);
        // 360 dp is converted to pixels for a fixed sheet height along the bottom edge.
        attributes.height = ScreenUtils.dip2px(mActivity, 360.0F);
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.userinfo_pw_anim;
        //将参数设置会window窗口
        window.setAttributes(attributes);
         bt_publish_comm = (Button) rootView.findViewById(R.id.bt_publish_comm);
         et_publish_comm_info = (EditText) rootView.findViewById(R.id.et_publish_comm_info);
        v_publishcomm_top = rootView.findViewById(R.id.v_publishcomm_top);
        initListener();
    }

    private void initListener() {
        bt_publish_comm.setOnClickListener(this);
        v_publishcomm_top.setOnClickListener(this);
        et_publish_comm_info.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the bullet dialogs, the text is trimmed here, so "   " counts as empty
                // and keeps the button dimmed.
                String strComment = et_publish_comm_info.getText().toString().trim();


//                发表评论
                if (TextUtils.isEmpty(strComment)) {
                    // Clearing focusability does not stop clicks; onClick applies the same checks
                    // again.
                    bt_publish_comm.setFocusable(false);
                    bt_publish_comm.setTextColor(Color.parseColor("#4DFFFFFF"));
                } else {
                    // 140 characters keeps the button bright; at 141 it dims and the toast repeats
                    // on every later edit while the text is over the limit.
                    if (strComment.length() <= 140) {
                        bt_publish_comm.setFocusable(true);
                        bt_publish_comm.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        bt_publish_comm.setFocusable(false);
                        bt_publish_comm.setTextColor(Color.parseColor("#4DFFFFFF"));
                        ToastUtils.showMToast(mActivity, "评论内容大于140字");
                    }
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            发表评论
            case R.id.bt_publish_comm:
                String strComment = et_publish_comm_info.getText().toString().trim();
                // Empty input after trimming sends nothing and shows no message.
                if (!TextUtils.isEmpty(strComment)) {
                    if (strComment.length() <= 140) {

                    // The dialog stays open; the listener decides whether to close it.
                    onCommentlistener.onClickConfirmButton(strComment);
                    } else {
                        ToastUtils.showMToast(mActivity, "评论内容大于140字");
                    }
                }
                // Style 0 is SCROLLBARS_INSIDE_OVERLAY, set on every publish tap whether or not a
                // comment was sent.
                et_publish_comm_info.setScrollBarStyle(0);
                et_publish_comm_info.setVerticalScrollBarEnabled(true);
                break;

//            点击透明的区域
            case R.id.v_publishcomm_top:
                // Reports the tap on the clear area; the dialog itself stays open.
                onCommentlistener.onClickTopView();
                break;
        }
    }

    public void setOnCommentlistener(OnCommentListener onCommentlistener) {
        this.onCommentlistener = onCommentlistener;
    }

    public interface OnCommentListener {
        void onClickConfirmButton(String commentStr);

        void onClickTopView();

        void outOfAlertDialog();


    }

    /**
     * Does not call super, so the dialog is dismissed directly and not cancelled.
     */
    @Override public void onBackPressed() {
        dismiss();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity's window resizes for the keyboard and keeps it hidden when focus returns to
        // it after the dialog closes.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This dialog's window is switched to pan mode for any later keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);//强制隐藏键盘
        dismiss();


    }
}
