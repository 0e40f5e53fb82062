/*
 * Receives WeChat payment results and sends them to one of two flows, chosen by boolean flags in
 * shared preferences. onCreate and onNewIntent pass each intent to the WeChat API, which calls
 * back onResp. The WXPAYMONY flow broadcasts PAY_SUCCESS on success and can check the order with
 * the server on a worker thread. The WXPAYMONYSHOP flow opens DealDetailsActivity. Each flow
 * clears its own flag after it handles a payment response.
 */
package com.mirivex.app.xiaoyang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.DealDetailsActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.bean.vobean.PayCheckBean;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Created in onCreate and reused by onNewIntent. handleIntent dispatches to onReq/onResp on
     * this activity.
     */
    private IWXAPI api;
	/**
	 * Written on the worker thread from the server JSON, then read on the UI thread in the posted
	 * runnable.
	 */
	private PayCheckBean payCheckBean;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_wechat_pay_result);

    	api = WXAPIFactory.createWXAPI(this, null);
        // Parses the launching intent and calls back onResp.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the result that is handled
		// next.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests are ignored; only responses matter here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.error("PayUtils",resp.errCode+"");
		// 类型5为微信支付的响应
		if(resp.getType() == 5 && SharedPrefsUtil.getValue(this, "WXPAYMONY",false)){
			LogUtils.error("PayUtils", "WXPAYMONY" + resp.errCode + "resp.getType():" + resp.getType() + "WXPAYMONY : " + SharedPrefsUtil.getValue(this, "WXPAYMONY",false));
			// errCode 0 means success, -1 a general error and -2 a user cancel. Any other code
			// matches no case, so nothing finishes the activity, but the flag is still cleared.
			switch (resp.errCode) {
				case 0:
					sendMessage();
					if ("".equals(SharedPrefsUtil.getValue(this, "userInfoSid", null)) && "".equals(SharedPrefsUtil.getValue(this, "order_no", null))) {
						// Network access runs off the main thread because Android does not allow
						// it on the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								List<KeyValuePair> params = new ArrayList<>();
								params.add(new KeyValuePair("sid", SharedPrefsUtil.getValue(WXPayEntryActivity.this, "userInfoSid", null)));
								params.add(new KeyValuePair("order_no", SharedPrefsUtil.getValue(WXPayEntryActivity.this, "order_no", null)));
								String listDataFromNet = CreateNetWorking.getDataFromNet("https://pay.example/orders/check/pay/completed/", params);
								// An empty response skips parsing and shows nothing.
								if (!"".equals(listDataFromNet)) {
									payCheckBean=new Gson().fromJson(listDataFromNet, PayCheckBean.class);
									// Starting activities and showing toasts must happen on the UI
									// thread.
									WXPayEntryActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// errcode 0 opens LiveVideoActivity. Codes 1 to 4 each
											// show their own message, and any other value shows
											// the POST-required message.
											if(payCheckBean.getErrcode()==0){
												Intent intent=new Intent(WXPayEntryActivity.this, LiveVideoActivity.class);
												startActivity(intent);
												finish();
												Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
											}else if(payCheckBean.getErrcode()==1){
												finish();
												Toast.makeText(WXPayEntryActivity.this, "登录sid无效", Toast.LENGTH_SHORT).show();
											}else if(payCheckBean.getErrcode()==2){
												finish();
												Toast.makeText(WXPayEntryActivity.this, "登录账号状态异常", Toast.LENGTH_SHORT).show();
											}else if(payCheckBean.getErrcode()==3){
												finish();
												Toast.makeText(WXPayEntryActivity.this, "订单号不存在", Toast.LENGTH_SHORT).show();
											}else if(payCheckBean.getErrcode()==4){
												finish();
												Toast.makeText(WXPayEntryActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
											}else {
												finish();
												Toast.makeText(WXPayEntryActivity.this, "必须Http Post提交", Toast.LENGTH_SHORT).show();
											}

										}
									});
								}
							}
						}).start();
					}
					// Runs whether or not the check thread was started; the thread is not awaited.
					finish();
					break;
				case -1:
					finish();
					Toast.makeText(this, "您的微信账号异常，请您重新支付。", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					finish();
					Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
					break;
			}
			// Clearing the flag stops this flow from handling later type-5 responses until the
			// flag is set again.
			SharedPrefsUtil.putValue(this, "WXPAYMONY", false);
		}
		if (resp.getType() == 5 && SharedPrefsUtil.getValue(this, "WXPAYMONYSHOP",false)) {
			LogUtils.error("PayUtils", "WXPAYMONYSHOP" + resp.errCode + "resp.getType():" + resp.getType() + "WXPAYMONY : " + SharedPrefsUtil.getValue(this, "WXPAYMONY",false));
			switch (resp.errCode) {
				case 0:
					Bundle bundle = new Bundle();
					// Always 0 here, since this is the success case.
					bundle.putInt("wechatResultCode", resp.errCode);
					Intent intent = new Intent(this, DealDetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
					break;
				case -1:
					finish();
					Toast.makeText(this, "您的微信账号异常，请您重新支付。", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					finish();
					Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
					break;
			}
			SharedPrefsUtil.putValue(this, "WXPAYMONYSHOP", false);
		}
	}
	/**
	 * Sends an implicit broadcast with action PAY_SUCCESS and no extras.
	 */
	private void sendMessage(){
		Intent intent=new Intent();
		intent.setAction("PAY_SUCCESS");
		sendBroadcast(intent);
	}
}
