/*
 * Runs the real-name verification screen: it collects a photo of the user holding an ID card, a
 * real name, an ID number, an address and a short identity description, uploads the photo, then
 * submits the whole record to the server. The "FromFlag" intent extra picks the mode: 3 first
 * loads the stored record and only submits if something changed, 2 needs a login and queries the
 * user's author state, and 1 submits directly. A photo goes from an action sheet to the camera or
 * the album, then to the system cropper, then to the upload in onActivityResult. The returned
 * server URL is kept in uploadimg, and the confirm button of getPointDialog passes it to
 * UpLoadRealnameInfo. imgPath and cropPath are shared by these steps and survive activity
 * recreation through the saved instance state.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCustomTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserSaveRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAuthenticationBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.IDCardUtil;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpFileLoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.AuthenticationDialog;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.SheetItemColor;
import com.mirivex.app.xiaoyang.widget.AngentDemonstrationDialog;
import com.mirivex.app.xiaoyang.widget.PilotCertificationDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 *@Description: 用户实名认证
 */

public class CertificationActivity extends BaseActivity {

    /**
     * CheckData treats a non-null drawable here as "photo present"; it is set either by Glide from
     * the stored URL in mode 3 or by imageLoader after a successful upload.
     */
    private ImageView IDphoto;//身份证照片

    private RelativeLayout customtagLayout;//输入自定义标签

    private EditText etrealname;//真实姓名

    private EditText etcardID;//证件号

    private EditText etcontactAdd;//联系地址

    private EditText etcustomTag;//身份自定义

    /**
     * Hint over the photo area; it is hidden once a photo has been shown.
     */
    private TextView cardIDtext;//身份证提示
    /**
     * These four values are trimmed copies of the fields. CheckData, CheckDataisChange and
     * getRealnameInfo refresh them, and UpLoadRealnameInfo sends these copies rather than reading
     * the EditTexts.
     */
    private String realname;
    private String cardID;
    private String contactAdd;
    private String customtag;
    /**
     * The old values are filled only by getRealnameInfo (mode 3) and are the baseline for
     * CheckDataisChange. oldIDphoto is also sent as the photo URL when no new photo was uploaded.
     */
    private String oldIDphoto;//旧的身份证照片
    private String oldrealname;//旧的真实姓名
    private String oldcardID;//旧的证件号
    private String oldcontactAdd;//旧的联系地址
    private String oldcustomTag;//旧的身份自定义

    private TextView mBtnnext;//提交按钮

    private TextView mBtndemonstration;//查看证件样例
    private LinearLayout mLLayoutinfo2;

    /**
     * Set by initAuthorInfo and false until it answers. It only picks the message text in mode 2;
     * confirming either message submits the record.
     */
    private boolean original;//是否有3首原创,true:有

    /**
     * Request codes that tell onActivityResult whether the result is from the cropper (3) or from
     * the camera (101).
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 裁切结果

    /**
     * imgPath is the source image (a camera output or an album pick); cropPath is where the
     * cropper writes and is the file that gets uploaded.
     */
    private String imgPath;
    private String cropPath;

    private final int REQUEST_CAMERA = 101;

    private ImageLoader imageLoader;

    /**
     * Read only by CheckTableState: the first successful validation there shows the confirm
     * dialog, and later ones submit without it.
     */
    private boolean isFirstUse = true;//是否是第一次认证
    /**
     * Holds at most one server URL, because it is cleared before each add. Index 0 is what
     * UpLoadRealnameInfo submits.
     */
    private ArrayList<String> uploadimg = new ArrayList<String>();

    private ImageView iv_paper_play;

    //    认证   1:shop上跳转过来   2：部落，APP上同步的方法  3：成为音乐认证人

    private int fromFlag = 0;
    /**
     * Boxed flag that stays null until initAuthorInfo answers; only a false value triggers the
     * reminder dialog.
     */
    private Boolean state;

