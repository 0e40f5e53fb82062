/*
 * Handles WeChat callbacks delivered through the ShareSDK handler base class. A message-fetch
 * request relaunches this app's launcher activity, and a show-message request carrying app-extend
 * data shows that data's extInfo text in a toast and closes.
 */
package com.mirivex.app.xiaoyang.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信回调界面
 *
 */
public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// The launch intent is looked up for this app's own package.
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Any other payload, or a null message, is ignored and leaves the activity open.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
}
