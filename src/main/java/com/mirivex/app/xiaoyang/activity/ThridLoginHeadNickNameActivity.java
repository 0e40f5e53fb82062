/*
 * Lets a user who arrived through a third-party login confirm or replace their avatar and nickname
 * before moving on. initData fills the avatar and nickname field from a SharedSdkUserInfoBean in
 * the intent extras. Tapping the avatar offers the camera, whose result arrives in
 * onActivityResult, or the in-app album, whose result arrives in onNewIntent; both paths end in
 * the system crop activity writing to cropPath. On confirm, a remote avatar URL is sent as it is,
 * while a cropped local image is uploaded first. The avatar request then chains into the nickname
 * request, and the label screen opens only after both succeed; netIcon, imgPath and cropPath are
 * the state shared across these steps.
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
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SharedSdkUserInfoBean;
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
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ThridLoginHeadNickNameActivity extends BaseActivity {
    private ImageView imgBack;
    private ImageView imgIcon;
    private EditText etNickName;
    private TextView tvNext;
    private String nickName;
    /**
     * Starts as the URL from the login bean and is replaced by the first URL the upload returns;
     * setServerWcover sends it and UserInfoDao stores it.
     */
    private String userIcon; //接受服务器返回的头像
    private ImageLoader imageLoader;
    private SharedSdkUserInfoBean sharedSdkUserInfoBean;
    /**
     * Request codes that let onActivityResult tell the crop result from the camera result.
     */
    private final int PHOTO_REQUEST_CUT = 102;
    private final int REQUEST_CAMERA = 101;
    /**
     * File the crop activity writes and the only file uploadAvatar sends; it must be set before
     * crop() runs, and both avatar pickers set it first.
     */
    private String cropPath;
    /**
     * Full-size source image: the camera's output file, or the path the album returns.
     */
    private String imgPath;
    private String tags;
    /**
     * Set to false only after a crop succeeds and never set back here, so once a local crop
     * exists, confirming always uploads.
     */
    private boolean netIcon = true; //标识头像地址是否是网络上的


    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_thirdlogin_head_nickname);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        imgIcon = (CircleImageView) findViewById(R.id.ci_third_login_head);
        etNickName = (EditText) findViewById(R.id.et_third_login_nickname);
        tvNext = (TextView) findViewById(R.id.tv_third_login_confirm);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("头像与昵称");
        tvNext.setText("设置");
        imgBack.setVisibility(View.GONE);
        // With no extras, nickName and userIcon stay null and setText(null) leaves the nickname
        // field empty.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            sharedSdkUserInfoBean = (SharedSdkUserInfoBean) bundle.getSerializable("sharedSdkUserInfoBean");
            nickName = sharedSdkUserInfoBean.getUserName();
            userIcon = sharedSdkUserInfoBean.getUserIcon();
        }
        imageLoader = ImageLoader.getInstance();
        //初始化默认
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        //显示头像网址
        imageLoader.displayImage(userIcon, imgIcon);
        etNickName.setText(nickName);
    }

    @Override
    protected void initListener() {
        imgIcon.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int resId) {
        // Handles clicks on the two clickable views: the avatar and the confirm button.
        switch (resId) {
            // Both sheet items lead to the crop step; only the source of the image differs.
            case R.id.ci_third_login_head:
                //显示设置头像对话框
                new ActionSheetDialog(this).builder()
                        .setTitle("您希望如何设置头像?")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍摄新照片", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startCamera();
                                    }
                                })
                        .addSheetItem("从照片库选取", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //接收返回图片路径
                                        imgPath = createMediaFile(ThridLoginHeadNickNameActivity.this)[0].getAbsolutePath();
                                        // createMediaFile is called twice, and each call stamps
                                        // names with the current second, so a call that crosses a
                                        // second boundary gives two different stamps; only
                                        // cropPath is used afterwards, since onNewIntent
                                        // overwrites imgPath with the album's path.
                                        cropPath = createMediaFile(ThridLoginHeadNickNameActivity.this)[1].getAbsolutePath();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("single", true);
                                        bundle.putString("clazz", "ThridLoginHeadNickNameActivity");
                                        // An album pick comes back through onNewIntent with code
                                        // 100 and a "paths" list.
                                        startBaseActivity(AlbumActivity.class, true, bundle);
                                    }
                                }).show();
                break;
            case R.id.tv_third_login_confirm:
                // An avatar must be showing before anything is sent; if the remote image never
                // loaded, confirm stops here.
                if (imgIcon.getDrawable() == null) {
                    ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, "请设置头像");
                    return;
                }
                // Trimmed, so a nickname of only spaces counts as empty.
                nickName = etNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, "请输入昵称");
                } else {
                    // 检查昵称是否合格
                    if (!CheckNicknameUtil.CheckNickname(ThridLoginHeadNickNameActivity.this, nickName)) {
                        // A rejected nickname sends no request at all.
                        return;
                    }
                    // An untouched remote avatar skips the upload and goes straight to the avatar
                    // request. Both branches need a login session, and without one only the login
                    // dialog is shown.
                    if (netIcon) {
                        if (UserInfoDao.isLogin()) {
                            setServerWcover(userIcon);
                        } else {
                            LoginDialogUtils.showLoginJoinDialog(ThridLoginHeadNickNameActivity.this, null);
                        }
                    } else {
                        uploadAvatar();
                    }
                }
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // A one-element list holding the cropped image.
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(cropPath);
        // The loading dialog is dismissed in both onSuccess and onFailure.
        LoadingDialogUtils.showLoadingDialog(ThridLoginHeadNickNameActivity.this, "正在设置头像");
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.WCOVER, filePaths, new UpLoadFileUtils.OnUpLoadFileListener() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(UpLoadFileBean upLoadFileBean) {
                LoadingDialogUtils.dismissLoadingDialog();
                // Code 0 means success; a null bean falls through to the generic failure toast.
                if (upLoadFileBean != null && upLoadFileBean.getCode() == 0) {
                    ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, "上传成功");
                    // The first returned URL becomes userIcon, and setServerWcover sends it and
                    // saves it locally.
                    userIcon = upLoadFileBean.getData().get(0);
                    if (UserInfoDao.isLogin()) {
                        setServerWcover(userIcon);
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(ThridLoginHeadNickNameActivity.this, null);
                    }
                } else {
                    ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, upLoadFileBean != null ? upLoadFileBean.getErrmsg() : "上传失败");
                }
            }

            @Override
            public void onFailure(String errorString) {
                LoadingDialogUtils.dismissLoadingDialog();
                ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, "" + errorString);
            }
        });
    }

    /**
     * 设置服务器上的头像
     */
    private void setServerWcover(final String userAvatar) {
        // First step of the server chain: prepareData builds the request from the avatar URL and
        // the session id, and postExecute parses the reply. Both callers pass userIcon, so the
        // value stored on success matches the value sent.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetAvatar(userAvatar, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorString, String resultString) {
                if (isSuccess) {
                    //上传头像成功,并且保存头像地址
                    RspParamsBean mAvatar = RspUserDao.rspUserSetAvatar(resultString);
                    if (mAvatar != null && mAvatar.getCode() == 0) {
                        UserInfoDao.setUserIcon(userIcon);
                        // The nickname is only sent after the avatar is accepted, so a failed
                        // avatar request leaves the nickname unchanged on the server.
                        setServerNickName();
                    } else {
                        ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, mAvatar != null ? "" + mAvatar.getErrmsg() : "设置头像失败");
                    }
                } else {
                    ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, "" + errorString);
                }
            }
        });

    }

    /**
     * 设置昵称
     */
    private void setServerNickName() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Reads the nickName field trimmed in processCilck, not the live text of the
                // field.
                return ReqUserDao.reqUserSetNickName(nickName, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorString, String resultString) {
                if (isSuccess) {
                    //上传昵称成功,并且保存昵称
                    RspParamsBean mNickName = RspUserDao.rspUserSetNickName(resultString);
                    // Same success rule as the avatar reply: a non-null bean with code 0.
                    if (mNickName != null && mNickName.getCode() == 0) {
                        UserInfoDao.setUserNickName(nickName);
                        //选择标签
                        startBaseActivity(SelectLabelsActiviy.class, true);
                        MirivexApplication.emptyActivity();
                        finishSubActivity(true);
                    } else {
                        ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, mNickName != null ? "" + mNickName.getErrmsg() : "设置昵称失败");
                    }
                } else {
                    ToastUtils.showMToast(ThridLoginHeadNickNameActivity.this, "" + errorString);
                }
            }
        });

    }

    /**
     * 启动照相机
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing happens and the paths keep their earlier
        // values.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File[] imgFiles = createMediaFile(this);
            imgPath = imgFiles[0].getAbsolutePath();
            cropPath = imgFiles[1].getAbsolutePath();
            // With EXTRA_OUTPUT the camera writes the full image to imgFiles[0] rather than
            // returning a small thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFiles[0]));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 创建文件夹
     */
    private static File[] createMediaFile(Context context) {
        String state = Environment.getExternalStorageState();
        File saleDir;
        // Uses external storage when it is mounted, otherwise this app's cache directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {//media存在
            saleDir = Environment.getExternalStorageDirectory();
        } else {//没有外部储存媒介，使用内存储存
            saleDir = context.getCacheDir();
        }
        // Both files go into DCIM/Camera under the chosen root, and the directory is created first
        // if it does not exist.
        File dcimDir = new File(saleDir.getAbsolutePath() + "/DCIM/Camera/");
        if (!dcimDir.exists()) {
            dcimDir.mkdirs();
        }

        // The stamp has the form _yyyyMMdd_HHmmss_, giving a pair such as _yyyyMMdd_HHmmss_.jpeg
        // and _yyyyMMdd_HHmmss__crop.jpeg in the same directory.
        String timeStamp = "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                .format(new Date()) + "_";
        File imgFile = new File(dcimDir, timeStamp + ".jpeg");
        File cropFile = new File(dcimDir, timeStamp + "_crop.jpeg");
        // Index 0 is the source image and index 1 is the crop target; callers rely on this order.
        return new File[]{imgFile, cropFile};
    }

    /**
     * 裁剪
     */
    private void crop(Uri uri) {
        //裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks a system crop activity for a square 1:1 selection scaled to 250 by 250 pixels and
        // saved as JPEG.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后的图片尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 不使用人脸识别
        // No bitmap comes back in the result intent; the cropped image is read from cropPath
        // instead.
        intent.putExtra("return-data", false);
        File cropImg = new File(cropPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropImg));
        //发送裁剪信号
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any intent without code 100 returns early, so super.onNewIntent is not called for it.
        int code = intent.getIntExtra("code", -1);
        switch (code) {
            //头像来源于本地图库
            case 100:
                final ArrayList<String> path = intent.getStringArrayListExtra("paths");
                // An empty or absent list leaves the current avatar untouched.
                if (path != null && path.size() != 0) {

                    imgPath = path.get(0);
                    // The album returns a plain path, so it is made into a file URI for the crop
                    // intent.
                    Uri uri = Uri.parse("file://" + imgPath);
                    crop(uri);
                }
                break;
            default:
                return;
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app can cause this activity to be recreated, and onActivityResult
        // still needs both paths, so they are saved here.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // imgPath was set in startCamera, or restored if the activity was recreated
                    // meanwhile.
                    File imgFile = new File(imgPath);
                    if (imgFile.exists()) {
                        // The new photo is announced to the media scanner so it shows up in the
                        // gallery.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(imgFile);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        //开始执行裁剪操作
                        Uri uri = Uri.parse("file://" + imgPath);
                        crop(uri);
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    //加载裁剪后头像
                    imageLoader.displayImage("file://" + cropPath, imgIcon);
                    netIcon = false;
                }
                break;
        }
        // Cancelled or unknown results fall through to the base handling without changing any
        // state.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorString, String resultString) {

    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorString, String resultString) {

    }
}
