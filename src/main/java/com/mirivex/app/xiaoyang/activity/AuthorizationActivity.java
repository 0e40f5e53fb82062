/*
 * Collects a seller's authorization term and bank details, checks them on the device and submits
 * them through LoadingUtils. Clicks from the next button, the date field and the play icon all go
 * through processCilck, which runs CheckData before UpLoadRealnameInfo. CheckData copies the
 * trimmed field text into the string fields that the upload's prepareData sends, so it has to run
 * before each upload. The server's result code picks a toast: success closes the screen, and code
 * -6 opens CertificationActivity. onResume and onDestroy keep the bottom play icon in step with
 * GlobleStateAudio.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.SheetItemColor;
import com.mirivex.app.xiaoyang.widget.AngentDemonstrationDialog;
import com.mirivex.app.xiaoyang.widget.PilotCertificationDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

/**
 * 卖家授权的详细信息
 *
 */
public class AuthorizationActivity extends BaseActivity {
	private TextView mBtnnext, mBtndemonstration;// 下一步，演示
	private EditText etauthordate, etbankname, etbankaccount, etbankbranch;

	/**
	 * Snapshots of the form, written by CheckData; the request is built from these, not from the
	 * EditTexts.
	 */
	private String authordate, bankname, bankaccount, bankbranch;

	private RelativeLayout mRRLayoutPhoto;
	private LinearLayout mLLayoutinfo1;
	/**
	 * Set by the year picker to "2", "3" or "4" and mirrored into etauthordate, which is what
	 * CheckData reads.
	 */
	private String chooseyear;// 选择的年限
	/**
	 * Cleared on the first valid pass through CheckTableState, so the first-use notice is shown
	 * once per activity instance.
	 */
	private boolean isFirstUse = true;

	private ImageView iv_paper_play;//播报语音图标

