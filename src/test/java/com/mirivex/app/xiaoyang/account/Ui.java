package com.mirivex.app.xiaoyang.account;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The account tests' hands: start the app, the user popup's rows, type. */
class Ui {

    /** The app from its launcher to the main screen, with the phone-info permission granted. */
    static MainActivity main() {
        UserInfoDao.getUserInfoBean();
        forget(com.mirivex.app.xiaoyang.utils.LoginDialogUtils.class, "loginJoinDialogNew");
        forget(com.mirivex.app.xiaoyang.utils.UserInfoPWUtils.class, "userInfoPopupwindow");
        com.mirivex.app.xiaoyang.constants.GlobleStateLyric.haveTags = false;
        com.mirivex.app.xiaoyang.utils.ShareSDKUtils.itemType = 0;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver.camera();
        return (MainActivity) AppDriver.follow(AppDriver.start(MirivexActivity.class));
    }

    /** Clears a static that an earlier test's screens left behind (one app run per test). */
    static void forget(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logged in: the user icon's popup, then one of its rows; returns the screen it opens. */
    static Activity fromPopup(MainActivity main, int row) {
        AppDriver.click(main, com.mirivex.app.xiaoyang.R.id.img_main_userinfo);
        AppDriver.waitUntil(() -> popup() != null && popup().isShowing());
        AppDriver.click(popup().getContentView().findViewById(row));
        return AppDriver.follow(main);
    }

    static android.widget.PopupWindow popup() {
        try {
            java.lang.reflect.Field f = com.mirivex.app.xiaoyang.utils.UserInfoPWUtils.class.getDeclaredField("userInfoPopupwindow");
            f.setAccessible(true);
            return (android.widget.PopupWindow) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
