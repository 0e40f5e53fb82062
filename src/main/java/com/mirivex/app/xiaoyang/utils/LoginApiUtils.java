/*
 * Runs a third-party sign-in through ShareSDK, then signs the user in to the app's server with the
 * platform's user data. setPlatform must be called before login, or login returns without doing
 * anything. login clears any stored authorization, registers a listener and requests the user's
 * info. The listener posts a message to a main-looper Handler, so handleMessage always runs on the
 * main thread. There the result is sent to the server through LoadingUtils, the response is
 * stored, the login dialogs are closed, and the user goes to a profile-setup or tag screen.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.BandTagsActivity;
import com.mirivex.app.xiaoyang.activity.HeadAndNickNameV2Activity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserThridLoginBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SharedSdkUserInfoBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.PlatformEnum;
import com.mirivex.app.xiaoyang.listener.OnLoginListener;
import com.mirivex.app.xiaoyang.widget.LoginJoinDialogV2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginApiUtils  implements Handler.Callback{
	
	/**
	 * Message codes for the Handler. Each listener callback sends one only when the action is
	 * ACTION_USER_INFOR.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR= 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	
	/**
	 * Set by login and read later by handleMessage for toasts and navigation, so login must run
	 * before any message arrives.
	 */
	private Activity mActivity;
	
	private String platform;
	
	private OnLoginListener loginListener;
	
	/**
	 * Bound to the main looper, so handleMessage runs on the main thread whichever thread the
	 * ShareSDK callbacks arrive on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);
	
	public void setPlatform(String platform){
		this.platform = platform;
	}
	
	public void setOnLoginListener(OnLoginListener listener) {
		this.loginListener = listener;
	}
	
	@SuppressWarnings({ "deprecation", "unused" })
	public void login(Activity mActivity){
		
		this.mActivity = mActivity;
		
		// With no platform set there is no request, no toast and no callback.
		if(this.platform == null){
			return;
		}
		
		ShareSDK.initSDK(this.mActivity);
		Platform plat = ShareSDK.getPlatform(platform);
		if(plat == null){
			return;
		}
		
		// Removing both the live authorization and the account stored in PlatformDb forces a fresh
		// authorization, so the user info belongs to the account signing in now.
		if(plat.isAuthValid()){
			plat.removeAccount(true);
		}
		
		PlatformDb platDB = plat.getDb();
		if(platDB != null && platDB.isValid()){
			platDB.removeAccount();
		}
		 //获取用户资料的哦按在这里获取id
		plat.SSOSetting(false);
 		// Each callback forwards only ACTION_USER_INFOR events; every other action is dropped
 		// here.
 		plat.setPlatformActionListener(new PlatformActionListener() {
			public void onError(Platform platform, int action, Throwable t) {
				// 操作失败的处理代码
				if (action == Platform.ACTION_USER_INFOR) {
			 
					Message msg = new Message();
			 
					msg.what = MSG_AUTH_ERROR;
					msg.arg2 = action;
					msg.obj = t;
					handler.sendMessage(msg);
					 
				}
				t.printStackTrace();
			}

			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// 操作成功的处理代码
				if (action == Platform.ACTION_USER_INFOR) {
					
					// User fields are read from the platform's PlatformDb after authorization, not
					// from the res map; "unionid" is read by raw key and can be null.
					PlatformDb pdb = platform.getDb();
					if(platform == null || pdb == null){
						return;
					}
					String unionId = pdb.get("unionid");
					
					SharedSdkUserInfoBean bean = new SharedSdkUserInfoBean();
					bean.setUserId(pdb.getUserId());
					bean.setUserName(pdb.getUserName());
					bean.setUserIcon(pdb.getUserIcon());
					bean.setPlatFormName(platform.getName());
					bean.setWxUnionId(unionId);
					Message msg = new Message();
					msg.what = MSG_AUTH_COMPLETE;
					msg.arg2 = action;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
				
			}

			public void onCancel(Platform platform, int action) {
				// 操作取消的处理代码
				if (action == Platform.ACTION_USER_INFOR) {
					
					Message msg = new Message();
					msg.what = MSG_AUTH_CANCEL;
					msg.arg2 = action;
					msg.obj = platform;
					handler.sendMessage(msg);
				}
			}
		});
		// Passing null asks for the authorized account's own info, and the outcome comes back
		// through the listener set above.
		plat.showUser(null);
	}
	
	
	/**
	 * Returning false means the Handler's own handleMessage also receives each message.
	 */
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(mActivity, "用户取消", Toast.LENGTH_SHORT).show();
			break;
		}
		case MSG_AUTH_ERROR: {

			// onError puts the Throwable in obj.
			Throwable t = (Throwable) msg.obj;
		
			String text = "caught error: " + t.getMessage();
		
			
			Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
		 
			t.printStackTrace();
		}
			break;
		case MSG_AUTH_COMPLETE: {
		 
			final SharedSdkUserInfoBean sharedSdkUserInfoBean = (SharedSdkUserInfoBean) msg.obj;
			if(sharedSdkUserInfoBean != null){
				// prepareData builds the request and postExecute receives its outcome; str is
				// parsed only when code is true.
				LoadingUtils.loading(new OnLoading() {
					
					@Override
					public ReqParamsBean prepareData() {
						
						PlatformEnum platformEnum = null;
						
						// Platform names are compared case-insensitively. Any other name leaves
						// platformEnum null, and it is passed on as is.
						if("QQ".equalsIgnoreCase(sharedSdkUserInfoBean.getPlatFormName())){
							platformEnum = PlatformEnum.QQ_LOGIN;
						}else if("SinaWeibo".equalsIgnoreCase(sharedSdkUserInfoBean.getPlatFormName())){
							platformEnum = PlatformEnum.SINA_LOGIN;
						}else if("Wechat".equalsIgnoreCase(sharedSdkUserInfoBean.getPlatFormName())){
							platformEnum = PlatformEnum.WECHAT_LOGIN;
						}
						return ReqUserDao.reqUserThirdLogin(sharedSdkUserInfoBean.getUserId(), platformEnum, sharedSdkUserInfoBean.getUserIcon(), sharedSdkUserInfoBean.getUserName(), PilotUtils.getDeviceId(mActivity), sharedSdkUserInfoBean.getWxUnionId());
					}
					
					@Override
					public void postExecute(boolean code, String msg, String str) {
						
						// When code is false nothing is shown to the user.
						if(code == true){
							
							RspParamsBean rspParamsBean =  RspUserDao.rspUserThirdLogin(str);
							if(rspParamsBean != null){
								// Code 0 means success; any other code shows the server's errmsg.
								if(rspParamsBean.getCode() == 0){
									
									// Marks the user as logged in and closes both kinds of login
									// dialog before any navigation.
									LoginJoinDialogV2.hasLogined = true;
									LoginDialogUtils.dismiss();
									
									if(LoginDialogUtils.isLoginJoinDialogV2Showing()){
										LoginDialogUtils.dismissV2();
									}
									
									ToastUtils.showMToast(mActivity, "登录成功");
									RspUserThridLoginBean rspUserThridLoginBean = (RspUserThridLoginBean) rspParamsBean.getData();
									// The response is stored before the null checks below, so it
									// is saved even when it has no user.
									PilotUtils.setUserInfoDB(rspUserThridLoginBean,mActivity);
									
									// Analytics sign-in uses the tag QQ, WB or WX, and only when
									// the server returned a non-empty user id.
									if(rspUserThridLoginBean != null && rspUserThridLoginBean.getUser() != null && !TextUtils.isEmpty(rspUserThridLoginBean.getUser().getUserId())){
										//统计第三方登录注册
										if("QQ".equalsIgnoreCase(sharedSdkUserInfoBean.getPlatFormName())){
											MobclickAgent.onProfileSignIn("QQ", rspUserThridLoginBean.getUser().getUserId());
										}else if("SinaWeibo".equalsIgnoreCase(sharedSdkUserInfoBean.getPlatFormName())){
											MobclickAgent.onProfileSignIn("WB", rspUserThridLoginBean.getUser().getUserId());
										}else if("Wechat".equalsIgnoreCase(sharedSdkUserInfoBean.getPlatFormName())){
											MobclickAgent.onProfileSignIn("WX", rspUserThridLoginBean.getUser().getUserId());
										}
									}
									
									// A missing user ends the flow after the toast and the store
									// step, with no navigation.
									if(rspUserThridLoginBean == null || rspUserThridLoginBean.getUser() == null){
										return;
									}
									//登录成功，进入下一个页面
									if( rspUserThridLoginBean.getUser().isFirstLogin()){
										Intent intent = new Intent(mActivity, HeadAndNickNameV2Activity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("sharedSdkUserInfoBean", sharedSdkUserInfoBean);
										bundle.putBoolean("platform", true);
										intent.putExtras(bundle);
										mActivity.startActivity(intent);
										mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
									}else{
										//非首次登录,登录操作
										if(TextUtils.isEmpty(rspUserThridLoginBean.getUser().getTags())){
											
											// Group data is requested only when UserInfoDao
											// reports a logged-in user.
											if(UserInfoDao.isLogin()){
												XmppUtils.requesetGroupData();
											}
											
											Intent intent = new Intent(mActivity, BandTagsActivity.class);
											mActivity.startActivity(intent);
											mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
							            }
									}
								}else{
									ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
								}
							}else{
								ToastUtils.showMToast(mActivity, "服务器异常");
							}
						}
					}
				});
			}
			 
		}
			break;
		}

		return false;
	
	}
}