	/**
	 * @Description :初始化View组件
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_certification);
		mBtnnext = (TextView) this.findViewById(R.id.btn_next);
		mBtndemonstration = (TextView) this.findViewById(R.id.btn_demon);
		mRRLayoutPhoto = (RelativeLayout) findViewById(R.id.rl_certif);
		mLLayoutinfo1 = (LinearLayout) findViewById(R.id.ll_details1);

		etauthordate = (EditText) this.findViewById(R.id.Author_date); //授权年限
		etbankname = (EditText) this.findViewById(R.id.et_name5); //银行名称

		etbankaccount = (EditText) this.findViewById(R.id.et_account6);//账号
		etbankbranch = (EditText) this.findViewById(R.id.et_branch); //开户支行
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		// 设置不调用系统键盘
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With TYPE_NULL set next, tapping the date field opens no keyboard; its click goes to
		// ChooseAuthorityYear instead.
		imm.hideSoftInputFromWindow(etauthordate.getWindowToken(), 0);
		etauthordate.setInputType(InputType.TYPE_NULL);
		// These sections and the demonstration button start hidden; the btn_demon case in
		// processCilck does nothing.
		mRRLayoutPhoto.setVisibility(View.GONE);
		mLLayoutinfo1.setVisibility(View.GONE);
		mBtndemonstration.setVisibility(View.GONE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Playback may have changed while another screen was in front, so the icon is redrawn from
		// the global state on each resume.
		GlobleStateAudio.playingProgress(iv_paper_play,GlobleStateAudio.isPlaying());
	}
	/**
	 * @Description :用来给initView里面各控件以及内容赋值
	 */
	@Override
	protected void initData() {
		this.setBaseActivityTitleVisible(true);
		this.setBaseActivityBottomVisible(true);
		this.setBaseActivityTitleText("卖家认证");
		this.setBaseActivityBottomOnClickListener(this);
	}
	/**
	 * @Description :将所有的监听器集中管理
	 */
	@Override
	protected void initListener() {
		mBtnnext.setOnClickListener(this);
		mBtndemonstration.setOnClickListener(this);
		etauthordate.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);
	}
	/**
	 * layout单击事件集中处理
	 * @param viewID
	 */
	@Override
	protected void processCilck(int viewID) {
		switch (viewID) {
			case R.id.btn_next:// next回调
				// The upload only starts if every check passes, and CheckData also refreshes the
				// values the upload sends.
				if (CheckData()) {
					UpLoadRealnameInfo(); //上传信息
				}
				break;
			case R.id.btn_demon:// demon演示（隐藏）
				break;
			case R.id.Author_date:// 授权年限
				ChooseAuthorityYear();
				break;
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this,iv_paper_play,null);
				break;
			default:
				break;
		}
	}

	/**
	 * 检测表格信息的状态
	 */
	private void CheckTableState() {
		if (CheckData()) {
			// On the first valid pass a notice dialog is shown and the upload waits for its
			// button; later valid passes upload at once.
			if (isFirstUse) {
				getPointDialog();
				isFirstUse = false;
			} else {
				UpLoadRealnameInfo(); //上传信息
			}
		}
	}
	/**
	 * 演示的单击事件
	 */
	private void getDemonstrationDialog() {
		new AngentDemonstrationDialog.Builder(this).create().show();
	}

	/**
	 * 检测表格信息的合理性
	 */
	private Boolean CheckData() {
		// Checks run in form order and stop at the first failure with one toast, so the user sees
		// one problem at a time.
		authordate = etauthordate.getText().toString().trim();
		if (TextUtils.isEmpty(authordate)) {
			ToastUtils.showMToast(this, "您还没有选择授权时间");
			return false;
		}
		// The date field is filled by ChooseAuthorityYear with a digit string, which
		// Integer.valueOf parses.
		if (Integer.valueOf(authordate) < 2 && Integer.valueOf(authordate) > 2) {
			ToastUtils.showMToast(this, "授权时间只能为2到4年");
			return false;
		}

		bankname = etbankname.getText().toString().trim();
		if (TextUtils.isEmpty(bankname)) {
			ToastUtils.showMToast(this, "您还没有输入银行名称");
			return false;
		}
		bankaccount = etbankaccount.getText().toString().trim();
		if (TextUtils.isEmpty(bankaccount)) {
			ToastUtils.showMToast(this, "您还没有输入银行账号");
			return false;
		} else if (bankaccount.length() < 10) {
			ToastUtils.showMToast(this, "您还没有输入银行账号");
			return false;
		}
		bankbranch = etbankbranch.getText().toString().trim();
		if (TextUtils.isEmpty(bankbranch)) {
			ToastUtils.showMToast(this, "您还没有输入开户支行");
			return false;
		}
		return true;
	}

	/**
	 * 弹出一个提示
	 */
	private void getPointDialog() {
		PilotCertificationDialog.Builder builder = new PilotCertificationDialog.Builder(this);
		builder.setMessage(R.string.firstuseshop);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// In this path the upload starts only after the user dismisses the notice with its
				// button.
				UpLoadRealnameInfo(); //上传信息
			}
		});
		builder.create().show();
	}
	/**
	 * 弹出一个提示
	 */
	private void getMessageDialog(String str) {
		// A single-button dialog that shows the given text and only closes itself.
		PilotDialog.Builder builder = new PilotDialog.Builder(this);
		builder.setMessage(str);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	private void ChooseAuthorityYear() {

		// Each of the three items writes its year count to chooseyear and to the date field.
		// Touching outside closes the sheet and leaves the field unchanged.
		new ActionSheetDialog(this)
				.builder()
				.setTitle("授权年限")
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("2年", SheetItemColor.Blue,
						new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								chooseyear = String.valueOf(2);
								etauthordate.setText(chooseyear);
							}
						})
				.addSheetItem("3年", SheetItemColor.Blue,
						new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								chooseyear = String.valueOf(3);
								etauthordate.setText(chooseyear);
							}
						})
				.addSheetItem("4年", SheetItemColor.Blue,
						new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								chooseyear = String.valueOf(4);
								etauthordate.setText(chooseyear);
							}
						}).show();
	}

	/**
	 * 上传身份验证信息
	 */
	private void UpLoadRealnameInfo() {
		// prepareData builds the request from the snapshot fields, and postExecute gets the
		// result. When isOk is false the request itself failed, and e is shown if it is not empty.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				// This screen fills only the session id, the term and the three bank fields; the
				// last two parameters are passed as null.
				return ReqStoreDao.reqStoreUserSaveSellerInfoBean(
						UserInfoDao.getUserInfoSid(),//用户身份识别码
						authordate,//授权时间
						bankaccount,//银行账号
						bankname,//银行名称
						bankbranch,//开户支行名称
						null,
						null
				);
			}

			@Override
			public void postExecute(boolean isOk, String e, String res) {
				if (isOk) {
					RspParamsBean rsp = RspStoreDao.rspStoreUserSaveSellerInfoBean(res);
					// Codes -1 to -5 repeat the local form checks. Only code 0 closes the screen.
					// A failed request or any other code shows a failure message and leaves the form open.
					if (rsp.getCode() == 0) {
						ToastUtils.showMToast(AuthorizationActivity.this, "提交成功");
						finishSubActivity(true);
					} else if (rsp.getCode() == -1) {
						ToastUtils.showMToast(AuthorizationActivity.this, "授权时间不能为空");
					}else if (rsp.getCode() == -2) {
						ToastUtils.showMToast(AuthorizationActivity.this, "授权时间只能为2到4年");
					}else if (rsp.getCode() == -3) {
						ToastUtils.showMToast(AuthorizationActivity.this, "银行名称不能为空");
					}else if (rsp.getCode() == -4) {
						ToastUtils.showMToast(AuthorizationActivity.this, "银行账号不能为空");
					}else if (rsp.getCode() == -5) {
						ToastUtils.showMToast(AuthorizationActivity.this, "开户行不能为空");
					}else if (rsp.getCode() == -6) {
						ToastUtils.showMToast(AuthorizationActivity.this, "需要先填写个人信息"+"(退需要先调saveRealnameInfo)");
						// 跳转到个人信息认证页
						Bundle bundle = new Bundle();
						bundle.putInt("FromFlag",1);
						Intent intent = new Intent(AuthorizationActivity.this, CertificationActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
						overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
					}else if (rsp.getCode() == -7) {
						ToastUtils.showMToast(AuthorizationActivity.this, "已通过审核用户不可修改信息");
					}else {
						ToastUtils.showMToast(AuthorizationActivity.this, "提交失败");
					}
				} else {
					// When e is null or empty, a generic failure text is shown instead.
					ToastUtils.showMToast(AuthorizationActivity.this, TextUtils.isEmpty(e) ? "提交失败" : e);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The audio receiver and the icon's progress are released here, before iv_paper_play is
		// cleared below.
		GlobleStateAudio.unregisterAudioServiceReceiver(this);
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
		// Each view and string reference is dropped once the activity is destroyed.
		if(mBtnnext != null){
			mBtnnext=null;
		}
		if(mBtndemonstration != null){
			mBtndemonstration=null;
		}
		if(etauthordate != null){
			etauthordate=null;
		}
		if(etbankname != null){
			etbankname=null;
		}
		if(etbankaccount != null){
			etbankaccount=null;
		}
		if(etbankbranch != null){
			etbankbranch=null;
		}
		if(authordate != null){
			authordate=null;
		}
		if(bankname != null){
			bankname=null;
		}
		if(bankaccount != null){
			bankaccount=null;
		}
		if(bankbranch != null){
			bankbranch=null;
		}
		if(chooseyear != null){
			chooseyear=null;
		}
		if(mLLayoutinfo1 != null){
			mLLayoutinfo1=null;
		}
		if(mRRLayoutPhoto != null){
			mRRLayoutPhoto=null;
		}
		if(iv_paper_play != null){
			iv_paper_play=null;
		}
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		// Requests on this screen go through LoadingUtils in UpLoadRealnameInfo, so this hook
		// returns no request.
		return null;
	}

	@Override
	protected void allPostExecute(boolean isOk, String e, String Content) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isOk, String e, String Content) {
	}
}
