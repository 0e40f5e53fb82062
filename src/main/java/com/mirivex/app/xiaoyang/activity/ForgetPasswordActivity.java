/*
 * Lets a user who forgot a password prove ownership of a phone number by SMS code before moving on
 * to PhoneResetPasswordActivity. A tap on the send button reads the number and asks the server for
 * a code through LoadingUtils. On success it starts a 60-second countdown that keeps that button
 * unclickable. A tap on the go button then sends the stored number with the typed code for
 * checking. On success it forwards both as the extras "mobileNo" and "verifyCode". The phoneNo and
 * verifyCode fields carry values from the taps into the request callbacks.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
	private ImageView imgBack;
	private EditText etPhone;
	private EditText etVerifyCode;
	private TextView tvSendVerifyCode;
	private TextView tvGo;
	/**
	 * Set only by a send tap, so the later check uses the number read at the last send tap, even
	 * if the box was edited afterwards or that send failed.
	 */
	private String phoneNo;
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_forgetpassword);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		etPhone = (EditText) findViewById(R.id.et_phone_no);
		etVerifyCode = (EditText) findViewById(R.id.et_phone_getbackpassword_sendverifycode);
		tvSendVerifyCode = (TextView) findViewById(R.id.tv_phone_getbackpassword_sendverifycode);
		tvGo = (TextView) findViewById(R.id.et_login_join_new_go);
	}

	private void initListener() {
		imgBack.setOnClickListener(this);
		tvSendVerifyCode.setOnClickListener(this);
		tvGo.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_base_left:
			this.finish();
			break;
		case R.id.tv_phone_getbackpassword_sendverifycode:
			phoneNo = etPhone.getText().toString();
			if (TextUtils.isEmpty(phoneNo)) {
				ToastUtils.showMToast(ForgetPasswordActivity.this, "请输入手机号码");
				return;
			} else {
				// 发送验证码
				sendVerifyCode();
			}
			break;
		case R.id.et_login_join_new_go:
			// Requires a prior send tap, because phoneNo is filled only there and is not reread
			// from etPhone here.
			if (TextUtils.isEmpty(phoneNo)) {
				ToastUtils.showMToast(ForgetPasswordActivity.this, "请填写手机号");
				return;
			}
			verifyCode = etVerifyCode.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtils.showMToast(ForgetPasswordActivity.this, "请填写验证码");
				return;
			} else {
				// 校验验证码
				validVerifyCode();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs for 60 seconds and ticks once a second; each tick shows the whole seconds left by
	 * integer division, e.g. 42700 ms left displays 42, and onFinish re-enables the button that
	 * sendVerifyCode disabled.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			tvSendVerifyCode.setText(String.valueOf(millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			tvSendVerifyCode.setText("重发验证码");
			tvSendVerifyCode.setClickable(true);
		}
	};

	private void sendVerifyCode() {
		// prepareData builds the request and postExecute receives the outcome; when success is
		// false, error_msg is shown instead of parsing a body.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserResetPasswordVerifyCode(phoneNo);
			}

			@Override
			public void postExecute(boolean success, String error_msg, String json) {
				if (success) {
					RspParamsBean rspUserBean = RspUserDao.rspUserResetPasswordVerifyCode(json);
					// Code 0 means the code was sent; a non-zero code shows the server's errmsg,
					// and a null bean from parsing shows nothing.
					if (rspUserBean != null && rspUserBean.getCode() == 0) {// 发送成功
						ToastUtils.showMToast(ForgetPasswordActivity.this, "获取验证码成功");
						// 倒计时
						countDownTimer.start();
						// Disabling the button blocks repeated sends until the countdown's
						// onFinish makes it clickable again.
						tvSendVerifyCode.setClickable(false);
					} else if (rspUserBean != null) {
						ToastUtils.showMToast(ForgetPasswordActivity.this, "" + rspUserBean.getErrmsg());
					}
				} else {
					ToastUtils.showMToast(ForgetPasswordActivity.this, "" + error_msg);
				}
			}
		});
	}

	private void validVerifyCode() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserValidCaptcha(phoneNo, verifyCode);
			}

			@Override
			public void postExecute(boolean success, String error_msg, String json) {
				if (success) {
					RspParamsBean rspUserBean = RspUserDao.rspUserValidCaptcha(json);
					if (rspUserBean != null && rspUserBean.getCode() == 0) {// 校验成功
						ToastUtils.showMToast(ForgetPasswordActivity.this, "验证码校验通过");
						Bundle bundle = new Bundle();
						bundle.putString("mobileNo", phoneNo);
						bundle.putString("verifyCode", verifyCode);
						// The next screen gets both the number and the accepted code, and this
						// activity is then handed to MirivexApplication.pushActivity.
						startActivity(new Intent(ForgetPasswordActivity.this, PhoneResetPasswordActivity.class).putExtras(bundle));
						overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						MirivexApplication.pushActivity(ForgetPasswordActivity.this);
					} else if (rspUserBean != null) {
						ToastUtils.showMToast(ForgetPasswordActivity.this, "" + rspUserBean.getErrmsg());
					}
				} else {
					ToastUtils.showMToast(ForgetPasswordActivity.this, "" + error_msg);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks that would otherwise keep writing to this activity's views after
		// it is destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
	}
}
