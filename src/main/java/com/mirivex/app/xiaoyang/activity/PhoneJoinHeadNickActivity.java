/*
 * Lets a user who has just entered a phone number, password and verification code choose an avatar
 * and a nickname, then finishes sign-up. The avatar can come from the camera (startCamera, then
 * onActivityResult) or from AlbumActivity, which returns through onNewIntent. Both routes pass the
 * image to the system crop activity, which writes its output to cropPath. Confirming checks the
 * cropped file and the nickname, then runs a chain of requests, each started from the previous
 * one's success: joinServer, uploadAvatar, setServerWcover, setServerNickName. The registered flag
 * lets a later confirm skip registration and start again at the upload.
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
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PhoneJoinHeadNickActivity extends BaseActivity{
    private ImageView imgBack;
    private CircleImageView circleImageView;
    private EditText etNickName;
    private TextView tvNext;
    private ImageLoader imageLoader;
    private String mobileNo;
    private String password;
    private String verifyCode;
    private String nickName;
    /**
     * Full-size source image: the camera's output file, or the album's chosen path once
     * onNewIntent receives it.
     */
    private String imgPath;
    /**
     * Target of the crop activity. It is set before cropping starts, so it can name a file that
     * does not exist yet; the confirm check relies on this.
     */
    private String cropPath;
    /**
     * Server-side path from the upload response. setServerWcover sends it, and it is then stored
     * locally as the user icon.
     */
    private String cropServerPath;
    /**
     * Tags from the registration response, handed to PilotUtils.isNeedToSelectTags once the
     * nickname is saved.
     */
    private String tags;
    /**
     * True after registration succeeds, so that a confirm after a failed upload, avatar or
     * nickname step goes straight to uploadAvatar instead of registering the same number again.
     */
    private boolean registered;
    /**
     * Request codes that onActivityResult uses to tell crop results (102) from camera results
     * (101).
     */
    private final int PHOTO_REQUEST_CUT = 102;
    private final int REQUEST_CAMERA = 101;

    /**
     * These base-class request hooks build no request and ignore results; this screen starts its
     * own requests through LoadingUtils.loading and UpLoadFileUtils.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean serverCallBack, String sError, String sResult) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean serverCallBack, String sError, String sResult) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_join_head_nickname);
        setBaseActivityTitleVisible(true);
        // The shared ImageLoader must be initialised before onActivityResult calls displayImage on
        // the cropped file.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        circleImageView = (CircleImageView) findViewById(R.id.ci_join_phone_head);
        etNickName = (EditText) findViewById(R.id.et_join_phone_nickname);
        tvNext = (TextView) findViewById(R.id.tv_join_phone_confirm);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("头像与昵称");
        imgBack.setVisibility(View.VISIBLE);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The credentials come from the previous step. If the extras are missing, they stay null
        // and are passed unchanged into the register request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobileNo = bundle.getString("mobileNo");
            password = bundle.getString("password");
            verifyCode = bundle.getString("verifyCode");
        }
    }
    @Override
    protected void processCilck(int vId) {
        switch (vId){
            case R.id.img_base_left:
                finishSubActivity(true);

                break;
            case R.id.ci_join_phone_head:
                // Both sheet items lead to crop(), which fills cropPath; the sheet closes on an
                // outside touch but not through a cancel action.
                new ActionSheetDialog(this).builder().setTitle("您希望如何设置头像?").setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("拍摄新照片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startCamera();
                            }
                        }).addSheetItem("从照片库选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // On this route only cropPath is used later, because imgPath is replaced
                        // by the album's chosen path in onNewIntent.
                        imgPath = createMediaFile(PhoneJoinHeadNickActivity.this)[0].getAbsolutePath();
                        cropPath = createMediaFile(PhoneJoinHeadNickActivity.this)[1].getAbsolutePath();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("single",true);
                        bundle.putString("clazz","PhoneJoinHeadNickActivity");
                        // The album's choice comes back through onNewIntent as a "paths" list with
                        // a "code" extra of 100.
                        startBaseActivity(AlbumActivity.class,true,bundle);
                    }
                }).show();

                break;
            case R.id.tv_join_phone_confirm:
                // cropPath is set as soon as a source is chosen, so the cropped file must also
                // exist before it can be used.
                if (TextUtils.isEmpty(cropPath) || !new File(cropPath).exists()) {
                    ToastUtils.showMToast(this,"请设置头像");
                    return;
                }
                // The nickname is taken exactly as typed. If CheckNicknameUtil rejects it, the
                // method returns here without starting any request.
                nickName = etNickName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showMToast(this,"请输入昵称");
                    return;
                }
                if (!CheckNicknameUtil.CheckNickname(this,nickName)) {
                    return;
                }
                if (registered) {
                    uploadAvatar();
                } else {
                    joinServer();
                }
                break;
        }
    }

    /**
     * Registers the account with the phone, password, nickname, verification code and the
     * analytics channel. On code 0 it saves the user info, keeps the tags, sets registered and
     * continues directly to uploadAvatar. Any other code shows the server's errmsg, and a failed
     * call shows nothing.
     */
    private void joinServer() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                String channel = AnalyticsConfig.getChannel(PhoneJoinHeadNickActivity.this);
                return ReqUserDao.reqRegister(mobileNo,password,nickName,verifyCode,channel);
            }

            @Override
            public void postExecute(boolean callBackStatus, String callBackError, String result) {
                if(callBackStatus){
                    RspParamsBean rspParamsBean = RspUserDao.rspRegister(result);
                    if (rspParamsBean.getCode() == 0) {
                        ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,"注册成功");
                        RspUserRegisterBean rspUserRegisterBean = (RspUserRegisterBean) rspParamsBean.getData();
                        tags = rspUserRegisterBean.getUser().getTags();
                        // User info is saved before uploadAvatar because the upload and the later
                        // calls read the session id from UserInfoDao.
                        PilotUtils.setUserInfo(rspUserRegisterBean,PhoneJoinHeadNickActivity.this);
                        registered = true;
                        uploadAvatar();
                    } else {
                        ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,""+rspParamsBean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * Uploads only the cropped file as type WCOVER, under a loading dialog that both callbacks
     * dismiss. Upload progress is ignored. If the response is null or has a non-zero code, a toast
     * with its errmsg is shown (empty for null).
     */
    private void uploadAvatar() {//上传头像
        ArrayList<String> strings = new ArrayList<>();
        strings.add(cropPath);
        LoadingDialogUtils.showLoadingDialog(PhoneJoinHeadNickActivity.this, "正在设置头像");
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.WCOVER, strings, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onLoading(long count, long current, boolean done) {


            }

            @Override
            public void onSuccess(UpLoadFileBean upLoadFileBean) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (upLoadFileBean != null && upLoadFileBean.getCode() == 0) {
                    ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,"上传成功");
                    // Exactly one file was sent, so the first entry in the returned list is its
                    // server path.
                    cropServerPath = upLoadFileBean.getData().get(0);
                    // If UserInfoDao no longer reports a login, the login/join dialog is shown
                    // instead of saving the avatar, and the nickname step is skipped.
                    if (UserInfoDao.isLogin()) {
                        setServerWcover(cropServerPath);
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(PhoneJoinHeadNickActivity.this,null);
                    }
                } else {
                    ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,upLoadFileBean != null ? upLoadFileBean.getErrmsg() : "");
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialogUtils.dismissLoadingDialog();
                ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,""+msg);
            }
        });
    }

    /**
     * Saves the uploaded path as the account avatar. On code 0 it mirrors the path into
     * UserInfoDao and continues with the nickname. On any failure it shows the error and stops;
     * registered stays true, so the next confirm uploads again.
     */
    private void setServerWcover(final String wcover) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetAvatar(wcover, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean callBackStatus, String callBackError, String result) {
                if (callBackStatus) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSetAvatar(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        UserInfoDao.setUserIcon(cropServerPath);
                        setServerNickName();
                    } else {
                        ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,""+(rspParamsBean != null ? rspParamsBean.getErrmsg() : ""));
                    }
                } else {
                    ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,""+callBackError);
                }
            }
        });
    }

    /**
     * Final step. It saves the nickname on the server and locally, lets PilotUtils act on the
     * registration tags, calls MirivexApplication.emptyActivity and closes this screen. On failure
     * it shows the error, and the next confirm repeats the upload and avatar steps before this
     * one.
     */
    private void setServerNickName() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetNickName(nickName, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean callBackStatus, String callBackError, String result) {
                if (callBackStatus) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSetNickName(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        UserInfoDao.setUserNickName(nickName);
                        PilotUtils.isNeedToSelectTags(tags,PhoneJoinHeadNickActivity.this);
                        MirivexApplication.emptyActivity();
                        finishSubActivity(true);
                    } else {
                        ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,""+(rspParamsBean != null ? rspParamsBean.getErrmsg() : ""));
                    }
                } else {
                    ToastUtils.showMToast(PhoneJoinHeadNickActivity.this,""+callBackError);
                }
            }
        });

    }


    /**
     * 开启相机
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is started only when some app can handle the capture intent; otherwise the
        // tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File[] file = createMediaFile(this);
            imgPath = file[0].getAbsolutePath();
            cropPath = file[1].getAbsolutePath();
            // 将保存图片的路径作为Intent的Extra传入相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file[0]));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 生成一对临时的图片文件(原图和裁剪图)
     * @return 图片文件
     */
    private static File[] createMediaFile(Context context){
        // Uses external storage if it is mounted and the app cache directory if not, and creates
        // DCIM/Camera under it when that directory is missing. Only paths are built here; no image
        // files are created.
        File dir;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            dir = Environment.getExternalStorageDirectory();
        } else{
            dir = context.getCacheDir();
        }
        String dirPath = dir.getAbsolutePath();
        File dirFile = new File(dirPath+"/DCIM/Camera/");
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The name is a yyyyMMdd_HHmmss stamp wrapped in underscores, so the pair is NAME.jpeg and
        // NAME_crop.jpeg. Two calls in the same second give the same names.
        String fileName = "_"+sdf.format(new Date())+"_";
        File file = new File(dirFile,fileName+".jpeg");
        File file1 = new File(dirFile,fileName+"_crop.jpeg");
        return new File[]{file,file1};
    }
    /**
     * 调用系统的裁剪,拍照和相册选取的图片都会裁剪为250x250
     */
    private void crop(Uri uri){
        // With return-data set to false, the result is not sent back as a bitmap in the result
        // intent; the crop app writes a JPEG to cropPath, and onActivityResult only receives
        // PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);

        intent.putExtra("outputX",250);
        intent.putExtra("outputY",250);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection",true);
        intent.putExtra("return-data",false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
    /**
     * 处理回调
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // When the code extra is 100 and the paths list is non-empty, the first path is cropped.
        // Any other code returns early, without passing the intent to super.
        int code = intent.getIntExtra("code", -1);
        switch (code) {
            case 100:
                ArrayList<String> img = intent.getStringArrayListExtra("paths");
                if (img != null && img.size() != 0) {
                    imgPath = img.get(0);
                    crop(Uri.parse("file://" + imgPath));
                }
                break;
            default:
                return;
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The system may destroy this activity while the camera or crop app is in front. Saving
        // the paths lets onActivityResult find the photo and the crop target after it is
        // recreated.
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
        outState.putString("cropPath", cropPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imgPath = savedInstanceState.getString("imgPath");
        cropPath = savedInstanceState.getString("cropPath");
    }

    /**
     * 对用户选择或拍照返回后处理使用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful camera result whose file exists, the photo is announced to the media
        // scanner and then cropped. A successful crop is shown in the round image view. Cancelled
        // results change nothing, so cropPath can point at a missing file, which the confirm check
        // then rejects.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    File f = new File(imgPath);
                    if (f.exists()) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                        //图片存储成功后裁剪
                        crop(Uri.parse("file://"+imgPath));
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    //显示
                    imageLoader.displayImage("file://"+cropPath,circleImageView);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
