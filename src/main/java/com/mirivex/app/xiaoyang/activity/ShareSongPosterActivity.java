/*
 * Builds a share poster for one work and offers it to social platforms, chat friends, email or the
 * clipboard. The BaseActivity hooks set up the views and read a WorksDto from the intent. If that
 * work has an id, fresh details are fetched and passed through the Handler to initUI, which fills
 * the title, author, cover and QR code; otherwise the intent's copy is shown directly. Pressing
 * share snapshots the poster area, saves it as a JPEG, uploads it and keeps the returned address
 * in mBackGround, and only then opens the share dialog. onDestroy nulls the Handler, and the fetch
 * and upload callbacks check it so that late results are dropped.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotZxingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享歌曲 生成海报后的分享界面
 */
public class ShareSongPosterActivity extends BaseActivity {

    private ImageView iv_close;// 关闭按钮
    private TextView tv_share;// 分享按钮

    private TextView tv_info_title;// 歌名
    private TextView tv_info_name;// 发布人
    private ImageView iv_content;// 主体内容
    private ImageView iv_qr_code;// 二维码
    private RelativeLayout rl_share;// 要分享的海报区域
    /**
     * Stays empty until a poster upload succeeds. processCilck uses that emptiness to choose
     * between uploading and opening the dialog directly. It is set to null in onDestroy.
     */
    private String mBackGround = "";// 要分享的图片地址

    /**
     * Created on the first share and then reused; onClickShare replaces its listener on every
     * call.
     */
    private AudioShareDialog mShareDialog;// 分享
    private WorksDto mWorksDto;

