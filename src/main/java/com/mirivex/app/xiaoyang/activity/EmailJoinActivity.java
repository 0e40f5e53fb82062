/*
 * Collects an email address and password for sign-up and checks them locally. It then asks the
 * user to confirm the address in a dialog and calls the server to validate the email. On a zero
 * response code it forwards the email and password to HeadAndNickNameV2Activity. initData also
 * shows the terms notice with two tappable phrases, each opening RegistClauseAndCopyright with a
 * title and an h5 URL. State passes from processCilck to the network callback through the email
 * and emailPassword fields.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 邮箱加入
 */
public class EmailJoinActivity extends BaseActivity {
	private ImageView imgBack;
	private TextView tvConfirm;
	private EditText etEmail;
	private EditText etEmailPassword;
	private TextView tvRemarks;
	/**
	 * Trimmed values captured when confirm is pressed; validEmail's callbacks read them after the
	 * dialog is accepted.
	 */
	private String email;
	private String emailPassword;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_email_join);
		setBaseActivityTitleVisible(true);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		tvConfirm = (TextView) findViewById(R.id.tv_join_email_confirm);
		etEmail = (EditText) findViewById(R.id.et_join_email_number);
		etEmailPassword = (EditText) findViewById(R.id.et_join_email_password);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks1);
	}

	@Override
	protected void initData() {
		setBaseActivityTitleText("邮箱注册");
		imgBack.setVisibility(View.VISIBLE);
		tvRemarks.setText(addClickablePart("使用小样儿,就表示您同意小样儿\n的使用条款和版权政策"));
		// LinkMovementMethod lets the TextView pass taps to the ClickableSpans; without it the
		// phrases are coloured but do nothing when tapped.
		tvRemarks.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private SpannableStringBuilder addClickablePart(String str) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(str);
		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// Clears the tap highlight, then opens RegistClauseAndCopyright with the terms
				// title and the argument page URL built on URLConstants.h5.
				avoidHintColor(view);
				String url = "使用条款";
				Intent intent = new Intent(EmailJoinActivity.this,
						RegistClauseAndCopyright.class);
				Bundle b = new Bundle();
				b.putString("title", url);
				b.putString("url", URLConstants.h5 + "/privacy/argument.do");
				intent.putExtras(b);
				startBaseActivity(true, intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.works_type)); // 设置颜色
				ds.setUnderlineText(false); // 去掉下划线
			}
		};
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
		spannableStringBuilder.setSpan(clickableSpan1, 17, 21,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				avoidHintColor(view);
				String url = "版权政策";
				Intent intent = new Intent(EmailJoinActivity.this,
						RegistClauseAndCopyright.class);
				Bundle b = new Bundle();
				b.putString("title", url);
				b.putString("url", URLConstants.h5 + "/privacy/privacypage.do");
				intent.putExtras(b);
				startBaseActivity(true, intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.works_type)); // 设置颜色
				ds.setUnderlineText(false); // 去掉下划线
			}
		};
		spannableStringBuilder.setSpan(clickableSpan2, 22, 26,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * Makes the highlight colour of the tapped TextView transparent, so a tap leaves no selection
	 * background; other view types are left unchanged.
	 */
	private void avoidHintColor(View view) {
		if (view instanceof TextView) {
			((TextView) view)
					.setHighlightColor(getResources().getColor(
							android.R.color.transparent));
		}
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int id) {
		switch (id) {
		case R.id.img_base_left:
			finishSubActivity(true);
			break;
		case R.id.tv_join_email_confirm:
			// Inputs are trimmed, so entries of only whitespace count as empty. Checks run in this
			// order: email present, password present, password format, email format. The first
			// failure shows a toast and stops.
			email = etEmail.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {
				ToastUtils.showMToast(EmailJoinActivity.this, "请填写邮箱");
				return;
			}
			emailPassword = etEmailPassword.getText().toString().trim();
			if (TextUtils.isEmpty(emailPassword)) {
				ToastUtils.showMToast(EmailJoinActivity.this, "请填写密码");
				return;
			}
			if (PatternUtils.isPassword(emailPassword) == false) {
				ToastUtils.showMToast(EmailJoinActivity.this, "密码格式不正确");
				return;
			}

			if (PatternUtils.isEmail(email) == false) {
				ToastUtils.showMToast(EmailJoinActivity.this, "邮箱格式不正确");
				return;
			}
			// Nothing is sent until the address is confirmed. The positive button dismisses the
			// dialog and calls validEmail; the negative one only dismisses it so the fields can be
			// edited.
			AlertDialog.Builder confirmEmailDialog = new AlertDialog.Builder(EmailJoinActivity.this);
			confirmEmailDialog.setTitle("邮箱确认");
			confirmEmailDialog.setMessage("您输入的邮箱为" + email);
			confirmEmailDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							validEmail();
						}
					});
			confirmEmailDialog.setNegativeButton("修改",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			confirmEmailDialog.create().show();
			break;
		}
	}

	private void validEmail() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserValidEmail(email);
			}

			@Override
			public void postExecute(boolean isDataError, String errorCode,
					String data) {
				// With isDataError true, RspUserDao parses the body and code 0 moves on to profile
				// setup carrying email and emailPassword. Otherwise the server message is shown,
				// or an empty toast if parsing returned null. With isDataError false, only
				// errorCode is shown.
				if (isDataError) {
					RspParamsBean rspParamsBean = RspUserDao
							.rspUserValidEmail(data);
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						Bundle b = new Bundle();
						b.putString("email", email);
						b.putString("emailPassword", emailPassword);
						startBaseActivity(HeadAndNickNameV2Activity.class,
								true, b);
						MirivexApplication.pushActivity(EmailJoinActivity.this);
					} else {
						ToastUtils.showMToast(EmailJoinActivity.this, ""
								+ (rspParamsBean == null ? "" : rspParamsBean.getErrmsg()));
					}

				} else {
					ToastUtils.showMToast(EmailJoinActivity.this, "" + errorCode);
				}
			}
		});
	}

	/**
	 * The base class request hooks stay empty; this screen sends its only request through
	 * LoadingUtils.loading in validEmail.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isDataError, String errorCode,
			String data) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isDataError, String errorCode,
			String data) {

	}
}
