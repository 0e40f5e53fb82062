/*
 * Shows a full-width login dialog with name/password sign-in, a forgot-password link, phone
 * registration and third-party logins. `Builder.create()` inflates the layout, looks up the views
 * and routes their clicks to `onClick`. For password login, `checkNameAndPassword` validates the
 * fields and saves them. `loginServer` then sends them with the device ID through `LoadingUtils`
 * and parses the reply. On code 0 it stores the user info, sets the static `hasLogined` to true,
 * clears the fields and dismisses. The close button sets `hasLogined` to false before dismissing,
 * and `dismiss()` reports `hasLogined` to the app's own dismiss listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ForgetPasswordActivity;
import com.mirivex.app.xiaoyang.activity.PhoneJoinV2Activity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLoginBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SharedSdkUserInfoBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.listener.OnLoginListener;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginApiUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.HashMap;

public class LoginJoinDialogV2 extends Dialog {
    /**
     * This listener type comes from the app's listener package, not from `Dialog`. So
     * `setOnDismissListener` below is an overload taking a different parameter type, not an
     * override of `Dialog`'s method.
     */
    private com.mirivex.app.xiaoyang.listener.OnDismissListener onDismissListener;
    /**
     * Static, so it is shared by all instances. Only a code-0 server reply sets it to true, and
     * the close button sets it to false.
     */
    public static boolean hasLogined = false;

    public LoginJoinDialogV2(Context context) {
        super(context);
    }

    public LoginJoinDialogV2(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoginJoinDialogV2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnDismissListener(com.mirivex.app.xiaoyang.listener.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void dismiss() {
        // Runs before `super.dismiss()`, so the listener sees the flag as set by whichever branch
        // triggered the dismiss.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(hasLogined);
        }
        super.dismiss();
    }

    private String contextName;

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }

    public static class Builder implements View.OnClickListener {
        private LoginJoinDialogV2 dialogV2;
        private Activity mActivity;
        private View layout;
        private RelativeLayout rlClose;
        private EditText etName;
        private EditText etPassword;
        private RelativeLayout rlQuestionMark;
        private TextView tvLogin;
        private TextView tvPhoneJoin;
        private TextView tvEmailJoin;
        private ImageView imgWeiboLogin;
        private ImageView imgQQLogin;
        private ImageView imgWeiChatLogin;

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public LoginJoinDialogV2 create() {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialogV2 = new LoginJoinDialogV2(mActivity, R.style.LoginJoinBGV2);
            // `dimAmount` is not changed here, so `FLAG_DIM_BEHIND` dims by whatever the
            // `LoginJoinBGV2` theme supplies.
            WindowManager.LayoutParams attributes = dialogV2.getWindow().getAttributes();
            attributes.windowAnimations = R.style.MyDialogAnimationV2;
            dialogV2.getWindow().setAttributes(attributes);
            dialogV2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogV2.setCanceledOnTouchOutside(true);
            dialogV2.setCancelable(true);

            layout = inflater.inflate(R.layout.activity_login_join, null);
            // Views must be looked up before `initListener` attaches click handlers to them.
            initView();
            initData();
            initListener();

            // add the dialog content view
            dialogV2.addContentView(layout, new ViewGroup.LayoutParams(ScreenUtils
                    .getScreenWidth(mActivity), ViewGroup.LayoutParams.MATCH_PARENT));
            return dialogV2;
        }

        private void initView() {
            rlClose = (RelativeLayout) layout.findViewById(R.id.rl_close);
            etName = (EditText) layout.findViewById(R.id.et_login_join_new_name);
            etPassword = (EditText) layout.findViewById(R.id.et_login_join_new_password);
            rlQuestionMark = (RelativeLayout) layout.findViewById(R.id
                    .rl_login_join_new_question_mark);
            tvLogin = (TextView) layout.findViewById(R.id.et_login_join_new_go);
            tvPhoneJoin = (TextView) layout.findViewById(R.id.btn_phone_join);
            tvEmailJoin = (TextView) layout.findViewById(R.id.btn_email_join);
            imgWeiboLogin = (ImageView) layout.findViewById(R.id.new_weibo);
            imgQQLogin = (ImageView) layout.findViewById(R.id.new_qq);
            imgWeiChatLogin = (ImageView) layout.findViewById(R.id.new_weixin);
        }

        private void initData() {

        }

        private void initListener() {
            rlClose.setOnClickListener(this);
            rlQuestionMark.setOnClickListener(this);
            tvLogin.setOnClickListener(this);
            tvPhoneJoin.setOnClickListener(this);
            tvEmailJoin.setOnClickListener(this);
            imgWeiboLogin.setOnClickListener(this);
            imgQQLogin.setOnClickListener(this);
            imgWeiChatLogin.setOnClickListener(this);
        }

        /**
         * Written by `checkNameAndPassword` and read later, off the click path, by `prepareData`
         * in `loginServer`.
         */
        private String name;
        private String password;

        @Override
        public void onClick(View view) {
            // 小于6.0的时候不用判断电话权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && view.getId() != R.id.rl_close
                    && view.getId() != R.id.rl_login_join_new_question_mark
                    && !checkReadPhoneState(mActivity)) {
                // Close and the forgot-password link are exempt from the permission gate, so the
                // dialog can still be closed or password recovery opened. On API 23 and above,
                // every other button stops here if `READ_PHONE_STATE` is missing.
                return;
            }
            Intent intent;
            switch (view.getId()) {
                case R.id.rl_close:
                    // Reset so the listener receives false when the user closes the dialog.
                    hasLogined = false;
                    clearData();
                    dialogV2.dismiss();
                    break;
                case R.id.rl_login_join_new_question_mark:
                    // The intent is built from the dialog's context but started from the activity,
                    // so the transition animation applies to the activity.
                    intent = new Intent(dialogV2.getContext(), ForgetPasswordActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim
                            .leave_from_left);
                    break;
                case R.id.et_login_join_new_go:
                    // The server request is sent only after both fields pass validation.
                    if (checkNameAndPassword()) {
                        loginServer();
                    }
                    break;
                case R.id.btn_phone_join:
                    intent = new Intent(dialogV2.getContext(), PhoneJoinV2Activity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim
                            .leave_from_left);
                    break;
                case R.id.btn_email_join:
                    break;
                // Unlike the password path, the third-party logins leave this dialog open.
                case R.id.new_weibo:
                    ShareSDK.initSDK(mActivity);
                    login(new SinaWeibo(mActivity).getName());
                    break;
                case R.id.new_qq:
                    ShareSDK.initSDK(mActivity);
                    login(new QQ(mActivity).getName());
                    break;
                case R.id.new_weixin:
                    if (PilotUtils.isWXAppInstalledAndSupported(mActivity)) {
                        ShareSDK.initSDK(mActivity);
                        login(new Wechat(mActivity).getName());
                    } else {
                        AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
                        b.setMessage("请安装最新版的微信客户端！");
                        b.setPositiveButton("确认", new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        b.create().show();
                    }
                    break;
            }
        }

        /**
         * Checks run in order and stop at the first failure, each with its own toast. `password`
         * is only read once `name` is non-empty. `name` is checked only for emptiness, while
         * `password` must also pass `PatternUtils.isPassword`.
         */
        private boolean checkNameAndPassword() {
            name = etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showMToast(mActivity, "请输入手机号或邮箱");
                return false;
            }
            password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showMToast(mActivity, "请输入密码");
                return false;
            }
            if (!PatternUtils.isPassword(password)) {
                ToastUtils.showMToast(mActivity, "请输入正确格式的密码");
                return false;
            }
            return true;
        }

        private void loginServer() {
            // The loading dialog is shown first and is dismissed at the top of `postExecute`,
            // before any branch, so every outcome closes it.
            LoadingDialogUtils.showLoadingDialog(mActivity);
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    // Builds the request from the fields saved by `checkNameAndPassword`, plus the
                    // device ID.
                    return ReqUserDao.reqLoginNew(name, password, PilotUtils.getDeviceId
                            (mActivity));
                }

                @Override
                public void postExecute(boolean success, String reason, String result) {
                    LoadingDialogUtils.dismissLoadingDialog();
                    // Outcomes in order: `success` false gives a network toast, a null parse
                    // result gives a server-error toast, a nonzero code shows the server's
                    // `errmsg`, and code 0 completes the login.
                    if (success) {
                        RspParamsBean rspParamsBean = RspUserDao.rspLogin(result);
                        if (rspParamsBean != null) {
                            if (rspParamsBean.getCode() == 0) {
                                ToastUtils.showMToast(mActivity, "登录成功");
                                // With code 0, the response data is cast directly to
                                // `RspUserLoginBean` before it is stored.
                                PilotUtils.setUserInfo((RspUserLoginBean) rspParamsBean.getData(),
                                        mActivity);
                                // Set before `dismiss()` so the listener receives true for a
                                // successful login.
                                hasLogined = true;
                                clearData();
                                dialogV2.dismiss();
                            } else {
                                // Concatenating with "" turns a null `errmsg` into the text "null"
                                // instead of passing null to the toast.
                                ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg() + "");
                            }
                        } else {
                            ToastUtils.showMToast(mActivity, "服务器异常");
                        }
                    } else {
                        ToastUtils.showMToast(mActivity, "请检查网络是否打开");
                    }
                }
            });
        }

        /**
         * Starts a third-party login for the given platform name. Both callbacks return true
         * without using their arguments.
         */
        private void login(String platform) {
            // 第三方登录
            LoginApiUtils utils = new LoginApiUtils();
            utils.setPlatform(platform);
            utils.setOnLoginListener(new OnLoginListener() {
                @Override
                public boolean onLogin(String platform, HashMap<String, Object> hashMap) {
                    return true;
                }

                @Override
                public boolean onRegister(SharedSdkUserInfoBean sharedSdkUserInfoBean) {
                    return true;
                }
            });
            utils.login(mActivity);
        }

        /**
         * Checks the permission without requesting it. When it is missing, it toasts a pointer to
         * system settings and returns false.
         */
        public boolean checkReadPhoneState(Activity activity) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showMToast(activity, "您拒绝了小样的获取手机信息权限，请到系统设置中打开");
                return false;
            } else {
                return true;
            }
        }

        /**
         * `setText(null)` leaves each field empty, so a reopened dialog does not show the previous
         * credentials.
         */
        private void clearData() {
            etName.setText(null);
            etPassword.setText(null);
        }
    }
}
