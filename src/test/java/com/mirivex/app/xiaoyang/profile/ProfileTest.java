/*
 * Edits each field of the signed-up user's profile screen in turn, waits for each success toast
 * and then checks the value shown on screen. The Shanghai shadow replaces the platform geocoder
 * for these tests, so any GPS fix is named 中国 上海. The region screen is run three ways: with
 * location permission granted, denied, and granted only after the screen asks. changeAvatar picks
 * two Gallery pictures, returns to the profile screen and answers its pending request with
 * Gallery.answer before the upload.
 */
package com.mirivex.app.xiaoyang.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.include.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My profile editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.Shanghai.class)
public class ProfileTest {

    /** The device's geocoder: every place is in Shanghai. */
    @Implements(Geocoder.class)
    public static class Shanghai {
        /**
         * The coordinates and max are ignored, and the method returns one address with country 中国
         * and admin area 上海, which the region screen lists as 中国 上海.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("上海");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void editProfile() throws Exception {
        Accounts.signUp();
        Application app = RuntimeEnvironment.getApplication();
        Activity info = AppDriver.start(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        AppDriver.waitUntil(() -> AppDriver.texts(info).contains("个人资料"));

        AppDriver.click(info, R.id.et_userinfo_nickname);
        Hands.type(AppDriver.dialog().getWindow().getDecorView(), R.id.et_content, "Lark");
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("设置昵称成功");
        assertEquals("Lark", AppDriver.text(info, R.id.et_userinfo_nickname));

        AppDriver.click(info, R.id.et_userinfo_profile);
        // new char[141] holds 141 NUL chars that become 141 'a's, one over the 140 limit named in
        // the toast. The dialog stays open, so the next text is typed into it.
        Hands.type(AppDriver.dialog().getWindow().getDecorView(), R.id.et_content, new String(new char[141]).replace('\0', 'a'));
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("简介不能超过140个汉字或字母");
        Hands.type(AppDriver.dialog().getWindow().getDecorView(), R.id.et_content, "I sing.");
        AppDriver.tapInDialog("确定");
        AppDriver.waitUntil(() -> "I sing.".equals(AppDriver.text(info, R.id.et_userinfo_profile)));

        AppDriver.click(info, R.id.tv_userinfo_sex_girl);
        AppDriver.waitToast("设置女性成功");

        AppDriver.click(info, R.id.tv_userinfo_birthday);
        PopupWindow timer = Shadows.shadowOf(app).getLatestPopupWindow();
        WheelView year = timer.getContentView().findViewById(R.id.year);
        year.setCurrentItem(1990);
        long now = SystemClock.uptimeMillis();
        // After the year wheel is moved in code, it receives a down touch and then an up touch at
        // (5, 5), 10 ms apart, before the popup's confirm is clicked.
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.click(timer.getContentView().findViewById(R.id.bt_confirm));
        AppDriver.waitToast("设置生日成功");
        assertTrue(AppDriver.text(info, R.id.tv_userinfo_birthday).startsWith("1990年"));

        // The permission is granted, GPS is enabled and a last known fix at 31.2, 121.5 is set
        // before the region screen opens. The Shanghai shadow names that fix 中国 上海.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppDriver.click(info, R.id.rl_address);
        Activity region = AppDriver.follow(info);
        AppDriver.tap(region, "中国 上海");
        AppDriver.waitToast("设置成功");
        // The region screen's result is passed back so the profile screen shows the chosen place.
        Hands.result(info, region);
        assertEquals("中国 上海", AppDriver.text(info, R.id.tv_userinfo_address));

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(info, R.id.rl_address);
        Activity manual = AppDriver.follow(info);
        // The screen is told that request 1 was denied (-1 is PackageManager.PERMISSION_DENIED),
        // so it toasts and offers the manual country list.
        manual.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        AppDriver.waitToast("您拒绝了小样的定位权限，请到系统设置中打开");
        AppDriver.tap(manual, "中国");
        Activity provinces = AppDriver.follow(manual);
        AppDriver.tap(provinces, "北京");
        AppDriver.waitToast("设置成功");
        // The province screen is two starts away from the profile screen (profile, then country
        // list, then provinces), and the profile must show 中国 北京 once returned to.
        AppDriver.returnTo(info, provinces);
        assertEquals("中国 北京", AppDriver.text(info, R.id.tv_userinfo_address));

        // asked on the screen, the user grants it: the place found replaces "正在定位"
        AppDriver.click(info, R.id.rl_address);
        Activity asked = AppDriver.follow(info);
        // The permission is still denied from the step above, so this screen opens with the 正在定位
        // placeholder.
        assertTrue(AppDriver.texts(asked).contains("正在定位"));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Result 0 is PackageManager.PERMISSION_GRANTED, which matches the grant made on the line
        // above.
        asked.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        AppDriver.waitUntil(() -> AppDriver.texts(asked).contains("中国 上海"));

        AppDriver.click(info, R.id.ll_user_info_labels);
        AppDriver.tapInDialog("摇滚");
        AppDriver.tapInDialog("确定");
        // A single label is below the 2–5 range named in the toast, and adding 作曲 makes two
        // labels, which is accepted.
        AppDriver.waitToast("请选择2-5个标签");
        AppDriver.tapInDialog("作曲");
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("设置标签成功");
        assertTrue(AppDriver.texts(info).containsAll(List.of("摇滚", "作曲")));

        AppDriver.click(info, R.id.tv_base_right);
        Activity card = AppDriver.follow(info);
        // The card screen, opened from the title bar's right button, must show the nickname as
        // LARK.
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains("LARK"));
    }

    /** A new avatar picked from the phone's pictures, cropped and uploaded. */
    @Test
    public void changeAvatar() throws Exception {
        Accounts.signUp();
        // Gallery.add(2) mounts storage, installs Gallery as the MediaStore and puts the pictures
        // in DCIM/Camera, which is the Camera folder tapped below.
        Gallery.add(2);
        Activity info = AppDriver.start(UserInfoActivity.class);
        AppDriver.click(info, R.id.userinfo_img_icon);
        AppDriver.tapInDialog("从照片库选取");
        Activity albums = AppDriver.follow(info);
        AppDriver.tap(albums, "Camera");
        Activity wall = AppDriver.follow(albums);
        AppDriver.click(wall, R.id.tv_wall_confirm);
        AppDriver.waitToast("请选择图片");
        // Two pictures are checked after the empty confirm is refused, and the grid is looked up
        // again for each check.
        AppDriver.click(((android.widget.GridView) wall.findViewById(R.id.gv_wall)).getChildAt(0).findViewById(R.id.check_wall_));
        AppDriver.click(((android.widget.GridView) wall.findViewById(R.id.gv_wall)).getChildAt(1).findViewById(R.id.check_wall_));
        AppDriver.click(wall, R.id.tv_wall_confirm);
        AppDriver.returnTo(info, wall);
        // The profile screen's pending request is answered by writing a picture at its
        // EXTRA_OUTPUT and returning OK, after which the upload toast is awaited.
        Gallery.answer(info);
        AppDriver.waitToast("上传成功");
        AppDriver.waitUntil(() -> UserInfoDao.getUserInfoBean().getAvatar().contains("/files/"));
    }
}
