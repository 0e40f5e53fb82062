/*
 * Collects a withdrawal amount, an account and a real name, and enables the confirm button only
 * while all three fields match their patterns. On click it checks the amount against fixed bounds
 * and the intent extra "NOLIMITTICKIT", stores the values through SharedPrefsUtil and shows them
 * in a confirmation dialog. Confirming sends them on a background thread, and the parsed response
 * becomes a Handler message that either shows the server message or opens the success screen. The
 * committing flag is set on the main thread and cleared by a Runnable posted to the same handler,
 * so a second confirm cannot start another request while one is running. Touch dispatch hides the
 * soft keyboard when a press lands outside the focused EditText.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspCrashResultBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.WithDrawalsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述： 提现界面
 */
public class WithDrawalsActivity extends BaseActivity {
	/**
	 * Bottom play icon; onResume syncs it with GlobleStateAudio and onDestroy releases it there.
	 */
	private ImageView iv_play;
	private EditText etWithdrawalsMoney;
	private EditText etWithdrawalsAcount;
	private EditText etWithdrawalsName;
	private InputMethodManager imm;
	/**
	 * Recreated on every jumpDialog call; the handler dismisses the current instance after every
	 * handled result.
	 */
	private WithDrawalsDialog showDialog ;
	private Button btn_mine_withdrawals;
	/**
	 * The values from CRASHSECCESS to AGAINCOMMIT, plus MUSTPOST, equal the errcode each one is
	 * sent for. ERRO is sent only when the response cannot be parsed.
	 */
	private static final int CRASHSECCESS=0;
	private static final int INVILIDSID=1;
	private static final int ACOUNTEXCEPTION=2;
	private static final int RECRONISENAME=3;
	private static final int UNENOUDHCRSH=4;
	private static final int IAPLIED=5;
	private static final int EMPTYACOUNT=6;
	private static final int TRUENAME=7;
	private static final int TWOEMPTY=8;
	private static final int MUSTPOST=99;
	private static final int ERRO=119;
	private static final int AGAINCOMMIT=9;
	/**
	 * "#.00" with US symbols always gives two decimals and a dot separator on any device locale,
	 * e.g. 12.3 becomes "12.30".
	 */
	private DecimalFormat df ;
	/**
	 * Written on the worker thread and read by the handler to show the server's errmsg.
	 */
	private RspCrashResultBean rspCrashResultBean;
	/**
	 * True from the first confirm until the result message has been handled.
	 */
	private boolean committing;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_with_drawals);
		setBaseActivityBottomVisible(true);
		iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		btn_mine_withdrawals = (Button)findViewById(R.id.btn_mine_withdrawals);
		etWithdrawalsMoney = (EditText)findViewById(R.id.et_withdrawals_money);
		etWithdrawalsAcount = (EditText)findViewById(R.id.et_withdrawals_acount);
		etWithdrawalsName = (EditText)findViewById(R.id.et_withdrawals_name);
		df= new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
	}

	@Override
	protected void initData() {
		setBaseActivityTitleVisible(true);
		setBaseActivityTitleText("提现");
		// The button starts disabled with the pressed-look background; only the text watchers can
		// enable it.
		btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_withdrawals_confirm_two_pressed_bg);
		btn_mine_withdrawals.setEnabled(false);
		checkEt();
	}

	private void checkEt(){

		// The numeric keyboard setup runs only if the amount field already has focus when initData
		// runs.
		if (etWithdrawalsMoney.hasFocus()) {
			//得到InputMethodManager的实例
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			//限制输入类型
			etWithdrawalsMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			//显示
			imm.showSoftInput(etWithdrawalsMoney, 0);
		}
		etWithdrawalsMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {



				// Each rule below trims the last character, which assumes the offending character
				// was typed at the end. setText inside onTextChanged fires this watcher again with
				// the new text, so each correction is checked again.
				if (etWithdrawalsMoney.getText().toString().indexOf(".")>=0){


					// A leading dot is rejected: typing "." first leaves "" and shows the format
					// toast.
					if(etWithdrawalsMoney.getText().toString().indexOf(".")==0){
						etWithdrawalsMoney.setText(etWithdrawalsMoney.getText().toString().substring(0,etWithdrawalsMoney.getText().toString().length()-1));
						etWithdrawalsMoney.setSelection(etWithdrawalsMoney.getText().toString().length());
						ToastUtils.showMToast(WithDrawalsActivity.this,"格式不对重新输入(0.00)");
					}

					// A second dot is dropped: "1.2." gives indexOf(".", 2) = 3, so the text
					// becomes "1.2".
					if(etWithdrawalsMoney.getText().toString().indexOf(".",etWithdrawalsMoney.getText().toString().indexOf(".")+1)>0){
						etWithdrawalsMoney.setText(etWithdrawalsMoney.getText().toString().substring(0,etWithdrawalsMoney.getText().toString().length()-1));
						etWithdrawalsMoney.setSelection(etWithdrawalsMoney.getText().toString().length());
					}

					// More than two decimals are cut: "3.456" has "456" after the dot, so the text
					// becomes "3.45".
					if(etWithdrawalsMoney.getText().toString().substring(etWithdrawalsMoney.getText().toString().indexOf(".")+1).length()>2){
						etWithdrawalsMoney.setText(etWithdrawalsMoney.getText().toString().substring(0,etWithdrawalsMoney.getText().toString().length()-1));
						etWithdrawalsMoney.setSelection(etWithdrawalsMoney.getText().toString().length());
					}

				}

				// Enable rule: the amount is a positive integer without a leading zero or digits
				// with one or two decimals ("0.5" passes, "05" and "12." fail). The name has only
				// ASCII letters or CJK ideographs. The account is non-empty with no space. The
				// same check appears in all three watchers, so editing any field rechecks every
				// field.
				if ((etWithdrawalsMoney.getText().toString().matches("^(([1-9]\\d*)|([0-9]+\\.[0-9]{1,2}))$"))
						&&(etWithdrawalsName.getText().toString().matches("^([A-Za-z]|[\\u4E00-\\u9FA5])+$"))
						&&(etWithdrawalsAcount.getText().toString().toString().matches("^[^ ]+$"))
						) {
					btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_mine_globle_confirm_bg_two_selector);
					btn_mine_withdrawals.setEnabled(true);
				} else {
					btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_withdrawals_confirm_two_pressed_bg);
					btn_mine_withdrawals.setEnabled(false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		etWithdrawalsAcount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Replaces the field's whole filter array on every change with the single
				// space-dropping filter below.
				setEditTextInhibitInputSpace(etWithdrawalsAcount);

				if ((etWithdrawalsMoney.getText().toString().matches("^(([1-9]\\d*)|([0-9]+\\.[0-9]{1,2}))$"))
						&&(etWithdrawalsName.getText().toString().matches("^([A-Za-z]|[\\u4E00-\\u9FA5])+$"))
						&&(etWithdrawalsAcount.getText().toString().toString().matches("^[^ ]+$"))
						) {
					btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_mine_globle_confirm_bg_two_selector);
					btn_mine_withdrawals.setEnabled(true);
				} else {
					btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_withdrawals_confirm_two_pressed_bg);
					btn_mine_withdrawals.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		etWithdrawalsName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if ((etWithdrawalsMoney.getText().toString().matches("^(([1-9]\\d*)|([0-9]+\\.[0-9]{1,2}))$"))
						&&(etWithdrawalsName.getText().toString().matches("^([A-Za-z]|[\\u4E00-\\u9FA5])+$"))
						&&(etWithdrawalsAcount.getText().toString().toString().matches("^[^ ]+$"))
						) {
					btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_mine_globle_confirm_bg_two_selector);
					btn_mine_withdrawals.setEnabled(true);
				} else {
					btn_mine_withdrawals.setBackgroundResource(R.drawable.activity_withdrawals_confirm_two_pressed_bg);
					btn_mine_withdrawals.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	/**
	 * setFilters drops any filters the field had before, including ones set in the layout.
	 */
	private void setEditTextInhibitInputSpace(EditText editText){
		InputFilter filter=new InputFilter() {

			public CharSequence filter(CharSequence source, int start,
									   int end, Spanned dest, int dstart, int dend) {
				// The source equals " " only when exactly one space is inserted, so pasted text
				// that contains spaces passes. Returning "" discards the input, and null keeps it
				// unchanged.
				if (source.equals(" "))
					return "";
				return null;
			}
		};

		editText.setFilters(new InputFilter[]{filter});
	}

	@Override
	protected void initListener() {
		setBaseActivityBottomOnClickListener(this);
		iv_play.setOnClickListener(this);
		btn_mine_withdrawals.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the play icon from the current playback state each time the screen returns.
		GlobleStateAudio.playingProgress(iv_play,GlobleStateAudio.isPlaying());
	}

	@Override
	protected void partPostExecute(boolean success, String result, String msg) {

	}

	@Override
	protected void allPostExecute(boolean success, String result, String msg) {

	}

	/**
	 * Returns null, like allPrepareData; the request for this screen is built in commitCrash.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this, iv_play,null);
				break;
			case R.id.btn_mine_withdrawals:
				// Checks run in this order: above 20000, below 1, above the "NOLIMITTICKIT" extra,
				// then a name shorter than two characters. The text parses because the button is
				// enabled only when it matches the amount pattern. Example: 0.99 hits the second
				// branch. Bundle.getDouble returns 0.0 when the extra is absent, so then every
				// amount of 1 or more gets the limit toast.
				if (Double.parseDouble(String.valueOf(etWithdrawalsMoney.getText()))>20000){
					ToastUtils.showMToast(this,"超过可以提现额度");
				}else if (Double.parseDouble(String.valueOf(etWithdrawalsMoney.getText()))<1){
					ToastUtils.showMToast(this,"至少提现 1.00 元");
				}else if (Double.parseDouble(String.valueOf(etWithdrawalsMoney.getText()))>getIntent().getExtras().getDouble("NOLIMITTICKIT")){
					ToastUtils.showMToast(this,"超过可以提现额度");
				}else if (etWithdrawalsName.length()<2){
					ToastUtils.showMToast(this,"真实姓名不能少于两个字");
				}else {
					// The display strings are stored with prefixes; jumpDialog reads them back and
					// uses its defaults when a key is missing.
					SharedPrefsUtil.putValue(this,"WITHARAWALS_MONEY","金额 ："+df.format(Double.parseDouble(etWithdrawalsMoney.getText().toString()))+" 元");
					SharedPrefsUtil.putValue(this,"WITHARAWALS_ACOUNT","支付宝账户 ："+etWithdrawalsAcount.getText());
					SharedPrefsUtil.putValue(this,"WITHARAWALS_NAME","支付宝姓名 ："+etWithdrawalsName.getText());
					jumpDialog();
				}
				break;
			default:
				break;
		}
	}

	private void jumpDialog() {
		showDialog= new WithDrawalsDialog(this);
		showDialog.setContent("请确认您的提现信息");
		showDialog.setMoneyContent(SharedPrefsUtil.getValue(this,"WITHARAWALS_MONEY","金额 ：0.00 元"));
		showDialog.setAcountContent(SharedPrefsUtil.getValue(this,"WITHARAWALS_ACOUNT","支付宝账户 ：未填写"));
		showDialog.setNameContent(SharedPrefsUtil.getValue(this,"WITHARAWALS_NAME","支付宝姓名 ：未填写"));
		showDialog.setYesBtnText("确定");
		showDialog.setNoBtnText("取消");
		showDialog.setCustomOnClickListener(new WithDrawalsDialog.OnCustomDialogListener() {
			@Override
			public void setYesOnClick() {
				// Ignores repeated taps on the dialog's confirm button while a request is running.
				if (committing){
					return;
				}
				committing = true;
				if (UserInfoDao.isLogin()){
					// The amount is formatted again from the current field text, not taken from
					// the stored display string. The sid is empty when no user is logged in.
					commitCrash(UserInfoDao.getUserInfoSid(),df.format(Double.parseDouble(etWithdrawalsMoney.getText().toString())),etWithdrawalsAcount.getText().toString(),etWithdrawalsName.getText().toString());
				}else {
					commitCrash("",df.format(Double.parseDouble(etWithdrawalsMoney.getText().toString())),etWithdrawalsAcount.getText().toString(),etWithdrawalsName.getText().toString());
				}

			}

			@Override
			public void setNoOnClick() {
				showDialog.dismiss();

			}
		});
		showDialog.show();

	}

	private void commitCrash(final String sid, final String amount, final String ali_account, final String real_name) {

		// The network call runs off the main thread; results come back only through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> params = new ArrayList<KeyValuePair>();

				params.add(new KeyValuePair("sid",sid));
				params.add(new KeyValuePair("amount", amount));
				params.add(new KeyValuePair("ali_account", ali_account));
				params.add(new KeyValuePair("real_name", real_name));


				String result = CreateNetWorking.getDataFromNet("https://withdraw-api.example/finance/withdraw/", params);


				try {
					// Gson returns null for null or empty input, so a failed fetch also ends in
					// the ERRO branch below.
					rspCrashResultBean = new Gson().fromJson(result, RspCrashResultBean.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					rspCrashResultBean = null;
				}


				// An errcode outside 0–9 and 99 sends no message, so the dialog stays open, but
				// committing is still cleared below.
				if (rspCrashResultBean!=null){
					if (rspCrashResultBean.getErrcode()==0){
						handler.sendEmptyMessage(CRASHSECCESS);
					}else if (rspCrashResultBean.getErrcode()==1){
						handler.sendEmptyMessage(INVILIDSID);

					}else if (rspCrashResultBean.getErrcode()==2){
						handler.sendEmptyMessage(ACOUNTEXCEPTION);

					}else if (rspCrashResultBean.getErrcode()==3){
						handler.sendEmptyMessage(RECRONISENAME);

					}else if (rspCrashResultBean.getErrcode()==4){
						handler.sendEmptyMessage(UNENOUDHCRSH);

					}else if (rspCrashResultBean.getErrcode()==5){
						handler.sendEmptyMessage(IAPLIED);

					}else if (rspCrashResultBean.getErrcode()==6){
						handler.sendEmptyMessage(EMPTYACOUNT);

					}else if (rspCrashResultBean.getErrcode()==7){
						handler.sendEmptyMessage(TRUENAME);
					}else if (rspCrashResultBean.getErrcode()==8){
						handler.sendEmptyMessage(TWOEMPTY);
					}else if (rspCrashResultBean.getErrcode()==9){
						handler.sendEmptyMessage(AGAINCOMMIT);
					}else if (rspCrashResultBean.getErrcode()==99){
						handler.sendEmptyMessage(MUSTPOST);
					}

				}else {
					handler.sendEmptyMessage(ERRO);
				}
				// Posted after the result message to the same handler on the same looper, so the
				// result is handled before committing becomes false.
				handler.post(new Runnable() {
					@Override
					public void run() {
						committing = false;
					}
				});
			}
		}).start();

	}
	/**
	 * Built without a Looper argument, so it binds to the thread that creates the activity, which
	 * is the main thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CRASHSECCESS:
					// On success it opens the success screen, closes the dialog and finishes this
					// activity.
					startBaseActivity(WithDrawalsSuccessActivity.class,true);
					showDialog.dismiss();
					finishSubActivity(true);
					break;
				case INVILIDSID:
					// Each server error shows the server's own errmsg and closes the dialog, so
					// the user can edit and confirm again.
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;

				case ACOUNTEXCEPTION:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;

				case RECRONISENAME:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;
				case UNENOUDHCRSH:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;
				case IAPLIED:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();

					break;
				case EMPTYACOUNT:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();

					break;
				case TRUENAME:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;
				case TWOEMPTY:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;
				case MUSTPOST:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;
				case AGAINCOMMIT:
					ToastUtils.showMToast(WithDrawalsActivity.this,rspCrashResultBean.getErrmsg());
					showDialog.dismiss();
					break;
				case ERRO:
					// Parse failure: shows a fixed message because no errmsg is available.
					ToastUtils.showMToast(WithDrawalsActivity.this,"后台异常，稍后重试");
					showDialog.dismiss();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the play icon's progress tracking held by GlobleStateAudio.
		GlobleStateAudio.onPlayingProgressDestory(iv_play);
	}

	/**
	 * 点击空白位置 隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press (ACTION_DOWN) can hide the keyboard; the event is still dispatched normally
		// afterwards, so taps on other views keep working.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的 View
			View v = getCurrentFocus();
			if (isClickEt(v, event)) {

				//隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(
							v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// 非按下事件交给窗口分发，未处理时再交给 onTouchEvent
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}


	public boolean isClickEt(View v, MotionEvent event) {
		if (v != null) {
			// 判断View是否是EditText
			if (v instanceof EditText) {
				// Bounds are taken in window coordinates and compared with the event's getX/getY,
				// which are relative to the activity window at this level.
				int[] loc = {0, 0};
				// 获得View在当前窗口中的位置
				v.getLocationInWindow(loc);
				final int left = loc[0];
				final int right = left + v.getWidth();
				final int top = loc[1];
				final int bottom = top + v.getHeight();
				// 事件发生在这个View之外时返回 true
				return !(event.getX() > left) || !(event.getX() < right)
						|| !(event.getY() > top) || !(event.getY() < bottom);
			}
		}
		// No focus or a focused view that is not an EditText keeps the keyboard as it is.
		return false;
	}


}
