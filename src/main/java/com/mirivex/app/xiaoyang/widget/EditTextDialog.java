/*
 * Shows a bottom-anchored dialog with one text field whose height, text gravity and confirm checks
 * depend on the code passed in: 1 for nickname, 2 for profile, and 3 (PAROLE_CODE) and 4
 * (LYRICTITLE_CODE), which are only checked locally. The constructor stores the fields, builds the
 * views, then sets up the window and listeners, in that order. Tapping confirm trims the text and
 * validates it for the current code. Nickname and profile changes go to the server through
 * LoadingUtils and are saved to UserInfoDao on success. Codes 3 and 4 report straight back.
 * Accepted input reaches the caller through OnEditTextClickListener, whose flag tells whether the
 * text changed.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.CheckNicknameUtil;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class EditTextDialog extends Dialog implements View.OnClickListener {
    /**
     * Values accepted for code; each one picks a field height, a text gravity and a validation
     * branch below, and any other value matches none of them.
     */
    private final int NICKNAME_CODE = 0X01;
    private final int PROFILE_CODE = 0X02;
    private final int PAROLE_CODE = 0X03;
    private final int LYRICTITLE_CODE = 0X04;
    private String title;
    private String content;
    private String confirm;
    private Activity mActivity;
    private View rootView;
    private TextView tvTitle;
    private EditText etContent;
    private TextView tvConfirm;
    private View viewTop;
    /**
     * Receives accepted input; it must be set before confirm is tapped, since each confirm path
     * that accepts input calls it without a null check.
     */
    private OnEditTextClickListener onEditTextClickListener;
    private int code;
    /**
     * Pixel height given to the text field; it stays 0 unless code matches one of the four
     * constants.
     */
    private int height;


    public EditTextDialog(Activity activity, String title,
                          String content, int code) {
        // Uses the playedhistory style as the dialog theme.
        this(activity, R.style.playedhistory, title, content, code);
    }

    public EditTextDialog(Activity activity, int themeResId,
                          String title, String content, int code) {
        super(activity, themeResId);
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        // code must be stored before initView runs, because the field height and gravity are
        // chosen from it; initView must also run before initData, whose listener setup needs the
        // confirm and top views that initView finds.
        this.code = code;
        initView();
        initData();
    }


    private void initView() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edittext_layout, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(title + "");
        etContent = (EditText) rootView.findViewById(R.id.et_content);

        // With no starting text the field is left empty; otherwise it is pre-filled with the
        // current value so the user edits from there.
        if (TextUtils.isEmpty(content) || content.equals(null)) {
            etContent.setText("");
        } else {
            etContent.setText(content + "");
        }
        etContent.requestFocus();
        // Puts the cursor after the pre-filled text.
        etContent.setSelection(etContent.getText().length());
        viewTop = rootView.findViewById(R.id.view_top);

