/*
 * Drives the logged-out login paths, starting from the main screen's user icon, which opens a
 * dialog whose buttons lead to phone, email or QQ login. Each test first makes its account exist
 * on the server, through Accounts or a direct register request. It then types into the login
 * screen that follow() returns, taps its go button and checks either a toast or the user state
 * kept by UserInfoDao. A login counts as successful when UserInfoDao reports it and the login
 * screen is finishing. Emails and QQ ids include System.nanoTime, so repeated runs create new
 * accounts.
 */
package com.mirivex.app.xiaoyang.account;

import android.app.Activity;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.EmailLoginActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PhoneLoginActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The login/join prompt; phone login; email login; third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Logged out, the user icon asks to log in or join; its tabs switch the buttons. */
    @Test
    public void promptWhenLoggedOut() {
        MainActivity main = Ui.main();
        // With nobody stored as the user, this tap brings up the login/join dialog that
        // AppDriver.dialog() reads below.
        AppDriver.click(main, R.id.img_main_userinfo);
        assertTrue(AppDriver.dialog().isShowing());
        assertNotNull(AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "手机登录"));
        AppDriver.tapInDialog("注册");
        assertNotNull(AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "手机注册"));
        assertNotNull(AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "邮箱注册"));
        // Denying READ_PHONE_STATE before tapping phone sign-up makes the app show its refusal
        // toast. The dialog must still be showing afterwards, so a refused permission leaves the
        // user on the prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        AppDriver.tapInDialog("手机注册");
        assertEquals("您拒绝了小样的获取手机信息权限，请到系统设置中打开", AppDriver.toast());
        assertTrue(AppDriver.dialog().isShowing());
    }

    /** Phone and password; a wrong password gets the server's message, an empty one a hint. */
    @Test
    public void phoneLogIn() {
        Accounts.Account account = Accounts.signUp();
        // signUp leaves the new account stored as the current user, so clearing it returns the app
        // to the logged-out state that the dialog needs.
        UserInfoDao.removeUserInfoBean();
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog("手机登录");
        // follow returns the activity started from main by the last tap, here the phone login
        // screen.
        Activity login = AppDriver.follow(main);
        assertTrue(login instanceof PhoneLoginActivity);
        Ui.type(login, R.id.et_login_phone_mobileno, account.phone);
        // With only the phone filled in, the empty-password check fires locally, so the toast is
        // read at once rather than waited for.
        AppDriver.click(login, R.id.tv_login_phone_go);
        assertEquals("请输入密码", AppDriver.toast());
        // One extra character keeps the password non-empty but wrong, so the request reaches the
        // server and its message arrives asynchronously, hence waitToast.
        Ui.type(login, R.id.et_login_phone_password, account.password + "x");
        AppDriver.click(login, R.id.tv_login_phone_go);
        AppDriver.waitToast("密码错误");
        // A refused login must store no user.
        assertFalse(UserInfoDao.isLogin());
        Ui.type(login, R.id.et_login_phone_password, account.password);
        AppDriver.click(login, R.id.tv_login_phone_go);
        AppDriver.waitToast("登录成功");
        assertTrue(login.isFinishing());
        // The stored user id must be the one the server gave the account at sign-up.
        assertEquals(account.userId, UserInfoDao.getUserInfoUserId());
    }

    /** Email and password; a malformed email is refused before any request. */
    @Test
    public void emailLogIn() {
        String email = "fan" + System.nanoTime() + "@mail.example";
        // The account is registered over HTTP, not through the sign-up screens. The nickname "Fan"
        // passed here is what the nickname check below expects back.
        HttpUtils.post(ReqUserDao.reqRegister(email, "secret1", "Fan", null, "test"));
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog("邮箱登录");
        Activity login = AppDriver.follow(main);
        assertTrue(login instanceof EmailLoginActivity);
        // "abc" fails the email format check before any request is made, so its toast is already
        // there when read.
        Ui.type(login, R.id.et_login_email, "abc");
        Ui.type(login, R.id.et_login_email_password, "secret1");
        AppDriver.click(login, R.id.tv_login_email_go);
        assertEquals("请输入正确格式的邮箱", AppDriver.toast());
        Ui.type(login, R.id.et_login_email, email);
        AppDriver.click(login, R.id.tv_login_email_go);
        // No success toast is asserted here; the test waits for the stored login state instead.
        AppDriver.waitUntil(UserInfoDao::isLogin);
        assertEquals("Fan", UserInfoDao.getUserinfoNickName());
        assertTrue(login.isFinishing());
    }

    /** QQ through the sign-in stand-in: the first login goes on to the profile, the next does not. */
    @Test
    public void thirdPartyLogIn() throws Exception {
        // An 8x8 PNG in the cache directory is the QQ account's avatar. Its file URL must later
        // become the user's icon unchanged.
        java.io.File icon = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "qq.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(icon)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A new QQ id on every run makes this the account's first login, which is what sends the
        // app on to the profile screen.
        cn.sharesdk.framework.ShareSDK.setDeviceAccount("qq" + System.nanoTime(), "QQ Fan", "file://" + icon.getPath());
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog("QQ");
        AppDriver.waitToast("登录成功");
        Activity profile = AppDriver.follow(main);
        assertEquals("HeadAndNickNameV2Activity", profile.getClass().getSimpleName());
        assertEquals("QQ Fan", AppDriver.text(profile, R.id.et_phone_join_v2_nickname));
        // The third-party value stored for this QQ login is 2.
        assertEquals(2, UserInfoDao.getThird());
        // The avatar loads asynchronously from the file URL. Waiting for a drawable makes sure it
        // is in place before going ahead.
        AppDriver.waitUntil(() -> ((android.widget.ImageView) profile.findViewById(R.id.circle_user_icon)).getDrawable() != null);
        Ui.type(profile, R.id.et_phone_join_v2_nickname, "QQ新名");
        AppDriver.click(profile, R.id.img_go_ahead);
        assertEquals("BandTagsActivity", AppDriver.follow(profile).getClass().getSimpleName());
        // The icon is the QQ file URL as given, while the renamed nickname is saved later, hence
        // the wait.
        assertEquals("file://" + icon.getPath(), UserInfoDao.getUserInfoIcon());
        AppDriver.waitUntil(() -> "QQ新名".equals(UserInfoDao.getUserinfoNickName()));
        // Clearing the local user and choosing QQ again with the same id is a repeat login: the
        // app skips the profile screen and goes straight to BandTagsActivity.
        UserInfoDao.removeUserInfoBean();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog("QQ");
        AppDriver.waitUntil(UserInfoDao::isLogin);
        assertEquals("BandTagsActivity", AppDriver.follow(main).getClass().getSimpleName());
    }
}
