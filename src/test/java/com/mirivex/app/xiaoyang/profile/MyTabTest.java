/*
 * Drives the main screen's user menu and My tab after signing up a fresh account. main() grants
 * the phone-state permission, starts the launcher activity and returns the screen that the
 * launcher opened next. Both tests treat that returned screen as the main screen. The menu test
 * follows a popup window, a sign-in dialog and then the profile screen, and the tab test follows
 * the collection screen.
 */
package com.mirivex.app.xiaoyang.profile;

import android.Manifest;
import android.app.Activity;
import android.widget.PopupWindow;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The My tab and the user menu. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * The permission is granted before the launcher starts, so the launcher already holds
     * READ_PHONE_STATE when it runs.
     */
    static Activity main() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return AppDriver.follow(AppDriver.start(MirivexActivity.class));
    }

    @Test
    public void userMenu() {
        Accounts.Account me = Accounts.signUp();
        Activity main = main();
        AppDriver.click(main, R.id.img_main_userinfo);
        // The menu is a PopupWindow, read as the application's latest popup once one exists.
        AppDriver.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Waiting for the sign-in label to read 签到 means the nickname is checked only after the
        // menu has its data.
        AppDriver.waitUntil(() -> "签到".equals(((android.widget.TextView) menu.getContentView().findViewById(R.id.tv_sign_in)).getText().toString()));
        assertEquals(me.nickName, ((android.widget.TextView) menu.getContentView().findViewById(R.id.tv_userpw_nickname)).getText().toString());
        AppDriver.click(menu.getContentView().findViewById(R.id.tv_sign_in));
        AppDriver.waitUntil(() -> "今日已签到".equals(((android.widget.TextView) menu.getContentView().findViewById(R.id.tv_sign_in)).getText().toString()));
        // After signing in, the dialog's count reads 1 for this new account.
        assertEquals("1", ((android.widget.TextView) AppDriver.dialog().findViewById(R.id.tv_title_count)).getText().toString());
        AppDriver.click(menu.getContentView().findViewById(R.id.ccimg_icon));
        assertEquals("UserInfoActivity", AppDriver.follow(main).getClass().getSimpleName());
    }

    @Test
    public void myTab() {
        Accounts.signUp();
        Activity main = main();
        AppDriver.click(main, R.id.tv_main_my);
        // The tab's views appear after the click, so the collect entry is polled for before it is
        // clicked.
        AppDriver.waitUntil(() -> main.findViewById(R.id.tv_collect) != null);
        AppDriver.click(main, R.id.tv_collect);
        assertEquals("CollectActivity", AppDriver.follow(main).getClass().getSimpleName());
    }
}
