/*
 * Resets passwords through the app's forgot-password screens, reached from the phone or email
 * login screen via forgot(), or started directly. Each reset needs a code that the server sent,
 * which Accounts.verifyCode reads back for the phone or email, followed by a new password typed
 * twice. setNew drives the confirmation checks on the reset screen. The result is checked against
 * the server with logIn, which posts a login request directly and parses the reply without the UI.
 */
package com.mirivex.app.xiaoyang.account;

import android.app.Activity;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ForgetPasswordActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Reset a forgotten password by phone and by email, from the login screens. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** By phone: the code checked, a mismatched confirmation refused, then the new password works. */
    @Test
    public void resetByPhone() {
        Accounts.Account account = Accounts.signUp();
        // The reset flows run logged out, so the user that signUp stored is cleared first.
        UserInfoDao.removeUserInfoBean();
        Activity forgot = forgot("手机登录", R.id.tv_login_phone_forget_password);
        Ui.type(forgot, R.id.et_phone_getbackpassword_mobileno, account.phone);
        AppDriver.click(forgot, R.id.tv_phone_getbackpassword_sendverifycode);
        AppDriver.waitToast("获取验证码成功");
        // verifyCode reads the code the server issued for this phone, so the send above must have
        // succeeded first.
        Ui.type(forgot, R.id.et_phone_getbackpassword_sendverifycode, Accounts.verifyCode(account.phone));
        AppDriver.click(forgot, R.id.tv_phone_getbackpassword_next);
        AppDriver.waitToast("验证码校验通过");
        setNew(AppDriver.follow(forgot));
        // A reply code of 0 marks a successful login with the new password; the old password now
        // gets the server's wrong-password message.
        assertEquals(0, logIn(account.phone, "newpass2").getCode());
        assertEquals("密码错误", logIn(account.phone, account.password).getErrmsg());
    }

    /** From the login sheet's "forgot" link: the checked code opens the reset screen. */
    @Test
    public void resetFromLoginSheet() {
        Accounts.Account account = Accounts.signUp();
        UserInfoDao.removeUserInfoBean();
        // Started directly, this screen uses its own ids for the phone field and the next button,
        // unlike the screen reached through the login link.
        Activity forgot = AppDriver.start(ForgetPasswordActivity.class);
        Ui.type(forgot, R.id.et_phone_no, account.phone);
        AppDriver.click(forgot, R.id.tv_phone_getbackpassword_sendverifycode);
        AppDriver.waitToast("获取验证码成功");
        Ui.type(forgot, R.id.et_phone_getbackpassword_sendverifycode, Accounts.verifyCode(account.phone));
        AppDriver.click(forgot, R.id.et_login_join_new_go);
        AppDriver.waitToast("验证码校验通过");
        Activity reset = AppDriver.follow(forgot);
        Ui.type(reset, R.id.et_phone_reset_new_password, "newpass2");
        Ui.type(reset, R.id.et_phone_confirm_new_password, "newpass2");
        AppDriver.click(reset, R.id.tv_phone_getbackpassword_next);
        AppDriver.waitToast("重设密码成功");
        // Success finishes the forgot screen itself, not just the reset screen.
        assertTrue(forgot.isFinishing());
        assertEquals(0, logIn(account.phone, "newpass2").getCode());
    }

    /** By email: a code sent to an unknown email is refused; the known one resets. */
    @Test
    public void resetByEmail() {
        String email = "forgot" + System.nanoTime() + "@mail.example";
        HttpUtils.post(ReqUserDao.reqRegister(email, "secret1", "Forgetful", null, "test"));
        Activity forgot = forgot("邮箱登录", R.id.tv_login_email_forget_password);
        // Putting "nobody" in front of the registered email gives an address with no account, so
        // the server refuses to send a code.
        Ui.type(forgot, R.id.et_email_getbackpassword_mobileno, "nobody" + email);
        AppDriver.click(forgot, R.id.tv_email_getbackpassword_sendverifycode);
        AppDriver.waitToast("账号不存在");
        Ui.type(forgot, R.id.et_email_getbackpassword_mobileno, email);
        AppDriver.click(forgot, R.id.tv_email_getbackpassword_sendverifycode);
        AppDriver.waitToast("获取验证码成功");
        Ui.type(forgot, R.id.et_email_getbackpassword_sendverifycode, Accounts.verifyCode(email));
        // No toast is awaited after the email code check; follow picks up the reset screen
        // directly.
        AppDriver.click(forgot, R.id.tv_email_getbackpassword_next);
        setNew(AppDriver.follow(forgot));
        assertEquals(0, logIn(email, "newpass2").getCode());
    }

    /**
     * Opens the login dialog, chooses the given login button, taps that login screen's forgot link
     * and returns the screen the link starts.
     */
    private static Activity forgot(String loginButton, int forgotLink) {
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog(loginButton);
        Activity login = AppDriver.follow(main);
        AppDriver.click(login, forgotLink);
        return AppDriver.follow(login);
    }

    /**
     * Runs the reset screen through two mismatches before the match. A different confirmation and
     * one that differs only in letter case both give the mismatch toast, so the comparison is
     * case-sensitive. Only "newpass2" twice resets and finishes the screen, and that is the
     * password callers then log in with.
     */
    private static void setNew(Activity reset) {
        Ui.type(reset, R.id.et_phone_reset_new_password, "newpass2");
        Ui.type(reset, R.id.et_phone_confirm_new_password, "newpass3");
        AppDriver.click(reset, R.id.tv_phone_getbackpassword_next);
        assertEquals("两次密码输入不一致", AppDriver.toast());
        Ui.type(reset, R.id.et_phone_confirm_new_password, "NEWPASS2");
        // Counting toasts proves the second tap shows a new mismatch toast, rather than the
        // assertion reading the previous one again.
        int shown = ShadowToast.shownToastCount();
        AppDriver.click(reset, R.id.tv_phone_getbackpassword_next);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("两次密码输入不一致", AppDriver.toast());
        Ui.type(reset, R.id.et_phone_confirm_new_password, "newpass2");
        AppDriver.click(reset, R.id.tv_phone_getbackpassword_next);
        AppDriver.waitToast("重设密码成功");
        assertTrue(reset.isFinishing());
    }

    /**
     * Logs in over HTTP without the UI and parses the reply with RspUserDao, so tests can read the
     * server's code and message directly.
     */
    private static RspParamsBean logIn(String account, String password) {
        return RspUserDao.rspLogin(HttpUtils.post(ReqUserDao.reqLoginNew(account, password, "pilot")).getNetData());
    }
}
