/*
 * Launches the app's entry screens directly with AppDriver.start: the splash, the first-run guide,
 * and the guide started from a push. coldStart checks the banners and tabs, then logs the same
 * account in from another device over HTTP, so the app's next session check logs it out, both on a
 * tap of the user icon and at the next splash. adTapBeforeLaunchInfo holds the app's AsyncTasks in
 * a paused executor to decide which reply arrives first. The guide and push tests read the intents
 * that the guide screen starts.
 */
package com.mirivex.app.xiaoyang.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.activity.PilotActivity;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The cold start, its session check and the forced logout; opening from a push. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Splash to the tabs with the banners; a session ended elsewhere logs the app out. */
    @Test
    public void coldStart() {
        MainActivity main = Ui.main();
        List<String> banners = new ArrayList<>();
        for (BannerDiscoveryBean banner : main.getDiscoveryBanner()) banners.add(banner.getTitle());
        // Only these three titles are required; other banners may be present too, and the failure
        // message lists all of them.
        assertTrue(banners.toString(), banners.containsAll(Arrays.asList("新歌首发", "原创音乐人招募", "八分音符")));
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("发现", "动态", "我的")));
        Accounts.Account account = Accounts.signUp();
        // A new account's nickname is "user" followed by the phone from index 7 on; for
        // 13812345678 that is user5678.
        assertEquals("user" + account.phone.substring(7), UserInfoDao.getUserinfoNickName());
        // the same account logs in on another device: this one's session ends there
        HttpUtils.post(ReqUserDao.reqLoginNew(account.phone, account.password, "another-device"));
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.waitToast("您的账号已在其他设备登录，请重新登录");
        assertFalse(UserInfoDao.isLogin());
        // Once logged back in, a second login elsewhere is found by the splash's start-up check,
        // which shows a different message and still goes on to MainActivity.
        Accounts.logIn(main, account);
        HttpUtils.post(ReqUserDao.reqLoginNew(account.phone, account.password, "another-device"));
        Activity splash = AppDriver.start(MirivexActivity.class);
        AppDriver.waitToast("登录过期，请重新登录");
        assertFalse(UserInfoDao.isLogin());
        assertTrue(AppDriver.follow(splash) instanceof MainActivity);
    }

    /** A tap on the splash ad before the launch page's reply leaves the countdown to go on to the tabs. */
    @Test
    public void adTapBeforeLaunchInfo() throws Exception {
        UserInfoDao.removeUserInfoBean();
        File ad = new File(PilotFileUtils.getMineFolder(), "adpic/ad_launch.jpeg");
        // The ad picture goes under the mine folder's adpic directory, which may not exist yet, so
        // it is created first.
        ad.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(ad)) {
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // AsyncTasks queue in the paused executor until runNext, so the test decides which reply
        // arrives before the tap.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        try {
            Activity splash = AppDriver.start(MirivexActivity.class);
            requests.runNext(); // the banners come back; the launch page's reply is still to come
            AppDriver.waitUntil(() -> true);
            // The ad is tapped while the launch page's reply is still pending. Idling 3100 ms then
            // has to be enough for the countdown to reach the tabs.
            AppDriver.click(splash, R.id.img_launch_bg);
            AppDriver.idleFor(3100);
            assertTrue(AppDriver.follow(splash) instanceof MainActivity);
        } finally {
            // Restoring the default executor and deleting the ad picture happen even if an
            // assertion fails, so later tests start without them.
            ShadowPausedAsyncTask.overrideExecutor(null);
            ad.delete();
        }
    }

    /** The first-run guide's three pages lead to the main screen; later runs skip them. */
    @Test
    public void firstRunGuide() {
        PilotActivity guide = AppDriver.start(PilotActivity.class);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.pilot_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last of the three pages brings up the go button.
        pager.setCurrentItem(2);
        AppDriver.waitUntil(() -> true);
        assertEquals(android.view.View.VISIBLE, guide.findViewById(R.id.tv_gogogo).getVisibility());
        AppDriver.click(guide, R.id.tv_gogogo);
        assertTrue(AppDriver.follow(guide) instanceof MainActivity);
        // The guide shows only once: a later start finishes itself straight away.
        PilotActivity again = AppDriver.start(PilotActivity.class);
        assertTrue(again.isFinishing());
    }

    /** A notification opens the main screen with its payload, once, on any run. */
    @Test
    public void openFromPush() {
        // Running and finishing the guide once first makes the push start below a later run.
        AppDriver.start(PilotActivity.class).finish();
        Intent push = new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"works\",\"id\":\"7\"}");
        PilotActivity opened = AppDriver.start(PilotActivity.class, push);
        Intent main = Shadows.shadowOf(opened).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"type\":\"works\",\"id\":\"7\"}", main.getStringExtra("extra"));
        // A push starts exactly one activity.
        assertNull(Shadows.shadowOf(opened).getNextStartedActivity());
        PilotActivity empty = AppDriver.start(PilotActivity.class, new Intent().putExtra(JPushInterface.EXTRA_EXTRA, ""));
        // An empty payload is still passed on as an empty extra rather than dropped.
        assertEquals("", Shadows.shadowOf(empty).getNextStartedActivity().getStringExtra("extra"));
        assertNull(Shadows.shadowOf(empty).getNextStartedActivity());
    }
}
