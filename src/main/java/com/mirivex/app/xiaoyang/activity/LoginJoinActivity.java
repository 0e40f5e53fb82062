/*
 * Shows a portrait login and registration entry screen with the app's status bar styling. It looks
 * up the close, question-mark, login, phone sign-up, email sign-up and three social-login views,
 * and routes taps on all of them to one onClick handler. onCreate must inflate the layout before
 * initView, and initView must run before initListener. Closing the screen plays the leave_from_top
 * animation.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.SystemUtils;

/**
 * 登录注册入口页
 */
public class LoginJoinActivity extends Activity implements View.OnClickListener{
	
	private RelativeLayout rlClose;
	
	private RelativeLayout rlQuestionMark;

	private TextView tvLogin;// 登录/找回密码
	private ImageView imgWeiboLogin;//微博登录
	private ImageView imgQQLogin;//QQ登录
	private ImageView imgWeiChatLogin;//微信登录
	
	private TextView tvPhoneJoin;//手机号注册按钮
	private TextView tvEmailJoin;//邮箱注册按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout must be inflated here, before initView; otherwise every findViewById there
		// returns null and initListener fails on its first setOnClickListener.
		setContentView(R.layout.activity_login_join);
		
		initView();
		initListener();
		initData();
	}

	private void initView() {
		rlClose = (RelativeLayout)findViewById(R.id.rl_close);
		rlQuestionMark = (RelativeLayout)findViewById(R.id.rl_login_join_new_question_mark);
		tvLogin = (TextView)findViewById(R.id.et_login_join_new_go);
		tvPhoneJoin = (TextView)findViewById(R.id.btn_phone_join);
		tvEmailJoin = (TextView)findViewById(R.id.btn_email_join);
		imgWeiboLogin = (ImageView)findViewById(R.id.new_weibo);
		imgQQLogin = (ImageView)findViewById(R.id.new_qq);
		imgWeiChatLogin = (ImageView)findViewById(R.id.new_weixin);
	}
	
	/**
	 * Registers this activity on all eight views, so every tap reaches onClick, where the view id
	 * selects the action.
	 */
	private void initListener() {
		rlClose.setOnClickListener(this);
		rlQuestionMark.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		tvPhoneJoin.setOnClickListener(this);
		tvEmailJoin.setOnClickListener(this);
		imgWeiboLogin.setOnClickListener(this);
		imgQQLogin.setOnClickListener(this);
		imgWeiChatLogin.setOnClickListener(this);
	}
	
	private void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish so the transition takes effect: 0 gives the revealed
		// screen no enter animation, and leave_from_top plays on this one.
		overridePendingTransition(0, R.anim.leave_from_top);
	}

}
