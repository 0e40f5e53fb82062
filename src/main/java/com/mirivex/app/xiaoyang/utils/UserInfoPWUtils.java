/*
 * Shows one user-info popup over the main screen and routes its button taps to other screens. The
 * popup lives in one static field. Each call to showUserInfoPW dismisses the previous popup before
 * building and showing a new one, and getSignInfomation reaches whichever popup is current. The
 * alert button first deletes the locally stored message-count files, then opens the message screen
 * with the page number and start bean that were passed to the show call.
 */
package com.mirivex.app.xiaoyang.utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MessageTabletActivity;
import com.mirivex.app.xiaoyang.activity.SessionActivity;
import com.mirivex.app.xiaoyang.activity.SettingActivity;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageStartBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.widget.UserInfoPopupwindow;

import java.io.File;

public class UserInfoPWUtils {

    /**
     * Holds at most one popup; it is null until the first show and still points to the last popup
     * after that popup is dismissed.
     */
    private static UserInfoPopupwindow userInfoPopupwindow;

    public static void showUserInfoPW(final MainActivity mainActivity, final int pageNumber, final RspUserMessageStartBean rspUserMessageStartBean) {
        if (userInfoPopupwindow != null) {
            userInfoPopupwindow.dismiss();
        }
        userInfoPopupwindow = new UserInfoPopupwindow(mainActivity, rspUserMessageStartBean);
        // Anchored to the main layout at bottom-center with zero offsets.
        userInfoPopupwindow.showAtLocation((View) mainActivity.findViewById(R.id.activity_main),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        // The click handler reads the static field when a tap happens, so dismiss acts on whatever
        // popup is current; ids not listed in the switch do nothing.
        userInfoPopupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle;
                switch (view.getId()) {
                    case R.id.ccimg_icon:
                        mainActivity.startBaseActivity(UserInfoActivity.class,true);
                        userInfoPopupwindow.dismiss();
                        break;
                    case R.id.rl_pw_userinfo_message:
                        mainActivity.startBaseActivity(SessionActivity.class,true);
                        userInfoPopupwindow.dismiss();
                        break;
                    case R.id.rl_pw_userinfo_setting:
                        mainActivity.startBaseActivity(SettingActivity.class,true);
                        userInfoPopupwindow.dismiss();
                        break;
                    case R.id.rl_pw_userinfo_alert:
                        // Counts are cleared before navigating, and the bundle carries the same
                        // page number and bean that were given to showUserInfoPW.
                        clearMessageCount();
                        bundle = new Bundle();
                        bundle.putInt("pageNumber", pageNumber);
                        bundle.putSerializable("rspUserMessageStartBean", rspUserMessageStartBean);
                        mainActivity.startBaseActivity(MessageTabletActivity.class, true ,bundle );
                        userInfoPopupwindow.dismiss();
                        break;
                    case R.id.tv_userpw_close:
                        userInfoPopupwindow.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * 清空本地存储的消息数量
     */
    private static void clearMessageCount(){
        // The path is the mine folder, then "/message_count", then the user id; for example, id 42
        // gives <mine folder>/message_count42.
        File countMessageFile = new File(PilotFileUtils.getMineFolder() + "/" + "message_count" + UserInfoDao.getUserInfoId());
        if (countMessageFile.exists()){
            File[] countMessageFiles = countMessageFile.listFiles();
            // listFiles returns null when the path is a plain file or cannot be read. In that
            // case, and for an empty folder, the path itself is deleted. A folder with entries
            // keeps itself and only its direct children are deleted.
            if (countMessageFiles == null || countMessageFiles.length == 0){
                countMessageFile.delete();
            }else {
                for (File countMessage : countMessageFiles){
                    if (countMessage.exists()){
                        countMessage.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取签到信息
     */
    public static void getSignInfomation(){
        // Does nothing when no popup has been shown yet.
        if (userInfoPopupwindow != null){
            userInfoPopupwindow.isSignIn();
        }
    }
}
