/*
 * Asks the server to authorise a website login from scanned QR data passed in the "data" extra,
 * then updates the screen from the reply. checkFindout sends the user's sid, that data and a flag.
 * It runs with false when the screen opens, and again with true when the button is pressed after
 * the server reports an existing authorisation. isAuthed is set only by replies and decides
 * whether the button sends the request again or opens the scanner.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class WebsiteLoginAuthorizeActivity extends Activity implements View.OnClickListener {
	private TextView tvReScanner;
	private ImageView	imgBack;
	private String data;
	private boolean isAuthed;
	private TextView	tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets up the status bar, fixes the screen to portrait, then inflates the layout before
		// initView looks up its views.
		SystemUtils.setStatusBar(getWindow());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_website_authorize);
		initView();
		initData();
	}

	private void initView() {
		tv = (TextView) findViewById(R.id.tv_2);
		tvReScanner = (TextView) findViewById(R.id.tv_re_scaner);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		tvReScanner.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			data = bundle.getString("data");
			// The first request goes out only when extras exist, but the back button is wired in
			// every case.
			checkFindout(false);
		}
		imgBack.setOnClickListener(this);
	}
	
	private void checkFindout(final boolean b) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqQRLoin(UserInfoDao.getUserInfoSid(), data, b);
			}

			@Override
			public void postExecute(boolean postDate, String msg, String response) {
				if (postDate) {
					RspParamsBean bean = RspUserDao.rspQRLogin(response);
					if (bean != null) {
						// Code 0 hides the hint text and opens AudioRecorderActivity with code 1
						// and isLogin true, without finishing this screen.
						if (bean.getCode() == 0) {//授权网页登录 成功
							tv.setVisibility(View.GONE);
							ToastUtils.showMToast(WebsiteLoginAuthorizeActivity.this, "授权网页登录成功");
							Intent intent = new Intent(WebsiteLoginAuthorizeActivity.this, AudioRecorderActivity.class);
							intent.putExtra("code", 1);
							intent.putExtra("isLogin", true);
							startActivity(intent);
						}else if (bean.getCode() == 1) {//已授权网页登录
							tv.setVisibility(View.GONE);
							tvReScanner.setText("登入");
							isAuthed=true;
						}else if (bean.getCode() == -2) {//授权网页登录失败，需重新扫描
							tv.setVisibility(View.VISIBLE);
							tvReScanner.setText("重新扫描");
							isAuthed=false;
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_base_left:
				finish();
				break;
				
			case R.id.tv_re_scaner:
				// isAuthed starts false, so pressing before any reply opens QRcodeActivity.
				if (isAuthed) {
					checkFindout(true);
				}else {
					startActivity(new Intent(this, QRcodeActivity.class));
				}
				
				break;
		}
	}

}
