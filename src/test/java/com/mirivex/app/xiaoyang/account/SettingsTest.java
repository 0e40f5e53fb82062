/*
 * Exercises the settings screen opened from the logged-in user popup, along with the popup's daily
 * check-in and the web pages linked from sign-up and settings. Most tests sign up a fresh account
 * and open settings through Ui.fromPopup. They then check values from the server (balances, level,
 * saved switches), state kept locally in UserInfoDao and SharedPrefsUtil, and toasts. page() gives
 * the web-page tests one way to read the address that a tapped link loads in the opened page's
 * WebView.
 */
package com.mirivex.app.xiaoyang.account;

import android.app.Activity;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckSidBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/** Settings, from the user popup: password, balances, switches, cache; log out; feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Both balances from the server, both switches saved there, the cache cleared. */
    @Test
    public void balancesSwitchesCache() throws Exception {
        Accounts.signUp();
        // the app's folder is one for the whole run: it holds just this test's cached file
        org.apache.commons.io.FileUtils.cleanDirectory(PilotFileUtils.getRootFolder());
        // 200 KB of zeros written to the app folder is what the settings screen later reports as
        // the cache size; any other file in the folder would change that figure.
        try (FileOutputStream cache = new FileOutputStream(new File(PilotFileUtils.getRootFolder(), "cached.jpeg"))) {
            cache.write(new byte[200 * 1024]);
        }
        Activity settings = Ui.fromPopup(Ui.main(), R.id.rl_pw_userinfo_setting);
        // The balances arrive from the server, so the test waits for the first before reading the
        // second; a new account has 0 of both.
        AppDriver.waitUntil(() -> "0".equals(AppDriver.text(settings, R.id.tv_globle_show)));
        assertEquals("0", AppDriver.text(settings, R.id.tv_globle_tikits));
        // The friend switch starts off; its tap saves to the server, and the stored state flips
        // only after that, hence the waits.
        assertFalse(UserInfoDao.getCheckState());
        AppDriver.click(settings, R.id.switch_friend);
        AppDriver.waitToast("设置成功");
        AppDriver.waitUntil(UserInfoDao::getCheckState);
        AppDriver.click(settings, R.id.switch_work);
        // The works switch goes the other way: the new-works push setting starts on and ends off.
        AppDriver.waitUntil(() -> !UserInfoDao.getNewWorksPush());
        // 200 × 1024 = 204800 bytes is about 0.195 MB, which the screen shows with one decimal as
        // 0.2M.
        assertEquals("0.2M", AppDriver.text(settings, R.id.tv_cache_size));
        AppDriver.click(settings, R.id.rl_cookie);
        assertEquals("清理缓存成功", AppDriver.toast());
        assertEquals("0.0M", AppDriver.text(settings, R.id.tv_cache_size));
        // A second clear with the folder already empty gives the no-cache toast instead of the
        // success one.
        AppDriver.click(settings, R.id.rl_cookie);
        assertEquals("当前没有缓存", AppDriver.toast());
    }

    /** Cancelled, nothing changes; after confirming, the app forgets the user and their unsent post, and the server ends the session. */
    @Test
    public void logOut() {
        Accounts.Account account = Accounts.signUp();
        Activity settings = Ui.fromPopup(Ui.main(), R.id.rl_pw_userinfo_setting);
        // An unsent post saved under send_content. Cancelling logout must keep it, and confirming
        // must remove it, which getValue then reports as the default "no".
        SharedPrefsUtil.putValue(settings, "send_content", "没发出去的动态");
        AppDriver.click(settings, R.id.rl_logout_stars);
        AppDriver.tapInDialog("取消");
        assertEquals("没发出去的动态", SharedPrefsUtil.getValue(settings, "send_content", "no"));
        AppDriver.click(settings, R.id.rl_logout_stars);
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("退出成功");
        assertEquals("no", SharedPrefsUtil.getValue(settings, "send_content", "no"));
        assertFalse(UserInfoDao.isLogin());
        assertTrue(settings.isFinishing());
        // The old sid is checked directly with the server, which must report that it no longer
        // exists after logout.
        RspUserCheckSidBean sid = (RspUserCheckSidBean) RspUserDao.rspUserCheckSid(
                HttpUtils.post(ReqUserDao.reqUserCheckSid(account.sid, account.userId)).getNetData()).getData();
        assertFalse(sid.isExist());
    }

    /** The old password checked, then the new one set; a short one is refused. */
    @Test
    public void changePassword() {
        Accounts.Account account = Accounts.signUp();
        Activity settings = Ui.fromPopup(Ui.main(), R.id.rl_pw_userinfo_setting);
        AppDriver.click(settings, R.id.rl_setting_modify_key);
        Activity old = AppDriver.follow(settings);
        // Five characters fail the local six-character minimum before any request. "wrong-one"
        // passes that check and is then refused by the server.
        Ui.type(old, R.id.et_old_password, "12345");
        AppDriver.click(old, R.id.tv_next);
        assertEquals("输入的密码长度小于六位", AppDriver.toast());
        Ui.type(old, R.id.et_old_password, "wrong-one");
        AppDriver.click(old, R.id.tv_next);
        AppDriver.waitToast("密码错误");
        Ui.type(old, R.id.et_old_password, account.password);
        AppDriver.click(old, R.id.tv_next);
        Activity reset = AppDriver.follow(old);
        Ui.type(reset, R.id.et_key, "newpass1");
        Ui.type(reset, R.id.et_key_confirm, "newpass1");
        AppDriver.click(reset, R.id.tv_finish);
        AppDriver.waitToast("密码修改成功");
        // Recording the new password on the account makes Accounts.logIn use it, which checks that
        // the change reached the server.
        account.password = "newpass1";
        Accounts.logIn(settings, account);
    }

    /** Feedback reaches the server; an empty one is refused. */
    @Test
    public void feedback() {
        Accounts.signUp();
        Activity settings = Ui.fromPopup(Ui.main(), R.id.rl_pw_userinfo_setting);
        AppDriver.click(settings, R.id.rl_setting_suggest_info);
        Activity suggest = AppDriver.follow(settings);
        // The title bar's right button sends the feedback; with no content typed, the app refuses
        // it locally.
        AppDriver.click(suggest, R.id.tv_base_right);
        assertEquals("请输入内容", AppDriver.toast());
        Ui.type(suggest, R.id.et_suggestion_content, "播放页能加歌词吗？");
        Ui.type(suggest, R.id.et_suggestion_contact_information, "qq 10001");
        AppDriver.click(suggest, R.id.tv_base_right);
        AppDriver.waitToast("感谢您的反馈");
    }

    /** A daily check-in earns its experience once a day; my level shows it. */
    @Test
    public void checkInAndLevel() {
        Accounts.signUp();
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        // The popup appears asynchronously after the tap, so the test waits for it before reading
        // its content view.
        AppDriver.waitUntil(() -> Ui.popup() != null && Ui.popup().isShowing());
        android.view.View popup = Ui.popup().getContentView();
        // 签到 shows once the check-in status comes back
        AppDriver.waitUntil(() -> popup.findViewById(R.id.tv_sign_in).isShown());
        AppDriver.click(popup.findViewById(R.id.tv_sign_in));
        AppDriver.waitUntil(() -> AppDriver.dialog() != null);
        // The check-in dialog reports 1 experience, and the popup's level bar then reads 1 out of
        // 100 at LV1.
        assertEquals("1", ((android.widget.TextView) AppDriver.dialog().findViewById(R.id.tv_exp)).getText().toString());
        AppDriver.waitUntil(() -> "1/100".equals(((android.widget.TextView) popup.findViewById(R.id.tv_level_right)).getText().toString()));
        assertEquals("LV1", ((android.widget.TextView) popup.findViewById(R.id.tv_level_left)).getText().toString());
        // A second check-in on the same day is refused by the server.
        AppDriver.click(popup.findViewById(R.id.tv_sign_in));
        AppDriver.waitToast("今日已签到");
        AppDriver.click(popup.findViewById(R.id.rl_pw_userinfo_setting));
        Activity settings = AppDriver.follow(main);
        AppDriver.click(settings, R.id.rl_setting_user_level);
        Activity level = AppDriver.follow(settings);
        // The level screen shows the same figures as the popup: 1 experience of 100, at level 1.
        AppDriver.waitUntil(() -> "100".equals(AppDriver.text(level, R.id.tv_allProgress_mylevel)));
        assertEquals("1", AppDriver.text(level, R.id.tv_nowProgress_mylevel));
        assertEquals("1", AppDriver.text(level, R.id.tv_level_myLevel));
    }

    /** Terms and copyright policy from the sign-up screen; about and copyright from Settings. */
    @Test
    public void pages() {
        // Starts logged out so the icon opens the join dialog, because the terms links are on the
        // phone sign-up screen.
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.tapInDialog("注册");
        AppDriver.tapInDialog("手机注册");
        Activity join = AppDriver.follow(main);
        android.widget.TextView remarks = join.findViewById(R.id.tv_remarks1);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) remarks.getText())
                .getSpans(0, remarks.length(), android.text.style.ClickableSpan.class);
        assertEquals(URLConstants.h5 + "/privacy/argument.do", page(join, () -> links[0].onClick(remarks)));
        assertEquals(URLConstants.h5 + "/privacy/privacypage.do", page(join, () -> links[1].onClick(remarks)));
        // Signing up here logs the user in, which the popup needs to offer settings.
        Accounts.signUp();
        Activity settings = Ui.fromPopup(main, R.id.rl_pw_userinfo_setting);
        // About loads the h5 base address itself, with no path added.
        assertEquals(URLConstants.h5, page(settings, () -> AppDriver.click(settings, R.id.rl_setting_about_us)));
        assertEquals(URLConstants.h5 + "/privacy/privacypage.do",
                page(settings, () -> AppDriver.click(settings, R.id.rl_setting_copyright)));
    }

    /** The address the page that the tap opens loads. */
    private static String page(Activity from, Runnable tap) {
        // The opened page must hold a WebView with id mWebView; the result is the URL that view
        // last loaded.
        tap.run();
        Activity page = AppDriver.follow(from);
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }
}
