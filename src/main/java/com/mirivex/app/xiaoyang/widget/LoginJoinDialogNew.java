/*
 * Builds a login/register chooser dialog and sends the user on to a phone or email screen or to a
 * third-party login. `Builder.create()` makes the dialog with a dimmed, animated window, inflates
 * the layout and routes every clickable view to the builder's own `onClick`. Clicks on the tabs
 * flip `loginOrJoin`, and `setCurrentState` redraws the cursors, title colours and button texts to
 * match. Phone and email clicks set the static `isGOON` flag before dismissing, so the dismiss
 * listener receives true, then open the login or register activity for the current mode. QQ, Weibo
 * and WeChat clicks dismiss and hand the platform name to `LoginApiUtils`.
 */
package com.mirivex.app.xiaoyang.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.EmailJoinActivity;
import com.mirivex.app.xiaoyang.activity.EmailLoginActivity;
import com.mirivex.app.xiaoyang.activity.PhoneJoinActivity;
import com.mirivex.app.xiaoyang.activity.PhoneLoginActivity;
import com.mirivex.app.xiaoyang.bean.vobean.SharedSdkUserInfoBean;
import com.mirivex.app.xiaoyang.listener.OnLoginListener;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginApiUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.HashMap;

@Deprecated
public class LoginJoinDialogNew extends Dialog {
    private String contextName;
    private MyOnDismissListener myOnDismissListener;
    /**
     * Static, so one value is shared by every instance of this dialog. `dismiss()` passes its
     * current value to the listener, and the phone and email branches set it to true just before
     * dismissing.
     */
    public static boolean isGOON = false;

    public LoginJoinDialogNew(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }

