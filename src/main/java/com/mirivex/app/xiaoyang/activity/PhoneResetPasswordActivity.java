/*
 * Final step of a phone password reset: it takes the mobile number and verification code from the
 * launching intent's extras, checks the two typed passwords, and sends all three through
 * LoadingUtils as a user reset request. initView, initData and initListener are overrides of
 * BaseActivity hooks, and taps arrive in processCilck. The fields mobileNo, verifyCode and
 * newPassword are filled before resetPassword runs, and its callback reads them when the request
 * is built. On success the screen finishes and MirivexApplication.emptyActivity() is called.
 */
package com.mirivex.app.xiaoyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class PhoneResetPasswordActivity extends BaseActivity {
	private ImageView imgBack;
	private EditText etNewPassword;
	private EditText etConfirmPassword;
	private TextView tvConfirm;
	/**
	 * Set from the launch extras in initData; stays null if the activity was started without
	 * extras.
	 */
	private String mobileNo;
	private String verifyCode;
	private String confirmPassword;
	/**
	 * Captured on each confirm tap and read later by prepareData, so it always holds the last
	 * validated entry.
	 */
	private String newPassword;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_phone_reset_password);
		setBaseActivityTitleVisible(true);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		etNewPassword = (EditText) findViewById(R.id.et_phone_reset_new_password);
		etConfirmPassword = (EditText) findViewById(R.id.et_phone_confirm_new_password);
		tvConfirm = (TextView) findViewById(R.id.tv_phone_getbackpassword_next);
	}

	@Override
	protected void initData() {
		setBaseActivityTitleText("重置密码");
		imgBack.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobileNo = bundle.getString("mobileNo");
			verifyCode = bundle.getString("verifyCode");
		}
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_left:
			finishSubActivity(true);
			break;
		case R.id.tv_phone_getbackpassword_next:
			// Only the new password is tested for emptiness. The confirmation must then equal it
			// exactly, so an empty or differing confirmation stops here with a toast.
			newPassword = etNewPassword.getText().toString();
			if (TextUtils.isEmpty(newPassword)) {
				ToastUtils.showMToast(this, "请输入密码");
				return;
			}
			confirmPassword = etConfirmPassword.getText().toString();
			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.showMToast(this, "两次密码输入不一致");
				return;
			}
			resetPassword();
			break;

		default:
			break;
		}
	}

	private void resetPassword() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				// Runs inside LoadingUtils, reading the fields at call time rather than when the
				// listener was created.
				return ReqUserDao.reqUserResetPassword(mobileNo, newPassword, verifyCode);
			}

			@Override
			public void postExecute(boolean isLinkedSuccessed, String msg, String result) {
				// There are three outcomes: a link failure shows msg, a parsed code of 0 is
				// success, and anything else shows the server's errmsg.
				if (isLinkedSuccessed) {
					RspParamsBean rspUserResetPass = RspUserDao.rspUserResetPass(result);
					if (rspUserResetPass != null && rspUserResetPass.getCode() == 0) {
						ToastUtils.showMToast(PhoneResetPasswordActivity.this, "重设密码成功");
						finish();
						MirivexApplication.emptyActivity();
					} else {
						// Appending "" turns a null errmsg, or a response that could not be
						// parsed, into the text "null" instead of passing null to the toast.
						ToastUtils.showMToast(PhoneResetPasswordActivity.this,
								(rspUserResetPass == null ? null : rspUserResetPass.getErrmsg()) + "");
					}
				} else {
					ToastUtils.showMToast(PhoneResetPasswordActivity.this, msg + "");
				}
			}
		});
	}

	/**
	 * These four base request hooks return null or do nothing. This screen's only request goes
	 * through LoadingUtils in resetPassword.
	 */
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isLinkedSuccessed, String msg, String result) {
	}

	@Override
	protected void allPostExecute(boolean isLinkedSuccessed, String msg, String result) {
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}
}