    /**
     * These are the message codes handled by mHandler. They are posted from the upload failure
     * paths and from the work-details fetch.
     */
    private final int NETEXCEPTION = 1;
    private final int WORKSDTODETIAL = 2;
    private final int WORKSNOTEXISTED = 3;// 作品不存在
    /**
     * Created without a Looper argument, so it uses the looper of the thread building the
     * activity, the main thread. Fetch results and upload errors posted from callbacks therefore
     * touch views here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Object obj;
            switch (msg.what) {
                case NETEXCEPTION:
                    ToastUtils.showMToast(ShareSongPosterActivity.this, "上传图片失败");
                    break;
                case WORKSDTODETIAL:
                    obj = msg.obj;
                    if (obj != null) {
                        mWorksDto = (WorksDto) obj;
                        initUI(mWorksDto);
                    }
                    break;
                case WORKSNOTEXISTED:
                    obj = msg.obj;
                    String errmsg = (String) obj;
                    if (!TextUtils.isEmpty(errmsg)) {
                        ToastUtils.showMToast(ShareSongPosterActivity.this, errmsg);
                    }
                    // Finishes even when the message text is empty, so a missing work always
                    // closes the poster page.
                    finish();
                    break;
            }
            return false;
        }
    });
    /**
     * Absolute path of the last saved poster JPEG, set by storeLocalFile. The send-to-friends
     * option does nothing while it is null.
     */
    private String mLoacl_iamge;// 分享到朋友的本地海报图片

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shareposter);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        tv_info_name = (TextView) findViewById(R.id.tv_info_name);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        // The drawing cache is turned on up front so that getDrawingCache on the share press can
        // return a bitmap of the poster area. onDestroy turns it off again.
        rl_share.setDrawingCacheEnabled(true);
        ShareSDK.initSDK(this);

    }

    @Override
    protected void initData() {
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                WorksDto worksDto = (WorksDto) bundle.getSerializable("share_item");
                if (worksDto != null) {
                    mWorksDto = worksDto;
                    // A work with an id is fetched again so the poster shows server data. Guests
                    // send an empty sid instead of the stored one.
                    if (mWorksDto.getWorksId() != null) {
                        if (UserInfoDao.isLogin()) {
                            getWorksDtoFromNet(mWorksDto.getWorksId(), UserInfoDao.getUserInfoSid());
                        } else {
                            getWorksDtoFromNet(mWorksDto.getWorksId(), "");
                        }

                    } else {
                        // Without an id the intent's copy is drawn as it is, and initUI leaves the
                        // QR code unset because its first condition fails.
                        initUI(worksDto);
                    }

                }
            }
        }
    }

    private void initUI(@NonNull WorksDto dto) {
        // 生成二维码
        if (dto.getWorksId() != null && !TextUtils.isEmpty(dto.getKey())) {
            Bitmap bitmap = PilotZxingUtils
                    .createQRCodeBitmap(
                            "https://www.share-site.example/user/getUserAndWorksWithParam/"
                                    + dto.getWorksId() + ".do?key="
                                    + dto.getKey(),
                            ScreenUtils.dip2px(this, 82),
                            ScreenUtils.dip2px(this, 82));
            if (bitmap != null) {
                iv_qr_code.setImageBitmap(bitmap);
            }
        }
        // Each field is set only when present, so a missing value leaves that view as it was.
        if (!TextUtils.isEmpty(dto.getTitle())) {
            tv_info_title.setText(dto.getTitle());
        }
        if (dto.getUser() != null && !TextUtils.isEmpty(dto.getUser().getNickName())) {
            tv_info_name.setText(dto.getUser().getNickName());
        }
        if (!TextUtils.isEmpty(dto.getCover())) {
            // asBitmap makes Glide decode the cover as a still bitmap before placing it in the
            // content view.
            Glide.with(this).load(dto.getCover()).asBitmap().into(iv_content);
        }

    }


    @Override
    protected void initListener() {
        iv_close.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.iv_close:
                // 返回按钮
                this.finish();
                break;
            case R.id.tv_share:
                // 生成bitmap
                Bitmap mbitmap = rl_share.getDrawingCache();//获取缓存的bitmap
                if (mbitmap == null) {
                    ToastUtils.showMToast(ShareSongPosterActivity.this, "抱歉没有获取到分享的图片!");
                    return;
                }
                // The first press saves and uploads, and the dialog opens from the upload's
                // success callback. Once mBackGround is set, later presses skip the upload and
                // reuse the same image address.
                if (TextUtils.isEmpty(mBackGround)) {
                    // 生成File
                    File file = storeLocalFile(mbitmap);
                    uploadAvatar(file);
                } else {
                    onClickShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击分享按钮事件
     */
    private void onClickShare() {
        // The dialog is shown and animated only when it is not already visible. The listener below
        // is set on every call and replaces the previous one.
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(ShareSongPosterActivity.this,
                    R.style.playedhistory);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {

            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                // Each platform option shares the uploaded image address, and the dialog closes
                // whether or not anything was shared.
                if (!TextUtils.isEmpty(mBackGround)) {
                    //分享图片
                    ShareSDKUtils.onShareImage(ShareSongPosterActivity.this, SinaWeibo.NAME, mBackGround);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                if (!TextUtils.isEmpty(mBackGround)) {
                    //分享图片
                    ShareSDKUtils.onShareImage(ShareSongPosterActivity.this, QQ.NAME, mBackGround);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                if (!TextUtils.isEmpty(mBackGround)) {
                    //分享图片
                    ShareSDKUtils.onShareImage(ShareSongPosterActivity.this, Wechat.NAME, mBackGround);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                if (!TextUtils.isEmpty(mBackGround)) {
                    //分享图片
                    ShareSDKUtils.onShareImage(ShareSongPosterActivity.this, WechatMoments.NAME, mBackGround);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                // Douban goes through ShareActivity rather than ShareSDKUtils. It passes the
                // platform name, the image address, the work when known, and a tag saying it came
                // from the poster.
                if (mBackGround != null) {
                    Bundle bundler = new Bundle();
                    bundler.putString("platform", Douban.NAME);
                    bundler.putString("image_path", mBackGround);
                    if (mWorksDto != null) {
                        bundler.putSerializable("worksDto", mWorksDto);
                    }
                    bundler.putString("from", "poster");
                    startBaseActivity(ShareActivity.class, true, bundler);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                // Email passes the work along with the image address, so it is skipped when either
                // one is missing.
                if (mBackGround != null && mWorksDto != null) {
                    //图片+文字
                    ShareSDKUtils.onShareImageEmail(ShareSongPosterActivity.this, Email.NAME, mWorksDto, mBackGround);
                }
                mShareDialog.dismiss();
            }

            //分享海报
            @Override
            public void onClickShareToFriends() {
                // Sending to a friend needs the local file path, and guests get the login prompt
                // instead of ChatShareActivity. The bundle carries both the uploaded address and
                // the local path.
                if (mLoacl_iamge != null) {
                    if (UserInfoDao.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("IMAGE_PATH1", mBackGround);
                        bundle.putString("IMAGE_PATH", mLoacl_iamge);
                        if (mWorksDto != null) {
                            bundle.putSerializable("worksDto", mWorksDto);
                        }
                        bundle.putInt("STATE", 104);
                        bundle.putString("TYPE", "POSTER");
                        bundle.putInt("state", 110);
                        startBaseActivity(ChatShareActivity.class, true, bundle);
                        finishSubActivity(true);
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(ShareSongPosterActivity.this, null);
                    }
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                if (mWorksDto != null) {
                    copyLinked(mWorksDto);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }

    /**
     * 拷贝链接
     *
     * @param worksDto
     */
    private void copyLinked(WorksDto worksDto) {
        // The copied text is the same share link the QR code encodes, built from the work id and
        // key.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(
                "text",
                "https://www.share-site.example/user/getUserAndWorksWithParam/"
                        + worksDto.getWorksId() + ".do?key=" + worksDto.getKey());
        cm.setPrimaryClip(clip);
        ToastUtils.showMToast(ShareSongPosterActivity.this, "链接已拷贝到剪贴板!");
    }

    /**
     * 生成File
     *
     * @param bitmap bitmap
     * @return file
     */
    private File storeLocalFile(Bitmap bitmap) {
        // The poster is written to mirivex/poster.jpg on external storage at JPEG quality 100. The
        // fixed name means each capture overwrites the last one. A copy is also inserted into the
        // system gallery.
        if (bitmap == null) {
            // A null or recycled bitmap yields a File with an empty path rather than null, so
            // uploadAvatar still receives a non-null file.
            return new File("");
        } else if (bitmap.isRecycled()) {
            return new File("");
        }
        File file = null;
        File dir = new File(Environment.getExternalStorageDirectory(),
                "/mirivex");// save in sdcard
        if (!dir.exists()) {
            dir.mkdir();
        }
        file = new File(dir, "poster" + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed write returns null, which uploadAvatar treats as nothing to upload, so no
            // dialog opens.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // A failure to insert into the gallery is only logged; the file is still returned and
        // uploaded.
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), "poster.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(file)));
        if (file != null) {
            // Reached only after the JPEG was written, so the recorded path points to the poster
            // that was just saved.
            mLoacl_iamge = file.getAbsolutePath();
        }
        return file;// 图片显示在系统相册中
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(File file) {
        if (file == null) {
            return;
        }
        ArrayList<String> mListUpload = new ArrayList<>();
        mListUpload.add(file.getAbsolutePath());
        // 显示dialog
        LoadingDialogUtils.showLoadingDialog(this, "上传海报");
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(),
                UpLoadFileType.POSTER, mListUpload,
                new UpLoadFileUtils.OnUpLoadFileListener() {

                    @Override
                    public void onSuccess(UpLoadFileBean rspBean) {
                        // A null Handler means onDestroy has run, so the result is dropped before
                        // any UI work.
                        if (mHandler == null) {
                            return;
                        }
                        LoadingDialogUtils.dismissLoadingDialog();
                        if (rspBean != null && rspBean.getCode() == 0) {
                            // Only the first returned address is used, since exactly one file path
                            // was put in the upload list.
                            mBackGround = rspBean.getData().get(0);
                            onClickShare();
                        } else {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(NETEXCEPTION);
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String error) {
                        if (mHandler != null) {
                            LoadingDialogUtils.dismissLoadingDialog();
                            mHandler.sendEmptyMessage(NETEXCEPTION);
                        }
                    }

                });
    }

    /**
     * 获取作品的详细信息
     */
    private void getWorksDtoFromNet(final int worksId, final String sid) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksInfo(worksId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg,
                                    String responseInfo) {
                // A failed request is only logged, and the response is still parsed. A null parse
                // result ends here with no message, and the page stays open.
                if (!isSuccess) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspWorksDao
                        .getWorksInfo(responseInfo);
                if (rspParamsBean != null) {
                    if (rspParamsBean.getCode() == 0) {
                        RspWorksInfo worksDtoRsp = (RspWorksInfo) rspParamsBean
                                .getData();
                        if (worksDtoRsp != null && worksDtoRsp.getData() != null) {
                            // Details go through the Handler rather than to the views directly,
                            // and personCenterSendMessage drops them once the activity is
                            // destroyed.
                            personCenterSendMessage(WORKSDTODETIAL,
                                    worksDtoRsp.getData());
                        }
                    } else {
                        // Only this exact server message goes to the Handler's not-found case; any
                        // other error toasts and finishes right here. Both paths close the page.
                        if (rspParamsBean.getErrmsg().equals("作品不存在")) {
                            personCenterSendMessage(WORKSNOTEXISTED,
                                    rspParamsBean.getErrmsg());
                        } else {
                            ToastUtils.showMToast(
                                    ShareSongPosterActivity.this,
                                    rspParamsBean.getErrmsg());
                            ShareSongPosterActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps a code and a payload in a pooled Message. After onDestroy has nulled the Handler, the
     * message is quietly discarded.
     */
    private void personCenterSendMessage(int type, Object object) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = object;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending messages are removed and the Handler is nulled, so callbacks that arrive
            // later skip their UI work.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mShareDialog != null) {
            mShareDialog.onDestory();
            // The listeners this activity set are cleared before the dialog reference is dropped.
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
        mBackGround = null;
        mWorksDto = null;
        // Turns off the drawing cache that initView enabled for poster snapshots.
        rl_share.setDrawingCacheEnabled(false);

    }
}
