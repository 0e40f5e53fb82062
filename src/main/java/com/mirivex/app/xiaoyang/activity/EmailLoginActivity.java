/*
 * Signs a user in with email and password. The login button validates both fields, first checking
 * each for emptiness and then checking its format through PatternUtils. Only when all checks pass
 * does it call loginServer, which sends the credentials and the device id through LoadingUtils. On
 * code 0 the response user is stored via PilotUtils.setUserInfo, reported to the analytics sign-in
 * when it has a user id, and the screen closes. The forgot-password link opens
 * EmailGetBackPasswordActivity.
 */
package com.mirivex.app.xiaoyang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLoginBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class EmailLoginActivity extends BaseActivity{
	private ImageView imgBack;
	private EditText etEmail;
	private EditText etPassword;
	private TextView tvLogin;
	private TextView tvGetBackPassword;
	
	/**
	 * Copied from the inputs on each login click and read by prepareData when the request is
	 * built.
	 */
	private String email;
	private String password;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_email_login);
		setBaseActivityTitleVisible(true);
		
		imgBack = (ImageView)findViewById(R.id.img_base_left);
		tvLogin = (TextView)findViewById(R.id.tv_login_email_go);
		etEmail = (EditText)findViewById(R.id.et_login_email);
		etPassword = (EditText)findViewById(R.id.et_login_email_password);
		tvGetBackPassword = (TextView)findViewById(R.id.tv_login_email_forget_password);
	}
	@Override
	protected void initData() {
		setBaseActivityTitleText("邮箱登录");
		imgBack.setVisibility(View.VISIBLE);
	}
	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		tvGetBackPassword.setOnClickListener(this);
	}
	
	@Override
	protected void processCilck(int id) {
		switch (id) {
		case R.id.img_base_left:
			finishSubActivity(true);
			break;
		case R.id.tv_login_email_go:
			// Checks run in order (email empty, email format, password empty, password format),
			// each with its own toast; the first failure returns without sending a request.
			email = etEmail.getText().toString();
			if(TextUtils.isEmpty(email)) {
				ToastUtils.showMToast(this, "请输入邮箱");
				return;
			}
			if(!PatternUtils.isEmail(email)) {
				ToastUtils.showMToast(this, "请输入正确格式的邮箱");
				return;
			}
			password = etPassword.getText().toString();
			if(TextUtils.isEmpty(password)) {
				ToastUtils.showMToast(this, "请输入密码");
				return;
			}
			if(!PatternUtils.isPassword(password)) {
				ToastUtils.showMToast(this, "请输入正确格式的密码");
				return;
			}
			loginServer();
			break;
		case R.id.tv_login_email_forget_password:
			startBaseActivity(EmailGetBackPasswordActivity.class, true);
			break;
		default:
			break;
		}
	}
	
	/**调用登录接口*/
	private void loginServer() {
		// The dialog is dismissed first in postExecute, so it closes whatever the result.
		LoadingDialogUtils.showLoadingDialog(this);
		LoadingUtils.loading(new OnLoading() {
			
			@Override
			public void postExecute(boolean result, String errorCode, String data) {
				LoadingDialogUtils.dismissLoadingDialog();
				// Only a parsed response is acted on: code 0 signs the user in, and any other code
				// shows the server's errmsg.
				if(result) {
					RspParamsBean params = RspUserDao.rspLogin(data);
					if(params!=null) {
						if(params.getCode()==0) {
							ToastUtils.showMToast(EmailLoginActivity.this, "登录成功");
							RspUserLoginBean bean = (RspUserLoginBean) params.getData();
							PilotUtils.setUserInfo(bean, EmailLoginActivity.this);
							
							// The analytics sign-in needs a user id, so it is skipped when the
							// bean, its user or the id is missing.
							if(bean!=null && bean.getUser()!=null && !TextUtils.isEmpty(bean.getUser().getUserId()))
								MobclickAgent.onProfileSignIn(bean.getUser().getUserId());
							
							finishSubActivity(true);
						}else {
							ToastUtils.showMToast(EmailLoginActivity.this, params.getErrmsg());
						}
					}
				}
			}
			
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqLoginNew(email, password, PilotUtils.getDeviceId(EmailLoginActivity.this));
			}
		});
	}
	
	/**
	 * Login goes through its own LoadingUtils callback, so these base hooks stay empty and return
	 * null.
	 */
	@Override
	protected void allPostExecute(boolean result, String errorCode, String data) { }
	
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}
	
	@Override
	protected void partPostExecute(boolean result, String errorCode, String data) { }
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}
}
