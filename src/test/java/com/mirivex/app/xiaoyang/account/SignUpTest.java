/*
 * Creates accounts through the join dialog, which join() reaches from the main screen. Phone
 * sign-up has the server send a code, which Accounts.verifyCode reads back, while email sign-up is
 * confirmed in a dialog. Both lead to the profile screen, where photoAndName takes a photo and
 * types a nickname before going on to BandTagsActivity. The tests then check the login, nickname,
 * identity type and icon stored by UserInfoDao.
 */
package com.mirivex.app.xiaoyang.account;

import android.app.Activity;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Phone sign-up with the SMS code; email sign-up; the new account's profile. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** The code the server sent, a nickname and a photo make a logged-in account. */
    @Test
    public void phoneSignUp() throws Exception {
        Activity join = join("手机注册");
        // "138" followed by nanoTime modulo 100000000 gives a different number on each run. For
        // example, nanoTime 123456789012 gives 13856789012, while a remainder below 10000000 gives
        // fewer than 11 digits.
        String phone = "138" + System.nanoTime() % 100000000;
        Ui.type(join, R.id.et_join_phone_mobile_no, phone);
        AppDriver.click(join, R.id.tv_join_phone_resend);
        AppDriver.waitToast("验证码已发送至" + phone);
        Ui.type(join, R.id.et_join_phone_password, "secret1");
        // Tapped before any code is typed, so the app refuses it locally.
        AppDriver.click(join, R.id.tv_join_email_confirm);
        assertEquals("请填写验证码", AppDriver.toast());
        Ui.type(join, R.id.et_join_phone_sendverifycode, Accounts.verifyCode(phone));
        AppDriver.click(join, R.id.tv_join_email_confirm);
        // With a correct code, confirming moves straight on to the profile screen.
        Activity profile = AppDriver.follow(join);
        photoAndName(profile, "Singer");
        AppDriver.click(profile, R.id.img_go_ahead);
        assertEquals("BandTagsActivity", AppDriver.follow(profile).getClass().getSimpleName());
        assertTrue(UserInfoDao.isLogin());
        assertEquals("Singer", UserInfoDao.getUserinfoNickName());
        // Without choosing band, the identity type is 1; newAccountProfile taps tv_band and gets
        // 2.
        assertEquals(1, UserInfoDao.getIdentityType());
    }

    /** An email and password, confirmed in a dialog and checked with the server. */
    @Test
    public void emailSignUp() {
        Activity join = join("邮箱注册");
        String email = "new" + System.nanoTime() + "@mail.example";
        // "a@b" fails the app's email format check, so no request is made.
        Ui.type(join, R.id.et_join_email_number, "a@b");
        Ui.type(join, R.id.et_join_email_password, "secret1");
        AppDriver.click(join, R.id.tv_join_email_confirm);
        assertEquals("邮箱格式不正确", AppDriver.toast());
        Ui.type(join, R.id.et_join_email_number, email);
        AppDriver.click(join, R.id.tv_join_email_confirm);
        AppDriver.tapInDialog("确定");
        Activity profile = AppDriver.follow(join);
        // The profile screen receives the new email as its "email" extra.
        assertEquals(email, profile.getIntent().getStringExtra("email"));
    }

    /** A band with a photo and nickname; going on without a photo is refused. */
    @Test
    public void newAccountProfile() throws Exception {
        Activity join = join("邮箱注册");
        String email = "band" + System.nanoTime() + "@mail.example";
        Ui.type(join, R.id.et_join_email_number, email);
        Ui.type(join, R.id.et_join_email_password, "secret1");
        AppDriver.click(join, R.id.tv_join_email_confirm);
        AppDriver.tapInDialog("确定");
        Activity profile = AppDriver.follow(join);
        // Going ahead with no photo is refused locally.
        AppDriver.click(profile, R.id.img_go_ahead);
        assertEquals("请设置头像", AppDriver.toast());
        AppDriver.click(profile, R.id.tv_band);
        photoAndName(profile, "The Band");
        AppDriver.click(profile, R.id.img_go_ahead);
        assertEquals("BandTagsActivity", AppDriver.follow(profile).getClass().getSimpleName());
        assertEquals(2, UserInfoDao.getIdentityType());
        // After the upload, the stored icon is an https address.
        assertTrue(UserInfoDao.getUserInfoIcon().startsWith("https://"));
        assertEquals("The Band", UserInfoDao.getUserinfoNickName());
    }

    /**
     * Opens the join dialog from the main screen, picks the given sign-up button and returns the
     * screen it starts.
     */
    private static Activity join(String button) {
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog("注册");
        AppDriver.tapInDialog(button);
        return AppDriver.follow(main);
    }

    /**
     * Picks "take a new photo" from the icon's dialog, answers it through AppDriver.photo twice,
     * then types the nickname.
     */
    private static void photoAndName(Activity profile, String name) throws Exception {
        AppDriver.click(profile, R.id.circle_user_icon);
        AppDriver.tapInDialog("拍摄新照片");
        AppDriver.photo(profile);
        AppDriver.photo(profile);
        Ui.type(profile, R.id.et_phone_join_v2_nickname, name);
    }
}
