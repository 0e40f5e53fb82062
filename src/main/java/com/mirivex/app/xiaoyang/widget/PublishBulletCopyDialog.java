/*
 * A bottom input sheet for typing a bullet comment of up to 150 characters and handing it to an
 * OnCommentListener. The constructor inflates the layout, pins the window full-width at the screen
 * bottom with a 360 dp height, then attaches click handlers and a TextWatcher. On every edit the
 * watcher reports the raw text through onTextChange and updates the publish button's focusability
 * and colour. onClick checks the trimmed text again before it calls onClickConfirmButton. Back
 * hides the soft keyboard and dismisses, and setText fills the field, which also runs the watcher.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
public class PublishBulletCopyDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private View rootView;
    private View v_publishbullet_top;
    private Button bt_publish_bullet;
    /**
     * Public, so callers can read or change the field directly in addition to using setText.
     */
    public EditText et_publish_bullet_info;
    /**
     * Null until setOnCommentlistener is called; the watcher checks for null, but onClick calls it
     * directly.
     */
    private OnCommentListener onCommentlistener;

    public PublishBulletCopyDialog(Context context) {
        // Uses the playedhistory style as the default theme.
        this(context, R.style.playedhistory);
    }

    public PublishBulletCopyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        // Construction never completes without an Activity: the cast above or one of these two
        // checks throws first.
        if (context == null) {
            throw new RuntimeException("发表评论时，传给对话框的上下文为空异常");
        }
        if (!(context instanceof Activity)) {
            throw new RuntimeException("发表评论时，传给对话框的上下文格式不正确");

        }
        initView();
    }


    private void initView() {

        // Passing a new LinearLayout as root attaches the layout to it and returns that wrapper,
        // so rootView is the wrapper and findViewById searches its children.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_publishbullet, new LinearLayout(mActivity));
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(mActivity);
        // The fixed 360 dp height is converted to pixels, so the sheet covers only the lower part
        // of the screen.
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
        et_publish_bullet_info.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is untrimmed here, while onClick trims, so "abc  " counts 5 characters
                // in this check and 3 when published.
                String strComment = et_publish_bullet_info.getText().toString();
                if (onCommentlistener != null) {

                    onCommentlistener.onTextChange(strComment);
                }

                //                发表评论
                if (TextUtils.isEmpty(strComment)) {
                    // setFocusable does not block clicks, so a dimmed button still reaches
                    // onClick, which repeats the checks.
                    bt_publish_bullet.setFocusable(false);
                    bt_publish_bullet.setTextColor(Color.parseColor("#4DFFFFFF"));
                } else {
                    // Exactly 150 characters enables the button; at 151 it dims and the toast
                    // repeats on every further edit until the text is short enough.
                    if (strComment.length() <= 150) {
                        bt_publish_bullet.setFocusable(true);
                        bt_publish_bullet.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        bt_publish_bullet.setFocusable(false);
                        bt_publish_bullet.setTextColor(Color.parseColor("#4DFFFFFF"));
                        ToastUtils.showMToast(mActivity, "评论内容大于150字");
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
                // Empty or whitespace-only input sends nothing and shows no toast.
                if (!TextUtils.isEmpty(strComment)) {
                    if (strComment.length() <= 150) {

                        // The dialog stays open; the listener decides whether to dismiss or clear
                        // it.
                        onCommentlistener.onClickConfirmButton(strComment);
                    } else {
                        ToastUtils.showMToast(mActivity, "评论内容大于150字");
                    }
                }
                // A style of 0 is SCROLLBARS_INSIDE_OVERLAY; this runs on every publish tap,
                // whether or not anything was sent.
                et_publish_bullet_info.setScrollBarStyle(0);
                et_publish_bullet_info.setVerticalScrollBarEnabled(true);
                break;

//            点击透明的区域
            case R.id.v_publishbullet_top:
                // Only reports the tap on the clear area above the sheet; the dialog is not
                // dismissed here.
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
     * Does not call super, so the dialog is not cancelled; the keyboard is hidden using the input
     * field's window token before dismiss.
     */
    @Override public void onBackPressed() {
        //        用户点击回退键时，对其界面的处理

        InputMethodManager service =
            (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        service.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(),
            0);

        dismiss();
    }

    /**
     * setText runs the TextWatcher, so onTextChange fires and the button state follows the new
     * content.
     */
    public void setText(@NonNull String content) {
        if (et_publish_bullet_info != null) {
            et_publish_bullet_info.setText(content);
        }
    }
}