//        等比例像素转dp
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etContent.getLayoutParams();
        if (code == NICKNAME_CODE) {
            // Turns a dp size into pixels: it multiplies by ScreenUtils.getDPI and adds 0.5 so the
            // int cast rounds to the nearest pixel, e.g. a factor of 2.75 gives 50*2.75+0.5 =
            // 138.0, so 138 px.
            height = (int) (50 * ScreenUtils.getDPI(mActivity) + 0.5);
            etContent.setGravity(Gravity.CENTER_VERTICAL);
        } else if (code == PROFILE_CODE) {
            // Codes 2 and 3 get taller fields, 150 and 200 dp, with text starting at the top left
            // so several lines fit.
            height = (int) (150 * ScreenUtils.getDPI(mActivity) + 0.5);
            etContent.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (code == PAROLE_CODE) {
            height = (int) (200 * ScreenUtils.getDPI(mActivity) + 0.5);
            etContent.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (code == LYRICTITLE_CODE) {
            height = (int) (50 * ScreenUtils.getDPI(mActivity) + 0.5);
            etContent.setGravity(Gravity.LEFT | Gravity.TOP);
        }
        // Written back through setLayoutParams so the new height takes effect.
        params.height = height;
        etContent.setLayoutParams(params);

        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        setContentView(rootView);

    }

    private void initData() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom of the screen at full screen width, with its height
        // following the content.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.userinfo_pw_anim;
        params.width = ScreenUtils.getScreenWidth(mActivity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Runs once the dialog is shown: the window is set to resize for the keyboard,
                // then the keyboard is requested while etContent is attached and focused.
                EditTextDialog.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ((EditTextDialog) dialogInterface).showKeyBoard();
            }
        });
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back is consumed here and routed through dismiss, so the keyboard is hidden and
                // the default cancel on back does not run.
                if (KeyEvent.KEYCODE_BACK == i) {
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            }
        });

        initListener();
    }


    private void initListener() {
        tvConfirm.setOnClickListener(this);
        viewTop.setOnClickListener(this);
        // The confirm button is enabled from the start and its text colour is set, whatever the
        // starting text.
        tvConfirm.setEnabled(true);
        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * Called from the show listener; it asks the input method to show the keyboard for etContent.
     */
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        // 显示软键盘
        imm.showSoftInput(etContent, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Trimmed, so leading or trailing spaces never count toward the length limits or
                // the unchanged check.
                confirm = etContent.getText().toString().trim();
                switch (code) {
                    case NICKNAME_CODE:
                        if (TextUtils.isEmpty(confirm)) {
                            ToastUtils.showMToast(mActivity, "请输入昵称");
                            // Returning leaves the dialog open so the user can correct the input.
                            return;
                        }
                        // CheckNicknameUtil decides the remaining nickname rules; on false nothing
                        // else happens here.
                        if (!CheckNicknameUtil.CheckNickname(mActivity, confirm)) {
                            return;
                        }
                        // An unchanged value skips the request: the caller still gets the original
                        // text, with isFirstEdit false.
                        if (TextUtils.equals(content, confirm)) {
                            ToastUtils.showMToast(mActivity, "设置昵称成功");
                            onEditTextClickListener.onClickConfirmButton(content, false);
                            dismiss();
                            break;
                        }
                        // A changed nickname is sent to the server; the dialog stays open until
                        // that request succeeds.
                        setNickNameLoading(confirm);
                        break;
                    case PROFILE_CODE:
                        if (TextUtils.isEmpty(confirm)) {
                            ToastUtils.showMToast(mActivity, "请输入简介");
                            return;
                        }
                        // length() counts UTF-16 units, so a Chinese character and a letter each
                        // count as one; 140 passes and 141 is refused.
                        if (confirm.length() > 140) {
                            ToastUtils.showMToast(mActivity, "简介不能超过140个汉字或字母");
                            return;
                        }
                        if (TextUtils.equals(content, confirm)) {
                            ToastUtils.showMToast(mActivity, "设置简介成功");
                            onEditTextClickListener.onClickConfirmButton(content, false);
                            dismiss();
                            break;
                        }
                        setProfileLoading(confirm);
                        break;
                    case PAROLE_CODE:
                        // Empty text is accepted for this code; the success toast only shows when
                        // there is text.
                        if (TextUtils.isEmpty(confirm)) {
                        } else {
                            ToastUtils.showMToast(mActivity, "设置歌词成功");
                        }
                        // True when the trimmed text differs from the starting content, e.g. a
                        // starting "abc" confirmed as " abc " gives false after the trim.
                        boolean isFirstEdit;
                        if (TextUtils.equals(content, confirm)) {
                            isFirstEdit = false;
                        } else {
                            isFirstEdit = true;
                        }
                        onEditTextClickListener.onClickConfirmButton(confirm, isFirstEdit);
                        dismiss();
                        break;
                    case LYRICTITLE_CODE:
                        if (TextUtils.isEmpty(confirm)) {
                            ToastUtils.showMToast(mActivity, "标题不能为空");
                            return;
                        }
                        // A 20-character title passes; the checks run in this order and only the
                        // first failing one shows its message.
                        if (confirm.length() > 20) {//大于20个字
                            ToastUtils.showMToast(mActivity, "标题不能超过20个字");
                            return;
                        }
                        if (!PatternUtils.isLyricsTitle(confirm)) {
                            ToastUtils.showMToast(mActivity, "标题不能包含特殊字符");
                            return;
                        }
                        if (PilotUtils.isContentBlank(confirm)) {
                            ToastUtils.showMToast(mActivity, "标题不能是空格");
                            return;
                        }
                        // isFirstEdit was declared in the code 3 case; the switch body is one
                        // scope, and this path assigns it before use.
                        if (TextUtils.equals(content, confirm)) {
                            isFirstEdit = false;
                        } else {
                            isFirstEdit = true;
                        }
                        onEditTextClickListener.onClickConfirmButton(confirm, isFirstEdit);
                        dismiss();
                        break;
                    default:
                        break;
                }
                break;

            case R.id.view_top:
                // Tapping the top view closes the dialog without validating or calling the
                // listener.
                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * 设置昵称
     */
    private void setNickNameLoading(final String nickName) {
        // With no user logged in the method returns without a message, leaving the dialog open.
        if (!UserInfoDao.isLogin()) {//如果没登录
            return;
        }

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The request carries the new nickname and the logged-in user's sid.
                return ReqUserDao.reqUserSetNickName(nickName, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String json) {
                if (isSuccess) {
                    RspParamsBean bean = RspUserDao.rspUserSetNickName(json);
                    if (bean != null) {
                        // Only code 0 counts as success: the nickname is saved locally, the dialog
                        // closes and the caller is told with isFirstEdit true; a null parsed
                        // response does nothing.
                        if (bean.getCode() == 0) {
                            ToastUtils.showMToast(mActivity, "设置昵称成功");
                            UserInfoDao.setUserNickName(nickName);
                            dismiss();
                            onEditTextClickListener.onClickConfirmButton(nickName, true);
                        } else {
                            ToastUtils.showMToast(mActivity, bean.getErrmsg() + "");
                        }

                    }
                } else {
                    ToastUtils.showMToast(mActivity, errorMsg + "");
                }
            }
        });

    }

    /**
     * 设置简介
     */
    private void setProfileLoading(final String profile) {
        if (!UserInfoDao.isLogin()) {//如果没登录
            return;
        }

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetProfile(UserInfoDao.getUserInfoSid(), profile);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String json) {
                if (isSuccess) {
                    // Same flow as the nickname request, except that success shows no toast here.
                    RspParamsBean bean = RspUserDao.rspUserProfile(json);
                    if (bean != null) {
                        if (bean.getCode() == 0) {
                            UserInfoDao.setUserProfile(profile);
                            dismiss();
                            onEditTextClickListener.onClickConfirmButton(profile, true);
                        } else {
                            ToastUtils.showMToast(mActivity, bean.getErrmsg() + "");
                        }

                    }
                } else {
                    ToastUtils.showMToast(mActivity, errorMsg + "");
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // Hides the keyboard before super.dismiss, while etContent still has a window token; the
        // close paths above all go through here.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        super.dismiss();
    }

    public void setOnEditTextClickListener(OnEditTextClickListener onEditTextClickListener) {
        this.onEditTextClickListener = onEditTextClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard on a back key-down before the default dialog handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnEditTextClickListener {
        /**
         * msg is the accepted text, which equals the starting content when unchanged; isFirstEdit
         * is true only when it differs from the content given at construction.
         */
        void onClickConfirmButton(String msg, boolean isFirstEdit);
    }
}
