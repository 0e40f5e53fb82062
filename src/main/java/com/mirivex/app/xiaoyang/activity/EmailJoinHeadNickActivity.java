/*
 * Collects an avatar and a nickname for an email sign-up, then registers the account and sends
 * both to the server. The avatar comes from the camera (startCamera, then onActivityResult) or
 * from AlbumActivity, whose pick is handled in onNewIntent. Either way the image goes through
 * crop, which writes a 250x250 JPEG to cropPath. Pressing confirm starts a chain of requests in a
 * fixed order: joinServer registers with the email and password from the launching intent,
 * uploadAvatar sends the cropped file, setServerWcover saves the returned address as the avatar,
 * and setServerNickName saves the nickname and finishes. imgPath and cropPath carry state between
 * these steps and are saved across recreation.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserRegisterBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.CheckNicknameUtil;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.SheetItemColor;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 邮箱注册头像与昵称
 */
public class EmailJoinHeadNickActivity extends BaseActivity{
	private ImageView imgBack;
	private CircleImageView circleImageView;
	private EditText etNickName;
	private TextView tvNext;
	
	/**Email*/
	private String email;
	/**
	 * Read together with email from the launching intent's extras in initData and sent unchanged
	 * in the register request; both stay null if the intent had no extras.
	 */
	private String emailPassword;
	private String nickName;
	/**
	 * User tags from a successful registration, held until the nickname is saved and then handed
	 * to PilotUtils.isNeedToSelectTags.
	 */
	private String tags;
	
