/*
 * Collects an avatar photo, a nickname and a user type (musician or band) once sign-up is done,
 * then pushes them to the server. The photo comes either from the camera (startActivityForResult,
 * then crop) or from AlbumActivity, which comes back through onNewIntent and is also cropped.
 * Tapping the next arrow runs one of three paths: a third-party login (platform true), a first
 * self-registration (register, upload, set avatar, set type), or a later edit when
 * GlobleStateLyric.haveTags is set. The shared fields imgPath, cropPath, cropServerPath, netIcon
 * and registered carry state between these asynchronous callbacks, so the order of calls depends
 * on them.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserRegisterBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SharedSdkUserInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.listener.TypeViewListener;
import com.mirivex.app.xiaoyang.utils.CheckNicknameUtil;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.HeadAndNicknameTypeView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Also acts as the TypeViewListener of HeadAndNicknameTypeView, so the type toggle writes straight
 * into the type field that setType later sends.
 */
public class HeadAndNickNameV2Activity extends Activity implements View.OnClickListener, TypeViewListener {

    private static final String TAG = "HeadAndNickNameV2Activi";
    private CircleImageView ccUserIcon;
    private ImageView imgGoAhead;
    /**
     * Both paths come from createMediaFile and are saved in onSaveInstanceState, so they survive
     * if the activity is recreated while the camera or crop screen is in front.
     */
    private String imgPath;//本地拍摄图片地址路径
    private String cropPath; //裁剪图
    /**
     * Request codes that onActivityResult uses to tell the crop result (102) from the camera
     * result (101).
     */
    private static final int PHOTO_REQUEST_CUT = 102;// 截图
    private static final int REQUEST_CAMERA = 101;// 拍照
    private String email;
    private String emailPassword;
    private String nickName;
    /**
     * Read from the launching intent's extras in initData; it chooses which branch the next-arrow
     * click takes.
     */
    private boolean platform; //第三方登录  false为自主注册
    private String verify;
    private SharedSdkUserInfoBean sharedSdkUserInfoBean;
    /**
     * Remote avatar URL. On the third-party path it starts as the provider's icon; a successful
     * upload replaces it with the URL the server returns.
     */
    private String cropServerPath;
    /**
     * Becomes true after joinServer succeeds, so a later tap (for example after an upload failure)
     * skips registration and only uploads the avatar again.
     */
    private boolean registered;
    private EditText etNickName;
    private ImageLoader imageLoader;
    private HeadAndNicknameTypeView typeView;
    private final int TYPE_MUSICIAN = 1; //音乐人
    private final int TYPE_BAND = 2; //娱乐公司、乐队
    /**
     * Sent to the server by setType; toggle switches it between 1 and 2.
     */
    private int type = TYPE_MUSICIAN;// 选择的乐理人 1,娱乐公司、乐队2
    /**
     * Stays true while the shown avatar is the remote third-party icon; a finished crop sets it to
     * false, which makes the third-party path upload the local crop instead of reusing
     * cropServerPath.
     */
    private boolean netIcon = true; //用来判断是否需要更新头像
    /**
     * Tag string from the registration response, handed to PilotUtils.isNeedToSelectTags after the
     * type is saved.
     */
    private String tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), HeadAndNickNameV2Activity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_head_nickname_v2);
        initView();
        initListener();
        initData();
        // Restored after initView/initData have run, and only when the activity is being
        // recreated, so a fresh launch starts with no photo paths.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
            cropPath = savedInstanceState.getString("cropPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo paths so onActivityResult can still find the captured and
        // cropped files after recreation.
        outState.putString("imgPath", imgPath);
        outState.putString("cropPath", cropPath);
    }

    private void initView() {
        ccUserIcon = (CircleImageView) findViewById(R.id.circle_user_icon);
        imgGoAhead = (ImageView) findViewById(R.id.img_go_ahead);
        etNickName = (EditText) findViewById(R.id.et_phone_join_v2_nickname);
        typeView = (HeadAndNicknameTypeView) findViewById(R.id.type);
    }

    private void initListener() {
        ccUserIcon.setOnClickListener(this);
        imgGoAhead.setOnClickListener(this);
        typeView.setListener(this);
    }

    @Override
    public void toggle(boolean isSelected) {
        if (isSelected) {
            type = TYPE_BAND;
        } else {
            type = TYPE_MUSICIAN;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_user_icon:
                // The sheet offers two sources. The camera sets up its own file pair in
                // startCamera; the album option prepares the paths here.
                new ActionSheetDialog(HeadAndNickNameV2Activity.this)
                        .builder()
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
                                        // cropPath is where the crop screen will later write.
                                        // imgPath is replaced in onNewIntent by whatever photo the
                                        // album returns.
                                        imgPath = createMediaFile(HeadAndNickNameV2Activity.this)[0].getAbsolutePath();
                                        cropPath = createMediaFile(HeadAndNickNameV2Activity.this)[1].getAbsolutePath();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("single", true);
                                        bundle.putString("clazz", "HeadAndNickNameV2Activity");
                                        // Started with startActivity rather than for a result. The
                                        // chosen path arrives later through onNewIntent, carrying
                                        // code 100.
                                        Intent intent = new Intent(HeadAndNickNameV2Activity.this, AlbumActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }).show();
                break;
            case R.id.img_go_ahead:
                // Third-party path. A loaded drawable is required instead of a local file, because
                // the avatar may still be the provider's remote icon.
                if (platform) {
                    if (ccUserIcon.getDrawable() == null) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "请设置头像");
                        return;
                    }
                    nickName = etNickName.getText().toString().trim();

                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "请输入昵称");
                        return;
                    } else if (!CheckNicknameUtil.CheckNickname(HeadAndNickNameV2Activity.this, nickName)) {
                        return;
                    }

                    // The nickname request is only sent with a valid session and is not awaited,
                    // so it runs alongside the avatar step below.
                    if (UserInfoDao.isLogin()) {
                        setServerNickName();
                    }

                    //提交已经有头像的
                    if (netIcon) {
                        // netIcon true means the user kept the provider's icon, so its URL is set
                        // on the server directly without an upload. setServerWcover then chains
                        // into setType.
                        if (UserInfoDao.isLogin()) {
                            setServerWcover(cropServerPath);
                        } else {//如果登录状态被清除了，需要展示登录弹框
                            LoginDialogUtils.showLoginJoinDialog(this, null);
                        }
                    } else {//需要上传头像
                        // A new local crop exists, so it is uploaded first. uploadAvatar continues
                        // into setServerWcover and then setType.
                        uploadAvatar();
                    }
                } else {//自己注册
                    LogUtils.error(TAG, "7");
                    // Self-registration path. A cropped file must really exist on disk, not just a
                    // path, because that file is what gets uploaded.
                    if (TextUtils.isEmpty(cropPath) || !new File(cropPath).exists()) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "请设置头像");
                        return;
                    }

                    nickName = etNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "请输入昵称");
                        return;
                    } else if (!CheckNicknameUtil.CheckNickname(HeadAndNickNameV2Activity.this, nickName)) {
                        return;
                    }
                    // Without tags this is the first pass through sign-up. It registers once, then
                    // every later tap only repeats the upload, guarded by registered.
                    if (!GlobleStateLyric.haveTags) {
                        if (registered) {
                            uploadAvatar();
                        } else {
                            joinServer();
                        }
                    } else {
                        //四种情况
                        if (TextUtils.equals(UserInfoDao.getUserinfoNickName(), nickName) && TextUtils.equals(UserInfoDao.getUserInfoIcon(), "file://" + cropPath)) {
                            //4
                        } else if (TextUtils.equals(UserInfoDao.getUserinfoNickName(), nickName) && !TextUtils.equals(UserInfoDao.getUserInfoIcon(), "file://" + cropPath)) {
                            //3
                            if (!TextUtils.isEmpty(cropPath)) {
                                UserInfoDao.setUserIcon("file://" + cropPath);
                            }
                            uploadedAvatar();
                        } else if (!TextUtils.equals(UserInfoDao.getUserinfoNickName(), nickName) && TextUtils.equals(UserInfoDao.getUserInfoIcon(), "file://" + cropPath)) {
                            //2
                            if (!TextUtils.isEmpty(nickName)) {
                                // Case 2: only the nickname changed, so it is stored locally and
                                // sent to the server. The avatar is left alone.
                                UserInfoDao.setUserNickName(nickName);
                            }
                            setServerNickName();
                        } else {
                            //1
                            if (!TextUtils.isEmpty(nickName)) {
                                // Case 1: both values changed, so both are stored locally, then
                                // the nickname request and the avatar upload are started one after
                                // the other, without waiting for each other.
                                UserInfoDao.setUserNickName(nickName);
                            }
                            if (!TextUtils.isEmpty(cropPath)) {
                                UserInfoDao.setUserIcon("file://" + cropPath);
                            }
                            setServerNickName();
                            uploadedAvatar();
                        }
                        // Runs after any of the four cases. If no tags are stored for the user,
                        // the tag picker opens next with a right-to-left slide.
                        if (TextUtils.isEmpty(UserInfoDao.getUserTags())) {
                            Intent intent = new Intent(HeadAndNickNameV2Activity.this, BandTagsActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加入服务器
     */
    private void joinServer() {
        // Registers the email account using the address, password, verify code and nickname from
        // this screen, plus the analytics channel. On code 0 it saves the user, keeps the tags and
        // moves straight on to the avatar upload. When the network call fails, nothing is shown.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                String channel = AnalyticsConfig.getChannel(HeadAndNickNameV2Activity.this);
                return ReqUserDao.reqRegister(email, emailPassword, nickName, verify, channel);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspRegister(result);
                    if (rspParamsBean.getCode() == 0) {
                        //成功
                        RspUserRegisterBean data = (RspUserRegisterBean) rspParamsBean.getData();
                        // Kept so that setType can decide later whether tag selection is still
                        // needed.
                        HeadAndNickNameV2Activity.this.tags = data.getUser().getTags();
                        //保存用户信息
                        PilotUtils.setUserInfo(data, HeadAndNickNameV2Activity.this);
                        registered = true;
                        uploadAvatar();
                    } else {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + rspParamsBean.getErrmsg());
                    }
                }
            }
        });
    }


    private void initData() {
        // Extras come from the previous sign-up screen. Without a bundle every field keeps its
        // default, so platform stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            email = bundle.getString("email");
            emailPassword = bundle.getString("emailPassword");
            platform = bundle.getBoolean("platform");
            verify = bundle.getString("verifyCode");
            if (platform) {
                // For a third-party login, the provider's name and icon are used to prefill the
                // nickname field and the avatar.
                sharedSdkUserInfoBean = (SharedSdkUserInfoBean) bundle.getSerializable("sharedSdkUserInfoBean");
                if (sharedSdkUserInfoBean != null) {
                    nickName = sharedSdkUserInfoBean.getUserName();
                    cropServerPath = sharedSdkUserInfoBean.getUserIcon();
                    imageLoader = ImageLoader.getInstance();
                    // The loader is initialized with the default configuration before the first
                    // displayImage call, which draws the provider icon into ccUserIcon.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(HeadAndNickNameV2Activity.this));
                    imageLoader.displayImage(cropServerPath, ccUserIcon);
                    etNickName.setText(nickName + "");
                    if (!TextUtils.isEmpty(nickName)) {
                        // Puts the cursor after the prefilled name, for example at index 4 for a
                        // four-character name. This is skipped when the name is empty.
                        etNickName.setSelection(nickName.length());
                    }
                }
            }
        }
    }

    /**
     * 头像上传
     */
    private void uploadAvatar() {
        // Uploads the single local crop as a WCOVER file under the current session id. On code 0
        // it takes the first returned URL and, if the user is still logged in, sets it as the
        // avatar, which then leads into setType. A null bean only closes the dialog.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(cropPath);
        LoadingDialogUtils.showLoadingDialog(this, "正在设置头像");
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.WCOVER, urls, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean bean) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (bean != null && bean.getCode() == 0) {
                    cropServerPath = bean.getData().get(0);
                    if (UserInfoDao.isLogin()) {
                        setServerWcover(cropServerPath);
                    } else {//如果登录状态被清除了，需要展示登录弹框
                        LoginDialogUtils.showLoginJoinDialog(HeadAndNickNameV2Activity.this, null);
                    }
                } else if (bean != null) {
                    ToastUtils.showMToast(HeadAndNickNameV2Activity.this, bean.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialogUtils.dismissLoadingDialog();
                ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * 头像上传
     */
    private void uploadedAvatar() {
        // Same upload as uploadAvatar, but it finishes in setUpedServerWcover, which leaves out
        // setType. It is used when an existing user edits the avatar.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(cropPath);
        LoadingDialogUtils.showLoadingDialog(this, "正在设置头像");
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.WCOVER, urls, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean bean) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (bean != null && bean.getCode() == 0) {
                    cropServerPath = bean.getData().get(0);
                    if (UserInfoDao.isLogin()) {
                        setUpedServerWcover(cropServerPath);
                    } else {//如果登录状态被清除了，需要展示登录弹框
                        LoginDialogUtils.showLoginJoinDialog(HeadAndNickNameV2Activity.this, null);
                    }
                } else if (bean != null) {
                    ToastUtils.showMToast(HeadAndNickNameV2Activity.this, bean.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialogUtils.dismissLoadingDialog();
                ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * 设置服务器头像
     *
     * @param cropServerPath 头像服务器路径
     */
    private void setServerWcover(final String cropServerPath) {
        // Asks the server to use the given URL as the avatar. On code 0 it stores the URL locally
        // and then sends the user type. Every shown caller passes the cropServerPath field itself,
        // so the parameter and the field stored on success hold the same URL.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetAvatar(cropServerPath, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSetAvatar(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        UserInfoDao.setUserIcon(HeadAndNickNameV2Activity.this.cropServerPath);
                        setType();
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + error);
                }
            }
        });
    }

    /**
     * 设置服务器头像
     *
     * @param cropServerPath 头像服务器路径
     */
    private void setUpedServerWcover(final String cropServerPath) {
        // Same avatar request as setServerWcover, but it stops after storing the URL locally and
        // sends no type.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetAvatar(cropServerPath, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSetAvatar(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        UserInfoDao.setUserIcon(HeadAndNickNameV2Activity.this.cropServerPath);
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + error);
                }
            }
        });
    }

    /**
     * 设置服务器昵称
     */
    private void setServerNickName() {

        // prepareData reads the nickName field when the request is built, so it sends whatever
        // onClick last stored there. The local copy is only updated after the server answers with
        // code 0.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetNickName(nickName, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSetNickName(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        UserInfoDao.setUserNickName(HeadAndNickNameV2Activity.this.nickName);
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "" + error);
                }
            }
        });
    }

    /**
     * Does nothing if no app on the device can take a photo. Otherwise it reserves the file pair
     * and asks the camera to write the full image to the first file through EXTRA_OUTPUT.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File[] paths = createMediaFile(this);
            imgPath = paths[0].getAbsolutePath();
            cropPath = paths[1].getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(paths[0]));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Uses external storage when it is mounted and the app cache otherwise, always under
     * DCIM/Camera, creating the folder if needed. For a timestamp S in yyyyMMdd_HHmmss form, it
     * returns "_S_.jpeg" for the photo and "_S__crop.jpeg" for the crop.
     */
    private static File[] createMediaFile(Context context) {
        File path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            path = Environment.getExternalStorageDirectory();
        else
            path = context.getCacheDir();

        File parent = new File(path.getAbsolutePath() + "/DCIM/Camera/");
        if (!parent.exists())
            parent.mkdirs();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = "_" + sdf.format(new Date()) + "_";

        return new File[]{new File(parent, timeStamp + ".jpeg"), new File(parent, timeStamp + "_crop.jpeg")};
    }


    /**
     * Asks the system crop screen for a square 1:1 crop scaled to 250x250 JPEG. With return-data
     * false the result is written to the EXTRA_OUTPUT file at cropPath instead of coming back
     * inside the intent.
     */
    private void crop(Uri uri) {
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


        // Without a crop target the crop screen is never started, so no PHOTO_REQUEST_CUT result
        // arrives and the avatar stays unchanged.
        if (!TextUtils.isEmpty(cropPath)) {
            Uri cropUri = Uri.fromFile(new File(cropPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The album comes back here. Only code 100 is handled; any other value returns early,
        // before super.onNewIntent is called.
        int code = intent.getIntExtra("code", -1);
        if (code != 100) return;
        ArrayList<String> paths = intent.getStringArrayListExtra("paths");
        // Only the first returned path is used, because the album was opened in single mode. An
        // empty or missing list leaves the current photo alone.
        if (paths != null && paths.size() != 0) {
            imgPath = paths.get(0);

            Uri uri = Uri.parse("file://" + imgPath);
            crop(uri);
        }

        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The captured file is checked because the camera may report success without
                    // writing it. If it exists, a media-scan broadcast makes it visible to gallery
                    // apps before cropping starts.
                    File file = new File(imgPath);
                    if (file.exists()) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        Uri uri = Uri.parse("file://" + imgPath);
                        crop(uri);
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    // Shows the finished crop from its file. Clearing netIcon makes the
                    // third-party path upload this crop instead of reusing the provider's icon.
                    Glide.with(getApplicationContext()).load("file://" + cropPath).into(ccUserIcon);
                    netIcon = false;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 添加用户类型
     */
    private void setType() {
        // Sends the chosen type (1 musician, 2 band) with the session id. On code 0 it stores the
        // type locally and lets PilotUtils decide, from the saved tags, whether tag selection is
        // still needed. A null response or a failed request shows nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqSetType(UserInfoDao.getUserInfoSid(), type);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean bean = RspUserDao.rspUserResetPass(result);
                    if (bean == null) return;
                    if (bean.getCode() == 0) {
                        ToastUtils.showMToast(HeadAndNickNameV2Activity.this, "设置昵称成功");
                        UserInfoDao.setIdentityType(type);
                        PilotUtils.isNeedToSelectTags(tags, HeadAndNickNameV2Activity.this);
                    }
                }
            }
        });

    }
}
