/*
 * Shows an agency agreement page in a WebView with agree and disagree buttons. The dialog ignores
 * back presses and outside taps, so one of the two buttons must be used to leave it. Agreeing
 * dismisses the dialog and starts two requests through LoadingUtils. The first reports the
 * agreement as read; the second fetches the user's info and opens the authorization screen or the
 * certification screen depending on the real-name status. Disagreeing dismisses the dialog and,
 * when the Builder was given flag 1, also finishes the host activity.
 */
package com.mirivex.app.xiaoyang.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AgencyCertificationActivity;
import com.mirivex.app.xiaoyang.activity.AuthorizationActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreReadAgentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserGetInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.JavaScriptListener;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class AngentProtocolDialog extends Dialog {
	public AngentProtocolDialog(Context context, int theme) {
		super(context, theme);
	}
	public static class Builder implements android.view.View.OnClickListener {

		private AngentProtocolDialog dialog;

		private Activity activity;

		private View layout;
		private Button mBtnAgree;
		private Button mBtndisagree;
		private WebView mWebview;
		/**
		 * Stays 0 with the one-argument constructor. Only the value 1 changes what disagree does.
		 */
		private int fromflag;

		public Builder(Activity con) {
			this.activity = con;
		}
		public Builder(Activity con,int flag) {
			this.activity = con;
			this.fromflag = flag;
		}
		public AngentProtocolDialog create() {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new AngentProtocolDialog(activity, R.style.LoginJoinBG);
			Window window = dialog.getWindow();
			if (null != window) {
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.windowAnimations = R.style.MyDialogAnimation;
				layoutParams.dimAmount = 0.8f;
				layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局位于导航栏下方
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局位于状态栏下方
				window.setAttributes(layoutParams);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			layout = inflater.inflate(R.layout.dialog_angent_protocol, null);
			initData();
			// The width is 300 times ScreenUtils.getDPI plus 0.5, and the int cast truncates it,
			// which rounds positive values to the nearest integer. For example, a getDPI of 2.75
			// gives 825.5, stored as 825.
			dialog.addContentView(layout, new ViewGroup.LayoutParams((int) (300 *
					ScreenUtils.getDPI(activity) + 0.5), ViewGroup.LayoutParams.FILL_PARENT));
			return  dialog;
		}

		@SuppressLint("SetJavaScriptEnabled")
		private void initData() {
			mBtnAgree = (Button) layout.findViewById(R.id.btn_agree);
			mBtndisagree = (Button) layout.findViewById(R.id.btn_disagree);
			mWebview = (WebView) layout.findViewById(R.id.webview);
			mBtnAgree.setOnClickListener(this);
			mBtndisagree.setOnClickListener(this);
			WebSettings settings = mWebview.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			// 支持js
			mWebview.getSettings().setJavaScriptEnabled(true);
			// With caching off, the page is fetched again on each load, and the zero-alpha
			// background lets the dialog's own background show through the page.
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebview.setBackgroundColor(Color.argb(0, 0, 0, 0));
			// Script in the loaded page can reach the JavaScriptListener methods under the
			// JavaScript name "demo".
			mWebview.addJavascriptInterface(new JavaScriptListener(activity), "demo");
			// When the URL constant is empty, nothing is loaded and no WebViewClient is set, which
			// leaves the WebView blank.
			if (!TextUtils.isEmpty(URLConstants.URL_H5_CONTRACT_AGENCYAGREEMENT)) {
				mWebview.loadUrl(URLConstants.URL_H5_CONTRACT_AGENCYAGREEMENT);
				WebViewClient webViewClient = new WebViewClient() {
					@Override
					public void onReceivedSslError(WebView view,
												   SslErrorHandler handler, SslError error) {
						handler.cancel();// 证书无效时拒绝加载
					}
				};
				mWebview.setWebViewClient(webViewClient);
				// Returning true keeps the WebView from following links clicked inside the
				// agreement page.
				mWebview.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						return true;
					}
				});
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// The dialog is dismissed before the two requests start. They are issued one after
				// the other, and each handles its own response.
				case R.id.btn_agree:
					dialog.dismiss();
					getReadStoreReadAgentState();
					getStoreUserInfo();
					break;
				case R.id.btn_disagree:
					// With flag 1 the host activity is finished too, so declining also closes the
					// screen that opened this dialog.
					if (fromflag == 1){
						dialog.dismiss();
						activity.finish();
					}else{
						dialog.dismiss();
					}
					break;
			}
		}

		/**
		 * 设置代理人阅读人协议状态
		 */
		private void getReadStoreReadAgentState() {
			LoadingUtils.loading(new OnLoading() {
				@Override
				public ReqParamsBean prepareData() {
					return ReqStoreDao.reqStoreReadAgent(UserInfoDao.getUserInfoSid());
				}

				@Override
				public void postExecute(boolean isSucess, String responseCode, String responseBody) {
					// A failed request does nothing. Code 0 shows the returned message and marks
					// the agreement as read in UserInfoDao, and any other code shows errmsg. The
					// "" + prefix turns a null message into the text "null".
					if (isSucess) {
						RspParamsBean mRspParamsBean = RspStoreDao.rspStoreReadAgent(responseBody);
						if (mRspParamsBean.getCode() == 0) {
							RspStoreReadAgentBean mRspStoreReadAgentBean = (RspStoreReadAgentBean) mRspParamsBean.getData();
							ToastUtils.showMToast(activity, "" + mRspStoreReadAgentBean.getMsg());
							UserInfoDao.setStoreAgentRead();
						} else {
							ToastUtils.showMToast(activity, "" + mRspParamsBean.getErrmsg());
						}
					}
				}
			});
		}

		/**
		 * 获取用户信息
		 */
		private void getStoreUserInfo() {
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					return ReqStoreDao.reqStoreUserGetInfo(UserInfoDao.getUserInfoSid());
				}

				@Override
				public void postExecute(boolean isSucess, String responseCode, String responseBody) {
					// Code 0 with status 1 or 2 opens AuthorizationActivity, and any other status
					// opens AgencyCertificationActivity. Code -1 shows a toast saying real-name
					// certification is required and then opens AgencyCertificationActivity. Other
					// codes, or code 0 with null data, open nothing.
					if (isSucess) {
						RspParamsBean mRspParamsBean = RspStoreDao.rspStoreUserGetInfo(responseBody);
						if (mRspParamsBean.getCode() == 0) {
							RspStoreUserGetInfoBean mRspStoreUserGetInfoBean = (RspStoreUserGetInfoBean) mRspParamsBean.getData();
							if (mRspStoreUserGetInfoBean != null) {
								if (mRspStoreUserGetInfoBean.getRealnameCertStatus() == 1 || mRspStoreUserGetInfoBean.getRealnameCertStatus() == 2) {
									Intent intent = new Intent(activity, AuthorizationActivity.class);
									activity.startActivity(intent);
									activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
								} else {
									Intent intent = new Intent(activity, AgencyCertificationActivity.class);
									activity.startActivity(intent);
									activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
								}
							}
						} else if (mRspParamsBean.getCode() == -1) {
							ToastUtils.showMToast(activity, "需要进行实名认证");
							Intent intent = new Intent(activity, AgencyCertificationActivity.class);
							activity.startActivity(intent);
							activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						}
					}
				}
			});
		}
	}

}
