/*
 * Shows the user-info popup and routes its clicks to other screens, keeping the current dialog in
 * a static field. showUserInfoPW does nothing while a dialog is already showing. Otherwise it
 * builds a new one from the message-start bean, shows it, and wires a single click listener. The
 * reminder entry clears cached message-count files before opening the message screen.
 * getSignInfomation forwards to the most recently built dialog, if any.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MessageTabletActivity;
import com.mirivex.app.xiaoyang.activity.SessionActivity;
import com.mirivex.app.xiaoyang.activity.SettingActivity;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageStartBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.widget.UserInfoDialog;

import java.io.File;

public class UserInfoUtils{
	private static UserInfoDialog userInfoDialog;

	public static void showUserInfoPW(final Activity context, final int pageNumber, final RspUserMessageStartBean rspUserMessageStartBean){
		 if(userInfoDialog != null && userInfoDialog.isShowing()){
			return;
		 }
		 // A new dialog replaces the stored one unless it is still showing, so the click handler and
		 // getSignInfomation act on the latest.
		 userInfoDialog = new UserInfoDialog(context,R.style.playedhistory, rspUserMessageStartBean);
		// The dialog is already stored before this check, so for a finishing activity the field
		// holds a dialog that is never shown.
		if(context.isFinishing()){
			return;
		}
		if(userInfoDialog.isShowing()){
			return;
		}
		userInfoDialog.show();
		userInfoDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
					// Each branch dismisses the popup; ids not listed here are ignored and leave
					// it open.
					case R.id.rl_pw:
						userInfoDialog.dismiss();
						break;
					case R.id.rl_pw_userinfo_setting://设置
						intent = new Intent(context,SettingActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						userInfoDialog.dismiss();
						break;
					case R.id.rl_pw_userinfo_message://私信
						intent = new Intent(context,SessionActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						userInfoDialog.dismiss();
						break;
					case R.id.tv_userpw_close:
						userInfoDialog.dismiss();
						break;
					case R.id.rl_pw_userinfo_alert://提醒
						// Counts are cleared before the message screen starts, so it opens without
						// the old cached values.
						clearMessageCount();
						Bundle bundles = new Bundle();
						bundles.putInt("pageNumber",pageNumber);
						// This compiles only because the bean type is Serializable. pageNumber and
						// the bean reach MessageTabletActivity under these two keys.
						bundles.putSerializable("rspUserMessageStartBean",rspUserMessageStartBean);
						intent = new Intent(context, MessageTabletActivity.class);
						intent.putExtras(bundles);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						userInfoDialog.dismiss();
						break;
					case R.id.ccimg_icon://前往我的
						intent = new Intent(context,UserInfoActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						userInfoDialog.dismiss();
						break;
				}
			}
		});
	}

	private static void clearMessageCount(){
		// The user id is appended straight after "message_count" with no separator. A plain file
		// or empty directory at that path is deleted itself. A non-empty directory keeps itself
		// and loses its direct children.
		File file = new File( PilotFileUtils.getMineFolder() + "/message_count" + UserInfoDao.getUserInfoId());
		if(file.exists()){
			File[] files = file.listFiles();
			if(files == null || files.length == 0){
				file.delete();
			}else{
				for(File counts: files){
					if(counts.exists()){
						counts.delete();
					}
				}
			}
		}
	}

	public static void getSignInfomation() {
		if (userInfoDialog != null) {
			userInfoDialog.isSignIn();
		}
	}
}
