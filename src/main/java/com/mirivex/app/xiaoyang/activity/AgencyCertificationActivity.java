/*
 * Collects an agent's real-name and bank details plus a cropped photo of the agent holding an ID
 * card, uploads the photo, then saves the data through two chained server calls. The photo comes
 * from the camera (returned in onActivityResult) or from AlbumActivity (returned in onNewIntent
 * with code 100); both go to the crop activity, whose output at cropPath is uploaded and shown.
 * imgPath and cropPath are shared by these steps and kept in the saved instance state. The next
 * button validates the form and shows a dialog; its button starts UpLoadRealnameInfo, whose
 * success starts UpLoadAgentRealnameInfo, which closes the page on code 0.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.IDCardUtil;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpFileLoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils.OnUpLoadFileListener;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.SheetItemColor;
import com.mirivex.app.xiaoyang.widget.AngentDemonstrationDialog;
import com.mirivex.app.xiaoyang.widget.PilotCertificationDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 经纪人认证信息页面
 *
 */
public class AgencyCertificationActivity extends BaseActivity {
	/**
	 * Last year picked in ChooseAuthorityYear, always one of "2", "3" or "4"; the same value is
	 * written into etauthordate.
	 */
	private String chooseyear;
	private EditText etrealname, etcardID, etcontactAdd, etauthordate,
			etbankname, etbankaccount, etbankbranch;
	/**
	 * CheckData fills these from the edit texts, and the two save requests read them later, so
	 * they hold the text as it was at the last validation.
	 */
	private String realname, cardID, contactAdd, authordate, bankname,
			bankaccount, bankbranch;
	private ImageView takephoto;
	private TextView mBtnnext, mBtndemonstration, takePhotohint;
	private ImageLoader imageLoader;
	/**
	 * Request codes that onActivityResult switches on; the two values must stay distinct.
	 */
	private final int REQUEST_CAMERA = 101;
	private final static int PHOTO_REQUEST_CUT = 3;
	/**
	 * imgPath is the source image (camera output or album pick) and cropPath is where the crop
	 * activity writes; both must be set before crop() or an upload runs.
	 */
	private String imgPath, cropPath;
	/**
	 * Read only by CheckTableState, which shows the notice dialog the first time and submits
	 * directly on later calls.
	 */
	private boolean isFirstUse = true;
	/**
	 * Static reference set in initView and cleared in onDestroy only while it still points at this
	 * object.
	 */
	public static AgencyCertificationActivity instance = null;
	/**
	 * Holds the result of the latest successful upload and is replaced on each new upload. Only
	 * index 0 is submitted by UpLoadRealnameInfo.
	 */
	final ArrayList<String> uploadimg = new ArrayList<String>();;
	private ImageView iv_paper_play;

