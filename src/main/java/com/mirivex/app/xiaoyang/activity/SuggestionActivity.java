/*
 * Collects user feedback text plus optional contact details and submits them for the logged-in
 * user. Tapping the title bar's right-hand view trims both fields, rejects empty content, hides
 * the keyboard and, only when a user is logged in, starts an OnLoading request through
 * LoadingUtils. The request reads the content and contact fields at prepare time, and a thank-you
 * toast appears only when the response code is 0.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class SuggestionActivity extends BaseActivity {

	private ImageView musicPlay;
	private TextView tvSubmit;
	private EditText etContent, etContact;
	/**
	 * Captured on each submit tap and read later by prepareData, so they hold the values from the
	 * most recent tap.
	 */
	private String content, contact;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_suggestion);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		// The base title bar's right-hand view doubles as the submit button.
		tvSubmit = (TextView) findViewById(R.id.tv_base_right);
		etContent = (EditText) findViewById(R.id.et_suggestion_content);
		etContact = (EditText) findViewById(R.id.et_suggestion_contact_information);
		musicPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}

	@Override
	protected void initData() {
		setBaseActivityTitleText("意见反馈");
		tvSubmit.setOnClickListener(this);
		setBaseActivityBottomOnClickListener(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void processCilck(int v) {
		switch (v) {
			case R.id.tv_base_right:
				content = etContent.getText().toString().trim();
				// Whitespace-only input trims to empty, e.g. "   " becomes "" and only the prompt
				// toast is shown.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showMToast(this, "请输入内容");
					break;
				}
				// Contact is optional; an empty string is sent as is.
				contact = etContact.getText().toString().trim();
				// 收起键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Both fields' windows are cleared so the keyboard closes whichever field had
				// focus.
				imm.hideSoftInputFromWindow(etContact.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				// The login check comes after validation, so a logged-out user sees only the login
				// prompt and nothing is sent.
				if (UserInfoDao.isLogin()) {
					loadSuggest();
				} else {
					ToastUtils.showMToast(this, "请先登录");
				}
				break;
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this, musicPlay, null);
				break;
			default:
				break;
		}
	}

	private void loadSuggest() {
		OnLoading loading = new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserAddFeedBack(UserInfoDao.getUserInfoSid(), content, contact);
			}

			@Override
			public void postExecute(boolean netSuccess, String message, String strData) {
				if (netSuccess) {
					RspParamsBean bean = RspUserDao.rspUserAddFeedBack(strData);
					// A null bean, a non-zero code or a network failure ends silently with no
					// toast.
					if (bean != null && bean.getCode() == 0) {
						ToastUtils.showMToast(SuggestionActivity.this, "感谢您的反馈");
					}

				}
			}
		};
		LoadingUtils.loading(loading);
	}

	/**
	 * The base-class request hooks are unused here; submission goes through loadSuggest instead.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean netSuccess, String message, String strData) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean netSuccess, String message, String strData) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bottom play icon's progress tracking when the screen is destroyed.
		GlobleStateAudio.onPlayingProgressDestory(musicPlay);
	}
}