	/**图像相关*/
	private ImageLoader imageLoader;
	/**
	 * Request codes that onActivityResult uses to tell the crop result (102) from the camera
	 * result (101).
	 */
	private final int PHOTO_REQUEST_CUT = 102;
	private final int REQUEST_CAMERA  = 101;
	/**
	 * Source image: the camera's output file or the path picked in the album.
	 */
	private String imgPath;
	/**
	 * File the crop activity writes into; the confirm check and uploadAvatar both read it.
	 */
	private String cropPath;
	/**
	 * Server address of the uploaded avatar, taken from index 0 of the upload response data;
	 * setServerWcover stores it as the user icon on success.
	 */
	private String cropServerPath;
	/**
	 * Set once registration succeeds, so a later confirm after a failed upload or a failed
	 * settings call restarts at uploadAvatar instead of registering the same email again.
	 */
	private boolean registered;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_email_join_head_nickname);
		setBaseActivityTitleVisible(true);
		
		imgBack = (ImageView)findViewById(R.id.img_base_left);
		circleImageView = (CircleImageView)findViewById(R.id.ci_join_email_head);
		etNickName = (EditText)findViewById(R.id.et_join_email_nickname);
		tvNext = (TextView)findViewById(R.id.tv_join_email_confirm);
	}
	
	@Override
	protected void initData() {
		setBaseActivityTitleText("头像与昵称");
		imgBack.setVisibility(View.VISIBLE);
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader has to be initialised before displayImage in onActivityResult can
		// draw the cropped file.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null) {
			email = bundle.getString("email");
			emailPassword = bundle.getString("emailPassword");
		}
	}
	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		circleImageView.setOnClickListener(this);
		tvNext.setOnClickListener(this);
	}
	
	@Override
	protected void processCilck(int id) {
		switch (id) {
		case R.id.img_base_left:
			finishSubActivity(true);
			break;
		case R.id.ci_join_email_head:
			// Both choices end in crop: the camera choice prepares the file paths in startCamera,
			// and the album choice prepares them below before AlbumActivity opens.
			new ActionSheetDialog(EmailJoinHeadNickActivity.this).builder().setTitle("您希望如何设置头像?").setCancelable(false).setCanceledOnTouchOutside(true)
			   .addSheetItem("拍摄新照片", SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					startCamera(); 
				}}).addSheetItem("从照片库选取", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {		
						imgPath = createMediaFile(EmailJoinHeadNickActivity.this)[0].getAbsolutePath();
						cropPath = createMediaFile(EmailJoinHeadNickActivity.this)[1].getAbsolutePath();
						
						Bundle bundle = new Bundle();
						// single and clazz are extras for AlbumActivity; the paths are set first
						// so crop already has a target file when a picked path comes back.
						bundle.putBoolean("single",true);
						bundle.putString("clazz","EmailJoinHeadNickActivity");
						startBaseActivity(AlbumActivity.class, true, bundle);
					}}).show();
			break;
		case R.id.tv_join_email_confirm:
			// cropPath is assigned before the crop runs, so the cropped file itself must exist.
			if(TextUtils.isEmpty(cropPath) || !new File(cropPath).exists()) {
				ToastUtils.showMToast(this, "请设置头像");
				return;
			}
			nickName = etNickName.getText().toString();
			if(TextUtils.isEmpty(nickName)) {
				ToastUtils.showMToast(this, "请输入昵称");
				return;
			}
			if(!CheckNicknameUtil.CheckNickname(this, nickName)) return;				
			// registered is true only after an earlier joinServer in this activity succeeded, so a
			// retry goes straight to the upload.
			if(registered) {
				uploadAvatar();
			}else {
				joinServer();
			}
			break;
		}
	}
	
	/**调用注册接口*/
	private void joinServer() {
		// First step of the chain. Only code 0 continues: the user is stored through
		// PilotUtils.setUserInfo before uploadAvatar runs, and uploadAvatar reads the session id
		// from UserInfoDao.
		LoadingUtils.loading(new OnLoading() {
			
			@Override
			public void postExecute(boolean result, String errorCode, String data) {
				if(result) {
					RspParamsBean params = RspUserDao.rspRegister(data);
					if(params.getCode()==0) {
						ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "注册成功");
						RspUserRegisterBean bean = (RspUserRegisterBean) params.getData();
						tags = bean.getUser().getTags();
						PilotUtils.setUserInfo(bean, EmailJoinHeadNickActivity.this);
						registered = true;
						uploadAvatar();
					}else {
						ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + params.getErrmsg());
					}
				}else {
					ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + errorCode);
				}
			}
			
			@Override
			public ReqParamsBean prepareData() {
				String channel = AnalyticsConfig.getChannel(EmailJoinHeadNickActivity.this);
				// prepareData reads the fields when the request is built, so nickName is the value
				// the confirm click just validated.
				return ReqUserDao.reqRegister(email, emailPassword, nickName, "email_verifyCode",channel);
			}
		});
	}
	/**上传头像*/
	private void uploadAvatar() {
		// The upload API takes a list. This screen sends only the cropped avatar and reads the
		// server path back from data index 0.
		ArrayList<String> list = new ArrayList<String>();
		list.add(cropPath);
		// The dialog is dismissed in both onSuccess and onFailure, so it closes after either
		// outcome.
		LoadingDialogUtils.showLoadingDialog(EmailJoinHeadNickActivity.this,"正在设置头像");
		UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.WCOVER, list, new UpLoadFileUtils.OnUpLoadFileListener() {
			
			@Override
			public void onSuccess(UpLoadFileBean bean) {
				LoadingDialogUtils.dismissLoadingDialog();
				if(bean!=null && bean.getCode()==0) {
					ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "上传成功");
					cropServerPath = bean.getData().get(0);
					// With no logged-in user, the server path stays in cropServerPath without
					// being saved, and a login dialog is shown instead.
					if(UserInfoDao.isLogin()) {
						setServerWcover(cropServerPath);
					}else {
						LoginDialogUtils.showLoginJoinDialog(EmailJoinHeadNickActivity.this, null);
					}
				}else {
					ToastUtils.showMToast(EmailJoinHeadNickActivity.this, bean != null ? bean.getErrmsg() : "上传失败");
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onFailure(String msg) {
				LoadingDialogUtils.dismissLoadingDialog();
				ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + msg);
			}
		});
	}
	
	/**调用更换头像接口*/
	private void setServerWcover(final String cropPaths) {
		// Second server step. On code 0 the local user icon is updated and the nickname request
		// follows; a null or non-zero response ends the chain with a toast. The request uses the
		// parameter and the local store uses cropServerPath, but uploadAvatar passes that same
		// field.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public void postExecute(boolean result, String errorCode, String data) {
				if(result) {
					RspParamsBean params = RspUserDao.rspUserSetAvatar(data);
						if(params!=null && params.getCode()==0) {
							UserInfoDao.setUserIcon(cropServerPath);
							setServerNickName();
						}else {
							ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + (params != null ? params.getErrmsg() : "设置头像失败"));
						}
					}else {
						ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + errorCode);
					}
				}
			
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserSetAvatar(cropPaths, UserInfoDao.getUserInfoSid());
			}
		});
	}

	/**调用设置昵称接口*/
	private void setServerNickName() {
	   // Last step. The screen finishes only after both the avatar and the nickname calls succeed;
	   // any earlier failure leaves the user here to press confirm again.
	   LoadingUtils.loading(new OnLoading() {	
		@Override
		public void postExecute(boolean result, String errorCode, String data) {
			if(result) {
				RspParamsBean params = RspUserDao.rspUserSetNickName(data);
					if(params!=null && params.getCode()==0) {
						UserInfoDao.setUserNickName(nickName);
						PilotUtils.isNeedToSelectTags(tags, EmailJoinHeadNickActivity.this);
						MirivexApplication.emptyActivity();
						finishSubActivity(true);
					}else {
						ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + (params != null ? params.getErrmsg() : "设置昵称失败"));
					}
				}else {
					ToastUtils.showMToast(EmailJoinHeadNickActivity.this, "" + errorCode);
				}
		}
		
		@Override
		public ReqParamsBean prepareData() {
			return ReqUserDao.reqUserSetNickName(nickName, UserInfoDao.getUserInfoSid());
		}
	   });
	}
	
	/**打开相机*/
	private void startCamera() {
		// resolveActivity returns null when no app can take the picture; nothing then happens and
		// the paths stay unchanged.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File[] mediaFile = createMediaFile(this); 	
			imgPath = mediaFile[0].getAbsolutePath();
			cropPath = mediaFile[1].getAbsolutePath();
			// The camera writes the full image to imgPath, and onActivityResult checks that this
			// file exists before cropping.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediaFile[0]));
			startActivityForResult(takePictureIntent, REQUEST_CAMERA);
		}	
	}
	
	/**创建存放照片的文件*/
	private static File[] createMediaFile(Context context) {
		// Falls back to the app cache directory when external storage is not mounted; the
		// DCIM/Camera subfolder is created under either root.
		File root;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			root = Environment.getExternalStorageDirectory();
		} else {
			root = context.getCacheDir();
		}
		File dir = new File(root.getAbsolutePath() +"/DCIM/Camera/");
		if(!dir.exists()) dir.mkdirs();
		
		// The timestamp goes down to the second, so the source and crop names share one stem and
		// differ only by the _crop suffix; two calls within the same second give the same names.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		File imageFiles= new File(dir,"_"+timeStamp+"_"+".jpeg");
		File cropImageFiles= new File(dir,"_"+timeStamp+"_"+"_crop"+".jpeg");
		File files[] = {imageFiles,cropImageFiles};
		return files;
	}
	
	/**图片裁剪*/
	private void crop(Uri uri) {
		// Asks for a square 1:1 crop scaled to 250x250 JPEG. With return-data false the image is
		// not carried in the result intent; it is written to cropPath through EXTRA_OUTPUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only intents with code 100 are handled, and for any other code the method returns before
		// super.onNewIntent. A null or empty paths list leaves the current avatar unchanged.
		int ret = intent.getIntExtra("code", -1);
		if(ret != 100) return;
		ArrayList<String> paths = intent.getStringArrayListExtra("paths");
		if(paths!=null && paths.size()!=0) {
			imgPath = paths.get(0);
			Uri uri = Uri.parse("file://" + imgPath);
			crop(uri);	
		}
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The paths live only in fields. Saving them lets onActivityResult find the camera output
		// and the crop file if the activity is recreated while the camera or crop screen is in
		// front.
		outState.putString("imgPath", imgPath);
		outState.putString("cropPath", cropPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imgPath = savedInstanceState.getString("imgPath");
		cropPath = savedInstanceState.getString("cropPath");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			// A cancelled capture does nothing, and a missing output file skips the crop.
			if(resultCode == RESULT_OK){
				File file = new File(imgPath);
				if(file.exists()){
					// 发送广播信息，通知媒体库更新
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));	
					Uri uri = Uri.parse("file://" + imgPath);
					crop(uri);				
				}	
			}	
			break;
		case PHOTO_REQUEST_CUT:
			if(resultCode==RESULT_OK){
				// Only a completed crop updates the preview; cropPath then names the file that
				// confirm will check and upload.
				imageLoader.displayImage("file://" + cropPath, circleImageView);						
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Requests on this screen run through their own LoadingUtils callbacks, so these base hooks
	 * are left empty and return null.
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
