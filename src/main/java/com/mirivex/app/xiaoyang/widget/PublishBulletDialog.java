/*
 * A bottom input sheet whose confirm button reads "确定". It collects up to 150 characters and
 * passes the trimmed text to an OnCommentListener. The constructor inflates the layout, sets a
 * full-width 360 dp window at the bottom of the screen, and installs click handlers and a
 * TextWatcher. The watcher forwards each raw edit through onTextChange and dims or brightens the
 * button. onClick re-checks the trimmed text before it calls onClickConfirmButton. Back dismisses,
 * sets soft-input modes on both the host activity's window and this dialog's window, and hides the
 * keyboard.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
 *     发表弹幕的dialog
 */
public class PublishBulletDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private View rootView;
    private View v_publishbullet_top;
    private Button bt_publish_bullet;
    /**
     * Public, so callers can reach the input field directly as well as through setText.
     */
    public EditText et_publish_bullet_info;
    /**
     * Null until setOnCommentlistener is called; only the watcher checks for null before using it.
     */
    private OnCommentListener onCommentlistener;

    public PublishBulletDialog(Context context) {
        this(context, R.style.playedhistory);
    }

    public PublishBulletDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A non-Activity context throws ClassCastException here; mActivity is needed later for
        // inflating, toasts and the keyboard service.
        mActivity = (Activity) context;

        initView();
    }


    private void initView() {

        // With a non-null root, inflate returns the new LinearLayout holding the layout, so the
        // lookups below search inside that wrapper.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_publishbullet, new LinearLayout(mActivity));
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(mActivity);
        // The 360 dp height is converted to pixels; with BOTTOM gravity the sheet sits along the
        // lower edge.
        attributes.height = ScreenUtils.dip2px(mActivity, 360.0F);
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.userinfo_pw_anim;
        //将参数设置会window窗口
        window.setAttributes(attributes);
        bt_publish_bullet = (Button) rootView.findViewById(R.id.bt_publish_bullet);
        et_publish_bullet_info = (EditText) rootView.findViewById(R.id.et_publish_bullet_info);
        v_publishbullet_top = rootView.findViewById(R.id.v_publishbullet_top);

        initListener();
    }

    private void initListener() {
        bt_publish_bullet.setOnClickListener(this);
        v_publishbullet_top.setOnClickListener(this);
        // Setting the text in code overrides any text given in the shared dialog_publishbullet
        // layout.
        bt_publish_bullet.setText("确定");
        et_publish_bullet_info.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Untrimmed text is both reported and measured, so trailing spaces count toward
                // the 150 limit here but not in onClick.
                String strComment = et_publish_bullet_info.getText().toString();
                if (onCommentlistener!=null){

                    onCommentlistener.onTextChange(strComment);
                }

//                发表评论
                if (TextUtils.isEmpty(strComment)) {
                    // Losing focusability only changes keyboard focus; clicks still reach onClick,
                    // which checks again.
                    bt_publish_bullet.setFocusable(false);
                    bt_publish_bullet.setTextColor(Color.parseColor("#4DFFFFFF"));
                } else {
                    // For example, 150 characters brightens the button, while 151 dims it and
                    // shows the toast again on each further edit.
                    if (strComment.length() <= 150) {
                        bt_publish_bullet.setFocusable(true);
                        bt_publish_bullet.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        bt_publish_bullet.setFocusable(false);
                        bt_publish_bullet.setTextColor(Color.parseColor("#4DFFFFFF"));
                        ToastUtils.showMToast(mActivity,"评论内容大于150字");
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
            case R.id.bt_publish_bullet:
                String strComment = et_publish_bullet_info.getText().toString().trim();
                // Blank or whitespace-only input is dropped silently, with no toast.
                if (!TextUtils.isEmpty(strComment)) {
                    if (strComment.length() <= 150) {

                        // The dialog is not dismissed here; the listener handles what happens
                        // after publishing.
                        onCommentlistener.onClickConfirmButton(strComment);
                    } else {
                        ToastUtils.showMToast(mActivity, "评论内容大于150字");
                    }
                }
                // Scrollbar style 0 is SCROLLBARS_INSIDE_OVERLAY, applied after every publish tap
                // whatever the result.
                et_publish_bullet_info.setScrollBarStyle(0);
                et_publish_bullet_info.setVerticalScrollBarEnabled(true);

                break;

//            点击透明的区域
            case R.id.v_publishbullet_top:
                // Only forwards the tap on the clear area above the sheet; dismissing is left to
                // the listener.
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

        void onTextChange(String commentStr);

        void outOfAlertDialog();


    }

    /**
     * Does not call super; the dialog is dismissed before the keyboard is put away.
     */
    @Override public void onBackPressed() {
        dismiss();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // ALWAYS_HIDDEN keeps the keyboard closed when the activity's window regains focus, and
        // ADJUST_RESIZE makes that window resize for the keyboard.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This dialog's own window is set to pan rather than resize for any later keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);//强制隐藏键盘
        dismiss();
    }

    /**
     * Setting text runs the TextWatcher, so onTextChange fires and the button colour is updated.
     */
    public void setText(@NonNull String content) {
        if (et_publish_bullet_info != null) {
            et_publish_bullet_info.setText(content);
        }
    }

    /**
     * Setting a dismiss listener leaves mActivity in place: back and the length toast still use it.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