	/**
	 * The base-class request hooks are empty; every network call here goes through
	 * LoadingUtils.loading instead.
	 */
	@Override
	protected void allPostExecute(boolean isLogicSuccess, String logicMsg, String result) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isLogicSuccess, String logicMsg, String result) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void initView() {
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.activity_certification);
		mBtnnext = (TextView) findViewById(R.id.btn_next);
		mBtndemonstration = (TextView) findViewById(R.id.btn_demon);
		takephoto = (ImageView) findViewById(R.id.iv_default);
		takePhotohint = (TextView) findViewById(R.id.tv_info);
		etrealname = (EditText) findViewById(R.id.et_rname);
		etcardID = (EditText) findViewById(R.id.et_num);
		etcontactAdd = (EditText) findViewById(R.id.et_add);
		etauthordate = (EditText) findViewById(R.id.Author_date);
		etbankname = (EditText) findViewById(R.id.et_name5);
		etbankaccount = (EditText) findViewById(R.id.et_account6);
		etbankbranch = (EditText) findViewById(R.id.et_branch);
		// Play indicator in the base activity's bottom bar, kept in step with the global audio
		// state.
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		// 授权年限只能通过弹框选择，不弹出软键盘
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(etauthordate.getWindowToken(), 0);
		// With TYPE_NULL the field cannot be typed into, so its value comes only from the year
		// sheet opened by a click.
		etauthordate.setInputType(InputType.TYPE_NULL);
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback may have changed while another screen was in front, so the indicator is
		// refreshed on every resume.
		GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera or crop activity may cause this activity to be recreated; without these paths
		// onActivityResult would have no file to crop or upload.
		outState.putString("imgPath", imgPath);
		outState.putString("cropPath", cropPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imgPath = savedInstanceState.getString("imgPath");
		cropPath = savedInstanceState.getString("cropPath");
	}

	@Override
	protected void initData() {
		imageLoader = ImageLoader.getInstance();
		// Image loader with default configuration, used to show the cropped file once the upload
		// succeeds.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// 设置按钮顶部显示真正有效
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		setBaseActivityTitleText("填写授权信息");
		// 设置底部监听
		setBaseActivityBottomOnClickListener(this);
	}

	@Override
	protected void initListener() {
		takephoto.setOnClickListener(this);
		mBtnnext.setOnClickListener(this);
		mBtndemonstration.setOnClickListener(this);
		// Clicks on the year field open the year sheet, since typing is disabled.
		etauthordate.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		// The photo is checked first, then every field through CheckData; the notice dialog opens
		// only if both pass.
		case R.id.btn_next:
			if (takephoto.getDrawable() == null) {
				ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有上传手持身份证照片");
			} else if (CheckData()) {
				getPointDialog();
			}
			break;
		case R.id.btn_demon:
			getDemonstrationDialog();
			break;
		case R.id.iv_default:
			getCaptureMode();
			break;
		// These cases copy a field's trimmed text into its matching string field; CheckData reads
		// the same fields again before any save.
		case R.id.et_rname:
			realname = etrealname.getText().toString().trim();
			break;
		case R.id.et_num:
			cardID = etcardID.getText().toString().trim();
			break;
		case R.id.et_add:
			contactAdd = etcontactAdd.getText().toString().trim();
			break;
		case R.id.Author_date:
			ChooseAuthorityYear();
			break;
		case R.id.et_name5:
			bankname = etbankname.getText().toString().trim();
			break;
		case R.id.et_account6:
			bankaccount = etbankaccount.getText().toString().trim();
			break;
		case R.id.et_branch:
			bankbranch = etbankbranch.getText().toString().trim();
			break;
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
			break;
		}
	}

	/**
	 * Same checks as the next button, but the notice dialog opens only while isFirstUse is true;
	 * after that a pass submits straight away.
	 */
	private void CheckTableState() {
		if (takephoto.getDrawable() == null) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有上传手持身份证照片");
		} else if (CheckData()) {
			if (isFirstUse) {
				getPointDialog();
				isFirstUse = false;
			} else {
				UpLoadRealnameInfo(uploadimg);
			}
		}
	}

	// 实名认证操作演示界面
	private void getDemonstrationDialog() {
		new AngentDemonstrationDialog.Builder(AgencyCertificationActivity.this)
				.create().show();

	}

	// 选择拍照或从照片库选取
	private void getCaptureMode() {
		new ActionSheetDialog(this).builder()
				.setTitle("您希望如何设置实名认证照片?").setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍摄新照片", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						startCamera();
					}
				})
				.addSheetItem("从照片库选取", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// Both paths are prepared before the album opens so the crop has a
						// destination; imgPath is replaced by the picked file in onNewIntent.
						imgPath = createMediaFile(AgencyCertificationActivity.this)[0].getAbsolutePath();
						cropPath = createMediaFile(AgencyCertificationActivity.this)[1].getAbsolutePath();
						Bundle bd = new Bundle();
						bd.putBoolean("single", true);
						// Asks AlbumActivity for one picture and names this class; the pick
						// arrives back in onNewIntent under code 100.
						bd.putString("clazz", "AgencyCertificationActivity");
						startBaseActivity(AlbumActivity.class, true, bd);
					}
				}).show();
	}

	/**
	 * 启动相机,拍照后获取相关图片路径：缩略图和原图
	 */
	private void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If no app handles the capture intent, nothing happens and the paths stay as they were.
		if (intent.resolveActivity(getPackageManager()) != null) {
			File[] files = createMediaFile(this);
			imgPath = files[0].getAbsolutePath();
			cropPath = files[1].getAbsolutePath();
			// With EXTRA_OUTPUT set, the full-size photo is written to files[0], so the returned
			// Intent's data is not used.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(files[0]));
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	/**
	 * 创建照相存储路径
	 * 
	 * @param context
	 * @return 同时包含缩略图和原图的 File 数组
	 */
	private static File[] createMediaFile(Context context) {
		// Uses the external storage root when it is mounted, otherwise the app cache directory;
		// either way files go under /DCIM/Camera/.
		final String str_storage_state = Environment.getExternalStorageState();
		File dir = str_storage_state.equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory() : context.getCacheDir();

		File mediaStorageDir = new File(dir.getAbsolutePath()
				+ "/DCIM/Camera/");

		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		// Names follow the pattern _yyyyMMdd_HHmmss_.jpeg and _yyyyMMdd_HHmmss__crop.jpeg, so two
		// calls in the same second give the same names.
		String timeStamp = "_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
						.format(new Date()) + "_";
		File file = new File(mediaStorageDir, timeStamp + ".jpeg");
		File cropFile = new File(mediaStorageDir,
				timeStamp + "_crop.jpeg");
		// Index 0 is the original image file and index 1 the crop output; callers rely on this
		// order.
		File[] files = new File[2];
		files[0] = file;
		files[1] = cropFile;
		return files;
	}

	/**
	 * 裁剪图片
	 */
	private void crop(Uri uri) {
		// 截取图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Requests a square crop scaled to 250 by 250 pixels, saved as JPEG.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// With return-data false the crop is written to cropPath and not returned in the result
		// Intent; the upload reads that file.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Any Intent without code 100 returns early, skipping super.onNewIntent.
		int requestID = intent.getIntExtra("code", -1);
		switch (requestID) {
		case 100: // 照片库选取完成
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			// A null or empty list is ignored; only the first picked path is cropped.
			if (paths != null && paths.size() != 0) {
				imgPath = paths.get(0);
				crop(Uri.parse("file://" + imgPath));
			}
			break;
		default:
			return;
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA: // 拍照
			// A cancelled capture does nothing; on success the media scanner is told about the new
			// file so the gallery lists it, then the crop starts.
			if (resultCode == RESULT_OK) {
				// 通知媒体扫描器扫描
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(imgPath))));

				// 启动图片裁剪页面
				crop(Uri.parse("file://" + imgPath));
			}
			break;
		case PHOTO_REQUEST_CUT: // 图片裁剪完毕，通知服务器上传并显示
			// A cancelled crop uploads nothing and keeps the previous photo and upload result.
			if (resultCode != RESULT_OK) {
				break;
			}
			// The upload takes a list, here holding only the cropped file.
			final ArrayList<String> imgepath = new ArrayList<String>();
			imgepath.add(cropPath);
			System.out.println("-->>cropPath" + cropPath);
			UpFileLoadingDialogUtils.showLoadingDialog(this, "正在上传");
			UpFileLoadingDialogUtils.setCurrentPercentage(0);
			UpLoadFileUtils.upLoadFile(
					UserInfoDao.getUserInfoSid(),
					UpLoadFileType.CERT,
					imgepath, new OnUpLoadFileListener() {

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							// Progress is a fraction of the total, cast to double to avoid integer
							// division: 512 of 2048 bytes gives 0.25.
							UpFileLoadingDialogUtils.setCurrentPercentage((double) current / total);
						}

						@Override
						public void onSuccess(UpLoadFileBean bean) {
							UpFileLoadingDialogUtils.dismissLoadingDialog();
							// Only code 0 counts as success; the first returned entry then
							// replaces uploadimg and the cropped file is shown in place of the
							// hint.
							if (bean != null && bean.getCode() == 0) {
								ToastUtils.showMToast(AgencyCertificationActivity.this, "上传成功");
								takePhotohint.setVisibility(View.INVISIBLE);
								imageLoader.displayImage(("file://" + cropPath), takephoto);
								uploadimg.clear();
								uploadimg.add(bean.getData().get(0));
							} else {
								// A null response shows a generic failure message, otherwise the
								// server's error message.
								ToastUtils.showMToast(AgencyCertificationActivity.this,
										bean == null ? "上传失败" : bean.getErrmsg());
							}
						}

						@Override
						public void onFailure(String errorMsg) {
							UpFileLoadingDialogUtils.dismissLoadingDialog();
							// Concatenation turns a null message into the text "null" rather than
							// throwing.
							ToastUtils.showMToast(AgencyCertificationActivity.this, "" + errorMsg);
						}
					});
			break;
		}

		// super is called for every request code, including unhandled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 第一次进入弹框填写信息
	private void getPointDialog() {
		PilotCertificationDialog.Builder customBuilder = new PilotCertificationDialog.Builder(
				AgencyCertificationActivity.this);
		customBuilder.setMessage(R.string.firstuseshop);
		customBuilder.setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
					// Dismissing first, then starting the save, keeps the dialog from staying over
					// the loading view.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The seller save is started only after the real-name save answers, since
						// it answers -6 when personal info is not yet on record.
						UpLoadRealnameInfo(uploadimg);
					}
				});
		customBuilder.create().show();
	}

	// 完成验证数据时否完整
	private Boolean CheckData() {
		// Fields are read and checked in screen order; the first failure shows a toast and returns
		// false, so fields after it keep their older values.
		realname = etrealname.getText().toString().trim();
		if (TextUtils.isEmpty(realname)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入姓名");
			return false;
		}
		cardID = etcardID.getText().toString().trim();
		if (TextUtils.isEmpty(cardID)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入身份证号");
			return false;
		}
		if (!IDCardUtil.VerifyLength(cardID)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您输入的身份证号有误");
			return false;
		}
		contactAdd = etcontactAdd.getText().toString().trim();
		if (TextUtils.isEmpty(contactAdd)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入地址");
			return false;
		}
		authordate = etauthordate.getText().toString().trim();
		if (TextUtils.isEmpty(authordate)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有选择授权时间");
			return false;
		}
		if (Integer.parseInt(authordate) < 2
				&& Integer.parseInt(authordate) > 4) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "授权时间只能为2到4年");
			return false;
		}
		bankname = etbankname.getText().toString().trim();
		if (TextUtils.isEmpty(bankname)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入银行名称");
			return false;
		}
		bankaccount = etbankaccount.getText().toString().trim();
		if (TextUtils.isEmpty(bankaccount)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入银行账号");
			return false;
		}
		// After trimming, an account must have at least 10 characters; a 9-digit entry is rejected
		// with the same message as an empty one.
		if (bankaccount.length() < 10) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入银行账号");
			return false;
		}
		bankbranch = etbankbranch.getText().toString().trim();
		if (TextUtils.isEmpty(bankbranch)) {
			ToastUtils.showMToast(AgencyCertificationActivity.this, "您还没有输入开户支行");
			return false;
		}
		return true;

	}

	/**
	 * 选择授权年限
	 */
	private void ChooseAuthorityYear() {
		// Touching outside closes the sheet while the cancel setting is false; each item writes
		// its year to both chooseyear and the field.
		new ActionSheetDialog(this).builder().setTitle("授权年限")
				.setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem("2年", SheetItemColor.Blue, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						chooseyear = "2";
						etauthordate.setText(chooseyear);
					}
				}).addSheetItem("3年", SheetItemColor.Blue, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						chooseyear = "3";
						etauthordate.setText(chooseyear);
					}
				}).addSheetItem("4年", SheetItemColor.Blue, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						chooseyear = "4";
						etauthordate.setText(chooseyear);
					}
				}).show();
	}

	/**
	 * Sends address, ID number, name, an empty string and the first entry of the image list; codes
	 * 0 and -5 both go on to the seller save, other codes only show a toast, and a failed request
	 * shows nothing.
	 */
	private void UpLoadRealnameInfo(final ArrayList<String> imgurls) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreUserSaveRealnameInfo(
						UserInfoDao.getUserInfoSid(),
						contactAdd, cardID, realname, "",
						imgurls.get(0));
			}

			@Override
			public void postExecute(boolean requestIsSuccess, String errorMessage, String result) {
				if (requestIsSuccess) {
					RspParamsBean userLoginBean = RspStoreDao.rspStoreUserSaveRealnameInfo(result);
					if (userLoginBean.getCode() == 0) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "保存成功");
						UpLoadAgentRealnameInfo();
					} else if (userLoginBean.getCode() == -1) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "本人信息不能为空");
					} else if (userLoginBean.getCode() == -2) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "身份证号不能为空");
					} else if (userLoginBean.getCode() == -3) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "联系地址不能为空");
					} else if (userLoginBean.getCode() == -4) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "身份证照不能为空");
					} else if (userLoginBean.getCode() == -5) {
						// Real-name data already approved cannot change, but the seller details
						// are still sent.
						ToastUtils.showMToast(AgencyCertificationActivity.this, "实名认证已通过，不可修改");
						UpLoadAgentRealnameInfo();
					}
				}
			}
		});
	}

	/**
	 * 经纪人信息保存
	 */
	private void UpLoadAgentRealnameInfo() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				// Sends the authorization years and bank details from the last CheckData, with
				// null for the last two parameters.
				return ReqStoreDao.reqStoreUserSaveSellerInfoBean(
						UserInfoDao.getUserInfoSid(),
						authordate,
						bankaccount,
						bankname,
						bankbranch, null, null);
			}

			@Override
			public void postExecute(boolean requestIsSuccess, String errorMessage, String result) {
				if (requestIsSuccess) {
					RspParamsBean userLoginBean = RspStoreDao.rspStoreUserSaveSellerInfoBean(result);
					if (userLoginBean.getCode() == 0) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "保存成功");
						// The page closes only when this second save returns code 0; every other
						// code leaves it open.
						AgencyCertificationActivity.this.finish();
					} else if (userLoginBean.getCode() == -1) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "授权时间不能为空");
					} else if (userLoginBean.getCode() == -2) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "授权时间只能为2到4年");
					} else if (userLoginBean.getCode() == -3) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "银行名称不能为空");
					} else if (userLoginBean.getCode() == -4) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "银行账号不能为空");
					} else if (userLoginBean.getCode() == -5) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "开户行不能为空");
					} else if (userLoginBean.getCode() == -6) {
						// The server has no personal info yet, so the user is sent to
						// CertificationActivity with FromFlag 1 and a slide animation; this page
						// stays in the back stack.
						ToastUtils.showMToast(AgencyCertificationActivity.this, "需要先填写个人信息(退需要先调saveRealnameInfo)");
						Bundle bundle = new Bundle();
						bundle.putInt("FromFlag", 1);
						Intent intent = new Intent(AgencyCertificationActivity.this, CertificationActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.entry_from_right,
								R.anim.leave_from_left);
					} else if (userLoginBean.getCode() == -7) {
						ToastUtils.showMToast(AgencyCertificationActivity.this, "已通过审核用户不可修改信息");
					}
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the play indicator, then clears the static reference only if a newer instance
		// has not already replaced it.
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
		if (instance == this) {
			instance = null;
		}
	}
}