    private void myDismiss(boolean b) {
        if (myOnDismissListener != null) {
            myOnDismissListener.onDismiss(b);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // The listener runs before `super.dismiss()`, so it is called while the dialog is still
        // showing.
        if (myOnDismissListener != null) {
            myOnDismissListener.onDismiss(isGOON);
        }
        super.dismiss();
    }

    /**
     * 设置消失监听，参数表示是否继续前往登录或注册页面
     */
    public void setMyOnDismissListener(MyOnDismissListener myOnDismissListener) {
        this.myOnDismissListener = myOnDismissListener;
    }

    /**
     * The flag passed in by `dismiss()` is `isGOON`, not a result of the login itself.
     */
    public interface MyOnDismissListener {
        public void onDismiss(boolean isSuccess);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder implements View.OnClickListener {

        private Activity mActivity;

        private View layout;

        private TextView tvLoginTitle;
        private TextView tvJoinTitle;
        private View viewLoginCursor;
        private View viewJoinCursor;
        private RelativeLayout rlLogin;
        private RelativeLayout rlJoin;
        private TextView tvPhone;
        private TextView tvEmail;
        private ImageView imgSinaLogin;
        private RelativeLayout rlSina;
        private RelativeLayout rlQQ;
        private RelativeLayout rlWechat;
        /**
         * False means login mode and true means register mode. It starts false, so the dialog
         * opens in login mode. `setCurrentState` reads it to redraw the dialog, and the phone and
         * email branches read it to pick which activity to open.
         */
        private boolean loginOrJoin;
        /**
         * Assigned in `create()`; `onClick` dismisses through it, and clicks only arrive after
         * `create()` has attached the listeners.
         */
        private LoginJoinDialogNew dialog;

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public LoginJoinDialogNew create() {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new LoginJoinDialogNew(mActivity, R.style.LoginJoinBG);
            // The window attributes are read, changed and written back as a whole. A `dimAmount`
            // of 0.8 only takes effect because `FLAG_DIM_BEHIND` is added right after.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.windowAnimations = R.style.MyDialogAnimation;
            attributes.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // Inflated without a parent; its size comes from the `LayoutParams` given to
            // `addContentView` below.
            layout = inflater.inflate(R.layout.dialog_main_login_join, null);
            // Must run after the inflate, because every `findViewById` call searches `layout`.
            initData();

            // add the dialog content view
            int w = (int) (300 * ScreenUtils.getDPI(mActivity) + 0.5);
            // Width `w` is 300 scaled by `ScreenUtils.getDPI`, and the `+0.5` rounds before the
            // int cast. For example, a factor of 2.0 gives (int) 600.5 = 600 px.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(w,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return dialog;
        }

        private void initData() {
            rlLogin = (RelativeLayout) layout.findViewById(R.id.rl_login);
            rlJoin = (RelativeLayout) layout.findViewById(R.id.rl_join);
            tvLoginTitle = (TextView) layout.findViewById(R.id.tv_login_join_dialog_login);
            tvJoinTitle = (TextView) layout.findViewById(R.id.tv_login_join_dialog_join);
            viewLoginCursor = layout.findViewById(R.id.view_login_join_dialog_login_cursor);
            viewJoinCursor = layout.findViewById(R.id.view_login_join_dialog_join_cursor);

            tvPhone = (TextView) layout.findViewById(R.id.tv_login_join_dialog_phone);
            tvEmail = (TextView) layout.findViewById(R.id.tv_login_join_dialog_email);
            imgSinaLogin = (ImageView) layout.findViewById(R.id.tv_login_join_dialog_sina);
            rlSina = (RelativeLayout) layout.findViewById(R.id.rl_sina);
            rlQQ = (RelativeLayout) layout.findViewById(R.id.rl_qq);
            rlWechat = (RelativeLayout) layout.findViewById(R.id.rl_wechat);

            rlLogin.setOnClickListener(this);
            rlJoin.setOnClickListener(this);
            tvLoginTitle.setOnClickListener(this);
            tvJoinTitle.setOnClickListener(this);

            tvPhone.setOnClickListener(this);
            tvEmail.setOnClickListener(this);
            rlSina.setOnClickListener(this);
            rlQQ.setOnClickListener(this);
            rlWechat.setOnClickListener(this);

            // Only the cursors are set for the initial login mode. The title colours and button
            // texts keep whatever the layout defines until `setCurrentState` first runs.
            viewLoginCursor.setVisibility(View.VISIBLE);
            viewJoinCursor.setVisibility(View.GONE);

        }

        /**
         * Redraws the dialog from `loginOrJoin`. The active tab shows its cursor and the
         * `dark_gray` title, the other tab is hidden and greyed, and both buttons are relabelled
         * as login or register.
         */
        private void setCurrentState() {
            if (!loginOrJoin) {
                viewLoginCursor.setVisibility(View.VISIBLE);
                viewJoinCursor.setVisibility(View.GONE);
                tvLoginTitle.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
                tvJoinTitle.setTextColor(mActivity.getResources().getColor(R.color.fond_color_30));

                tvPhone.setText("手机登录");
                tvEmail.setText("邮箱登录");
            } else {
                viewLoginCursor.setVisibility(View.GONE);
                viewJoinCursor.setVisibility(View.VISIBLE);
                tvLoginTitle.setTextColor(mActivity.getResources().getColor(R.color.fond_color_30));
                tvJoinTitle.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));

                tvPhone.setText("手机注册");
                tvEmail.setText("邮箱注册");
            }


        }

        /**
         * Starts a third-party login for the given platform name. Both callbacks only log what
         * they receive and return true; nothing here changes the dialog state.
         */
        private void login(String platform) {
            // 第三方登录
            LoginApiUtils utils = new LoginApiUtils();
            utils.setPlatform(platform);
            utils.setOnLoginListener(new OnLoginListener() {
                @Override
                public boolean onLogin(String platform, HashMap<String, Object> hashMap) {
                    // Both callbacks log under the tag "qq" whatever the platform was.
                    LogUtils.error("qq", platform + "登录后状态:" + hashMap.toString());
                    return true;
                }

                @Override
                public boolean onRegister(SharedSdkUserInfoBean sharedSdkUserInfoBean) {
                    LogUtils.error("qq", "SharedSdkUserInfoBean:" + sharedSdkUserInfoBean
                            .toString());
                    return true;
                }
            });
            utils.login(mActivity);
        }

        /**
         * Only checks the permission and never requests it. When it is missing, the user gets a
         * toast pointing to system settings and the method returns false.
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

        @Override
        public void onClick(View view) {
            // The permission gate runs before the switch, so without `READ_PHONE_STATE` every view
            // does nothing, including the login/register tab switches.
            if (!checkReadPhoneState(mActivity)) {
                return;
            }


            // The tab containers (`rl_login`, `rl_join`) and their title texts both map to the
            // same two mode changes.
            switch (view.getId()) {
                case R.id.rl_login:
                    loginOrJoin = false;
                    setCurrentState();
                    break;
                case R.id.rl_join:
                    loginOrJoin = true;
                    setCurrentState();
                    break;
                case R.id.tv_login_join_dialog_phone:
                    // Set before `dismiss()` so the listener receives true.
                    isGOON = true;
                    dialog.dismiss();
                    if (!loginOrJoin) {
                        Intent intent = new Intent(mActivity, PhoneLoginActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim
                                .leave_from_left);
                    } else {
                        Intent intent = new Intent(mActivity, PhoneJoinActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim
                                .leave_from_left);
                    }
                    break;
                case R.id.tv_login_join_dialog_email:
                    isGOON = true;
                    dialog.dismiss();
                    if (!loginOrJoin) {
                        Intent intent = new Intent(mActivity, EmailLoginActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim
                                .leave_from_left);
                    } else {
                        Intent intent = new Intent(mActivity, EmailJoinActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim
                                .leave_from_left);
                    }

                    break;
                case R.id.tv_login_join_dialog_join:
                    loginOrJoin = true;
                    setCurrentState();
                    break;
                case R.id.tv_login_join_dialog_login:
                    loginOrJoin = false;
                    setCurrentState();
                    break;
                case R.id.rl_qq:
                    // Dismissed before the third-party login starts, so the listener receives
                    // whatever `isGOON` currently holds.
                    dialog.dismiss();
                    // ShareSDK is initialised before the platform object is built for its name.
                    ShareSDK.initSDK(mActivity);
                    login(new QQ(mActivity).getName());
                    break;
                case R.id.rl_sina:
                    dialog.dismiss();
                    ShareSDK.initSDK(mActivity);
                    login(new SinaWeibo(mActivity).getName());
                    break;

                case R.id.rl_wechat:
                    dialog.dismiss();

                    // WeChat login is only tried when the check passes. Otherwise a `PilotDialog`
                    // asks the user to install the latest WeChat, with one confirm button that
                    // closes it.
                    if (PilotUtils.isWXAppInstalledAndSupported(mActivity)) {
                        ShareSDK.initSDK(mActivity);
                        login(new Wechat(mActivity).getName());
                    } else {
                        PilotDialog.Builder b = new PilotDialog.Builder(mActivity);
                        b.setMessage("请安装最新版的微信客户端！");
                        b.setPositiveButton("确认", new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This `dialog` is the callback's `DialogInterface`
                                        // parameter, which shadows the builder field, so only the
                                        // prompt closes.
                                        dialog.dismiss();
                                    }
                                });
                        b.create().show();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