    /**
     * Kept as a field so onDestroy can dismiss and release it.
     */
    private AuthenticationDialog authenticationDialog;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_certification);

        mBtnnext = (TextView) findViewById(R.id.btn_next);
        mBtndemonstration = (TextView) findViewById(R.id.btn_demon);

        customtagLayout = (RelativeLayout) findViewById(R.id.rl_info4);
        IDphoto = (ImageView) findViewById(R.id.iv_default);
        etrealname = (EditText) findViewById(R.id.et_rname);
        etcardID = (EditText) findViewById(R.id.et_num);
        etcontactAdd = (EditText) findViewById(R.id.et_add);
        etcustomTag = (EditText) findViewById(R.id.et_des);
        cardIDtext = (TextView) findViewById(R.id.tv_info);
        mLLayoutinfo2 = (LinearLayout) findViewById(R.id.ll_details2);

        // The custom-tag input row is forced visible whatever the layout's default is.
        customtagLayout.setVisibility(View.VISIBLE);

        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

    }

    @Override
    protected void initData() {
        // FromFlag selects the mode. A value other than 1, 2 or 3 loads nothing, and the next
        // button then does nothing.
        fromFlag = getIntent().getExtras().getInt("FromFlag");
        print("跳转标志位" + String.valueOf(fromFlag));
        // Mode 3 prefills the form and the baseline values from the server.
        if (fromFlag == 3) {
            getRealnameInfo();
        }
        // Mode 2 without a login only shows the login dialog, so original stays false and state
        // stays null.
        if (fromFlag == 2) {
            if (UserInfoDao.isLogin()) {
                initAuthorInfo();
            } else {
                LoginDialogUtils.showLoginJoinDialog(CertificationActivity.this, null);
            }
        }
        // The loader is set up on every creation and displays the cropped local file after an
        // upload.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText("实名认证");
        setBaseActivityBottomOnClickListener(this);

        // INVISIBLE hides this section but keeps its space in the layout, unlike GONE.
        mLLayoutinfo2.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the bottom play icon with the global audio state each time the screen returns to
        // the foreground.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera or cropper may run while this activity is recreated, so the two paths are
        // saved here. Otherwise the result handlers would find them null.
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

    @Override
    protected void initListener() {
        IDphoto.setOnClickListener(this);

        mBtnnext.setOnClickListener(this);

        mBtndemonstration.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
    }


    /**
     * These BaseActivity hooks have empty bodies; this screen sends each of its requests through
     * LoadingUtils.loading instead.
     */
    @Override
    protected void partPostExecute(boolean success, String errorMsg, String response) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean success, String errorMsg, String response) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void processCilck(int id) {

        // Routes clicks by view id. The next button branches on fromFlag and returns from inside
        // each mode.
        switch (id) {
            case R.id.btn_demon://查看照片例子
                getDemonstrationDialog();
                break;
            case R.id.btn_next:// 下一步
                // Mode 1 validates the form, then shows the confirm dialog; the actual submission
                // happens when that dialog is confirmed.
                if (fromFlag == 1) {//shop上跳转过来
                    if (CheckData()) {
                        getPointDialog(getString(R.string.firstuseshop));
                    }
                    return;
                } else if (fromFlag == 2) {//部落，app上同步的方法
                    // Mode 2 validates the form, and original only chooses which message is shown
                    // before submitting.
                    if (CheckData()) {
                        if (original == true) {//3首原创
                            getPointDialog("您的认证申请已提交，请等待工作人员的审核哦~");
                        } else {
                            getPointDialog("您需要有3首原创作品即可成为音乐认证人");
                        }
                    }
                    return;
                } else if (fromFlag == 3) {//成为认证人页面
                    // Mode 3 checks for changes before validating. An unchanged form gets a plain
                    // message dialog and is not submitted.
                    if (CheckDataisChange()) {
                        if (CheckData()) {
                            getPointDialog("您的认证申请已经提交，请等待工作人员的审核哦~");
                        }
                        return;//提交上传信息
                    } else {
                        getMessageDialog("您本次提交的内容和已认证的内容相同，不需要重新认证哦~");//界面没有变化，不能重新上传信息
                        return;
                    }

                }
                // Reached only when fromFlag is not 1, 2 or 3.
                break;
            case R.id.iv_default:
                getCaptureMode();
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(CertificationActivity.this, iv_paper_play, null);
                break;
            default:
                break;
        }
    }

    //查看认证样例
    private void getDemonstrationDialog() {
        new AngentDemonstrationDialog.Builder(CertificationActivity.this).create().show();
    }

    //从拍照还是从相册选择
    private void getCaptureMode() {
        // Offers camera or album. The sheet cannot be dismissed with back but can be dismissed by
        // touching outside it.
        new ActionSheetDialog(this).builder().setTitle("您希望如何设置实名认证照片?")
                .setCancelable(false).setCanceledOnTouchOutside(true).
                addSheetItem("拍摄新照片", SheetItemColor.Blue, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startCamera();
                    }

                })
                .addSheetItem("从照片库选取", SheetItemColor.Blue, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // For an album pick, onNewIntent later replaces imgPath with the chosen
                        // file; only cropPath from here is still used, as the crop target.
                        imgPath = createMediaFile(CertificationActivity.this)[0].getAbsolutePath();
                        cropPath = createMediaFile(CertificationActivity.this)[1].getAbsolutePath();

                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("single", true);
                        mBundle.putString("clazz", "CertificationActivity");
                        // The album reports its choice back through onNewIntent with "code" 100
                        // and a "paths" list.
                        startBaseActivity(AlbumActivity.class, true, mBundle);
                    }
                }).show();
    }

    //激活相机,进行拍照操作
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File[] files;
        // If no app handles image capture, nothing happens and the paths stay as they were.
        if (intent.resolveActivity(getPackageManager()) != null) {
            files = createMediaFile(CertificationActivity.this);
            imgPath = files[0].getAbsolutePath();
            cropPath = files[1].getAbsolutePath();
            // With EXTRA_OUTPUT the camera writes the full image to files[0], so the returned
            // intent's data is not needed.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(files[0]));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Builds a source file and a crop file in the same folder. It uses external storage when it is
     * mounted, otherwise the app cache dir, and in both cases adds a DCIM/Camera subfolder that it
     * creates if needed. The names have the pattern "_yyyyMMdd_HHmmss_.jpeg" and
     * "_yyyyMMdd_HHmmss__crop.jpeg", so two calls in the same second give the same pair.
     */
    private static File[] createMediaFile(Context mContext) {
        String state = Environment.getExternalStorageState();
        File base;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            base = Environment.getExternalStorageDirectory();
        } else {
            base = mContext.getCacheDir();
        }
        String path = base.getAbsolutePath() + "/DCIM/Camera/";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        // The timestamp has one-second resolution.
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String time = df.format(new Date());
        String fileName = "_" + time + "_";

        File mediaFile = new File(f, fileName + ".jpeg");
        File cropFile = new File(f, fileName + "_crop.jpeg");

        return new File[]{mediaFile, cropFile};
    }

    //对选取或拍摄的图片进行裁切
    private void crop(Uri baseUri) {
        // Asks the system cropper for a square 1:1 crop scaled to 250x250 JPEG. With return-data
        // false the image only goes to cropPath, not into the result intent, and the result
        // arrives with PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(baseUri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        // cropPath must already be set; both the camera path and the album path set it before crop
        // is called.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));

        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //用于处理从图片选择器返回的数据

        int code = intent.getIntExtra("code", -1);
        // Only the album's result code 100 is handled; any other intent returns here before
        // super.onNewIntent.
        if (code != 100) return;

        ArrayList<String> paths = intent.getStringArrayListExtra("paths");
        if (paths != null && paths.size() != 0) {
            imgPath = paths.get(0);
            crop(Uri.parse("file://" + imgPath));
        }

        super.onNewIntent(intent);
    }

    //PHOTO_REQUEST_CUT:裁切返回后上传,REQUEST_CAMERA:从相机返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_CUT:
                // A cancelled crop uploads nothing and leaves the current photo and uploadimg
                // unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                final ArrayList<String> paths = new ArrayList<String>();
                paths.add(cropPath);

                // The progress dialog starts at 0 and is advanced by onLoading.
                UpFileLoadingDialogUtils.showLoadingDialog(CertificationActivity.this, "正在上传");
                UpFileLoadingDialogUtils.setCurrentPercentage(0d);
                UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.CERT, paths,
                        new UpLoadFileUtils.OnUpLoadFileListener() {

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                // Progress is a fraction: 512 of 2048 bytes sent gives 0.25.
                                UpFileLoadingDialogUtils
                                        .setCurrentPercentage((double) current / (double) total);
                            }

                            @Override
                            public void onSuccess(UpLoadFileBean bean) {
                                UpFileLoadingDialogUtils.dismissLoadingDialog();
                                // A null bean or a non-zero code counts as failure: a toast shows
                                // the server message, or a fixed text when bean is null.
                                if (bean == null || bean.getCode() != 0) {
                                    ToastUtils.showMToast(CertificationActivity.this, bean == null ? "上传照片出错" : bean.getErrmsg());
                                    LogUtils.info("出错信息", "上传照片出错" + (bean == null ? null : bean.getErrmsg()));
                                } else {
                                    // On success the local cropped file is shown and uploadimg is
                                    // replaced with the first returned URL, which the next
                                    // submission will send.
                                    cardIDtext.setVisibility(View.INVISIBLE);
                                    imageLoader.displayImage("file://" + cropPath, IDphoto);
                                    uploadimg.clear();
                                    uploadimg.add(bean.getData().get(0));

                                    print("照片地址" + bean.getData().get(0));
                                }
                            }

                            @Override
                            public void onFailure(String errStr) {
                                // A transport failure only closes the dialog and logs; the user
                                // sees no toast.
                                UpFileLoadingDialogUtils.dismissLoadingDialog();
                                LogUtils.info("出错信息", "上传照片失败" + errStr);
                            }
                        });
                break;
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The broadcast asks the media scanner to index the new photo before it goes
                    // to the cropper.
                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(imgPath));
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                    crop(Uri.parse("file://" + imgPath));
                }
                break;
        }
        // super runs for every request code, including the two handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * @Description: 点击保存按钮提示
     */
    private void getPointDialog(String message) {
        // Shows the message and submits only when "知道了" is tapped; dismissing the dialog another
        // way submits nothing.
        PilotCertificationDialog.Builder builder = new PilotCertificationDialog.Builder(CertificationActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (fromFlag == 1 || fromFlag == 2) {
                    UpLoadRealnameInfo(uploadimg);
                }//上传实名信息
                // In mode 3 with no new upload, the stored photo URL is added and submitted. For
                // example, if only the address changed, uploadimg is empty, so oldIDphoto becomes
                // index 0.
                if (fromFlag == 3) {
                    if (uploadimg != null && uploadimg.size() > 0) {
                        UpLoadRealnameInfo(uploadimg);
                    } else {
                        uploadimg.add(oldIDphoto);
                        print("重新认证" + uploadimg.get(0));
                        UpLoadRealnameInfo(uploadimg);
                    }
                }

            }
        });
        builder.create().show();
    }

    //提示信息
    private void getMessageDialog(String message) {
        PilotDialog.Builder builder = new PilotDialog.Builder(CertificationActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Checks in a fixed order: photo, name, ID number present, ID number length via
     * IDCardUtil.VerifyLength, address, description present, description at most 15 characters.
     * The first failure shows its toast and returns false. It also refreshes the four value fields
     * used for the submission.
     */
    private boolean CheckData() {
        realname = etrealname.getText().toString().trim();
        cardID = etcardID.getText().toString().trim();
        contactAdd = etcontactAdd.getText().toString().trim();
        customtag = etcustomTag.getText().toString().trim();
        // The check looks at the drawable rather than uploadimg, so in mode 3 a photo loaded by
        // Glide from the server passes it.
        if (IDphoto.getDrawable() == null) {
            ToastUtils.showMToast(CertificationActivity.this, "您还没有上传手持身份证照片");
            return false;
        }
        if (TextUtils.isEmpty(realname)) {
            ToastUtils.showMToast(CertificationActivity.this, "您还没有输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(cardID)) {
            ToastUtils.showMToast(CertificationActivity.this, "您还没有输入身份证号");
            return false;
        }
        if (!IDCardUtil.VerifyLength(cardID)) {
            ToastUtils.showMToast(CertificationActivity.this, "您输入的身份证号有误");
            return false;
        }
        if (TextUtils.isEmpty(contactAdd)) {
            ToastUtils.showMToast(CertificationActivity.this, "您还没有输入地址");
            return false;
        }
        if (TextUtils.isEmpty(customtag)) {
            ToastUtils.showMToast(CertificationActivity.this, "您还没有输入身份描述");
            return false;
        }
        // length() counts UTF-16 units, and a common Chinese character is one unit. So 15 Chinese
        // characters pass and a 16th is rejected.
        if (customtag.length() > 15) {
            ToastUtils.showMToast(CertificationActivity.this, "身份描述不能超过15个汉字或字母");
            return false;
        }
        return true;
    }


    //检查界面是否有改变，如果没有不能提交信息
    private boolean CheckDataisChange() {
        realname = etrealname.getText().toString().trim();
        cardID = etcardID.getText().toString().trim();
        contactAdd = etcontactAdd.getText().toString().trim();
        customtag = etcustomTag.getText().toString().trim();
        // uploadimg is non-empty only after a successful upload on this screen, so only a newly
        // uploaded photo counts as a photo change.
        if (uploadimg != null && uploadimg.size() > 0) {
            if (!uploadimg.get(0).equals(oldIDphoto)) {
                print("照片有变");
                return true;
            }
        }
        if (!realname.equals(oldrealname)) {
            print("姓名有变");
            return true;
        } else if (!cardID.equals(oldcardID)) {
            print("身份证号有变");
            return true;
        } else if (!contactAdd.equals(oldcontactAdd)) {
            print("地址有变");
            return true;
        } else if (!customtag.equals(oldcustomTag)) {
            print("个人描述有变");
            return true;
        }
        return false;
    }

    //保存修改的信息
    private void UpLoadRealnameInfo(final ArrayList<String> imgurls) {

        // prepareData builds the save request from the value fields and the first URL. On code 0
        // with data the screen finishes. Codes -1 to -5 map to toasts, and other codes or a failed
        // request leave the screen open with no message.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {

                return ReqStoreDao.reqStoreUserSaveRealnameInfo(UserInfoDao.getUserInfoSid(), contactAdd, cardID, realname, customtag, imgurls.get(0));
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success == true) {
                    RspParamsBean bean = RspStoreDao.rspStoreUserSaveRealnameInfo(response);
                    if (bean.getCode() == 0) {
                        RspStoreUserSaveRealnameInfoBean data = (RspStoreUserSaveRealnameInfoBean) bean.getData();
                        if (data != null) {
                            print("上传实名认证信息" + data.getMsg());
                            // 请求成功
                            finish();
                        }
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showMToast(CertificationActivity.this, "本人信息不能为空");
                    } else if (bean.getCode() == -2) {
                        ToastUtils.showMToast(CertificationActivity.this, "身份证号不能为空");
                    } else if (bean.getCode() == -3) {
                        ToastUtils.showMToast(CertificationActivity.this, "联系地址不能为空");
                    } else if (bean.getCode() == -4) {
                        ToastUtils.showMToast(CertificationActivity.this, "身份证照不能为空");
                    } else if (bean.getCode() == -5) {
                        // Code -5 means the verification is already approved and cannot be
                        // changed.
                        ToastUtils.showMToast(CertificationActivity.this, "实名认证已通过，不可修改");
                    }
                }
            }
        });
    }


    //获取提交认证审核的内容
    private void getRealnameInfo() {
        // Loads the user's stored verification record and uses the first entry of its list.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {

                return ReqStoreDao.reqStoregetRealnameInfo(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success == true) {
                    RspParamsBean bean = RspStoreDao.rspStoregetRealnameInfo(response);
                    if (bean != null && bean.getCode() == 0) {
                        RspStoreRealnameInfoBean data = (RspStoreRealnameInfoBean) bean.getData();

                        // Once Glide finishes, IDphoto has a drawable, which lets CheckData pass
                        // the photo check without a new upload.
                        Glide.with(getApplicationContext()).load("" + data.getData().get(0).getIdPic()).into(IDphoto);

                        cardIDtext.setVisibility(View.GONE);
                        etrealname.setText(data.getData().get(0).getRealName());
                        etcardID.setText(data.getData().get(0).getIdNo());
                        etcontactAdd.setText(data.getData().get(0).getAddress());
                        etcustomTag.setText(data.getData().get(0).getCustomTag());

                        // The baseline copies are taken from the same entry as the fields, so an
                        // untouched form compares equal in CheckDataisChange.
                        oldIDphoto = data.getData().get(0).getIdPic();
                        oldrealname = data.getData().get(0).getRealName();
                        oldcardID = data.getData().get(0).getIdNo();
                        oldcontactAdd = data.getData().get(0).getAddress();
                        oldcustomTag = data.getData().get(0).getCustomTag();

                        // The value fields start equal to the loaded record too, before any
                        // validation refreshes them.
                        realname = data.getData().get(0).getRealName();
                        cardID = data.getData().get(0).getIdNo();
                        contactAdd = data.getData().get(0).getAddress();
                        customtag = data.getData().get(0).getCustomTag();


                        print(oldIDphoto);

                    } else if (bean != null && bean.getCode() == -1) {
                        // Code -1 means no approved record; the form stays empty and the old
                        // values stay null.
                        ToastUtils.showMToast(CertificationActivity.this, "没有通过认证");
                    }
                }
            }
        });
    }

    //查询本人是否认证过原创
    private void initAuthorInfo() {
        // Returns without a request when not logged in; initData already checks this before
        // calling.
        if (!UserInfoDao.isLogin()) {
            return;
        }
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserAuthorState(UserInfoDao
                        .getUserInfoSid());
            }

            @Override
            public void postExecute(boolean success, String errorMsg,
                                    String response) {
                if (success == true) {
                    RspParamsBean bean = RspUserDao.rspUserAuthor(response);
                    if (bean != null && bean.getCode() == 0) {
                        RspUserAuthenticationBean data = (RspUserAuthenticationBean) bean
                                .getData();
                        if (data != null) {
                            // original drives the mode-2 message, and state decides whether the
                            // reminder below is shown.
                            original = data.isOriginal();//是否认证过原创
                            state=data.isStatus();//是否认证过音乐人
                            if(state == false){
                                ShowRemindMessage();
                            }
                            print("是否有原创" + original);
                        }
                    }
                }
            }
        });
    }


    //显示提示信息
    private void ShowRemindMessage() {
        // Shows the verification conditions. Yes closes the dialog and leaves through
        // finishSubActivity(true), while No does nothing and keeps the dialog open.
        authenticationDialog = new AuthenticationDialog(this,false);
        authenticationDialog.setContent("认证条件");
        authenticationDialog
                .setCustomOnClickListener(new AuthenticationDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnClick() {
                        authenticationDialog.dismiss();
                        finishSubActivity(true);
                    }

                    @Override
                    public void setNoOnClick() {

                    }
                });
        authenticationDialog.show();
    }


    private void getUserCertificationInfo() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return null;
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
            }
        });
    }

    //上传自定义个人描述
    private void UploadCustomTag(final String mytag) {
        // Sends only the description. Code 0 shows "saved", -1 means no verification request
        // exists, and -2 means verification has not passed.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreCustomTag(UserInfoDao.getUserInfoSid(), mytag);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success == true) {
                    RspParamsBean bean = RspStoreDao.rspStoreCustomTag(response);
                    if (bean != null && bean.getCode() == 0) {
                        RspStoreCustomTagBean data = (RspStoreCustomTagBean) bean.getData();
                        // 请求成功
                        print("上传身份描述" + data.getMsg());
                        ToastUtils.showMToast(CertificationActivity.this, "保存成功");
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showMToast(CertificationActivity.this, "还没有申请实名认证");
                    } else if (bean.getCode() == -2) {
                        ToastUtils.showMToast(CertificationActivity.this, "没有通过实名认证不能设置自定义标签");
                    }
                }
            }
        });
    }

    //验证所有数据是否完整
    //先进行验证
    private void CheckTableState() {
        // Checks the photo, then runs CheckData, which checks it again. The first success shows
        // the confirm dialog and clears isFirstUse, and each later success submits uploadimg
        // directly.
        if (IDphoto.getDrawable() == null) {
            ToastUtils.showMToast(CertificationActivity.this, "您还没有上传手持身份证照片");
            return;
        } else {
            if (CheckData()) {
                if (isFirstUse) {
                    getPointDialog(getString(R.string.firstuseshop));
                    isFirstUse = false;
                } else {
                    UpLoadRealnameInfo(uploadimg);
                }
            }
            return;
        }
    }


    /**
     * Every log line from this screen goes out under one fixed tag.
     */
    private static void print(String msg) {
        LogUtils.info("认证", msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the play-icon progress tied to this screen's view before the views are dropped.
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);

        IDphoto = null;
        customtagLayout = null;
        etrealname = null;
        etcardID = null;
        etcontactAdd = null;
        etcustomTag = null;
        cardIDtext = null;
        realname = null;
        cardID = null;
        contactAdd = null;
        customtag = null;
        oldIDphoto = null;
        oldrealname = null;
        oldcardID = null;
        oldcontactAdd = null;
        oldcustomTag = null;

        mBtnnext = null;
        mBtndemonstration = null;
        mLLayoutinfo2 = null;
        imgPath = null;
        cropPath = null;
        // The image loader is stopped before the reference is cleared.
        if (imageLoader != null) {
            imageLoader.stop();
            imageLoader = null;
        }
        uploadimg = null;
        iv_paper_play = null;
        state=null;
        // The reminder dialog is dismissed and told to release itself before the field is cleared.
        if (authenticationDialog != null) {
            authenticationDialog.dismiss();
            authenticationDialog.onDestory();
            authenticationDialog = null;
        }
    }
}
