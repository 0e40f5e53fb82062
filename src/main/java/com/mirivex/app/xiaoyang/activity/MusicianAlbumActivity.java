/*
 * Shows the user's photo album in a pull-to-refresh grid and lets the user add one photo at a time
 * by camera or by picker, crop it to a square, upload it and register it with the server.
 * getUserPhotoList and refreshUserPhotoList fill mList, which the grid adapter is built on; grid
 * position 0 acts as the add cell and position n opens mList index n-1. Adding a photo runs
 * startCamera or the picker (whose paths arrive in onNewIntent), then crop, then two chained
 * uploads in onActivityResult, then getUserPhotoAdd, which reloads page 1. imgPath and cropPath
 * carry the file paths between these steps and are kept across recreation through the saved
 * instance state.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MusicanAlbumAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoAddBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpFileLoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.MuscianGridView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnRefreshListener2 so a pull-down reloads page 1 and a pull-up asks for the next page
 * while the server reports more.
 */
public class MusicianAlbumActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private GridView gv_picture;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ImageView iv_back;
    private MusicanAlbumAdapter musicanAlbumAdapter;
    /**
     * Source image for the crop step: the camera's output file, or the first path the picker
     * delivers.
     */
    private String imgPath;
    /**
     * Request code for the crop screen's result, which starts the upload chain in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
    private final int REQUEST_CAMERA = 101;
    /**
     * File the crop screen writes its 800x800 result to; this file is what gets uploaded.
     */
    private String cropPath;
    /**
     * Server flag from the last successful load; a pull-up only requests another page while it is
     * true.
     */
    private boolean isMore;
    /**
     * Handed to the adapter when it is created, so the code only clears and refills this list in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<RspUserPhotoListBean.DataBean2> mList = new ArrayList<>();
    /**
     * Request code for the preview screen, whose returned list replaces mList.
     */
    private int REQUEST_PREVIEW = 666;

    /**
     * Last page requested: pull-up raises it by one, refresh resets it to 1, and a failed later
     * page rolls it back.
     */
    private int PageNoLyrics = 1;
    private final int firstPageNoLyrics = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_musician_album);
        gv_picture = (MuscianGridView) findViewById(R.id.gv_picture_musican);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_picture_musican);
        iv_back = (ImageView) findViewById(R.id.img_back_left_musicalbum);
        // Both directions are allowed until the first reply; getUserPhotoList then narrows the
        // mode to pull-from-start when isMore is false.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView.setOnRefreshListener(this);
        // This dialog is closed in getUserPhotoList's postExecute, whatever the outcome.
        LoadingDialogUtils.showLoadingDialog(this, "正在加载\n请稍等...");
        getUserPhotoList(1);
    }

    @Override
    protected void initData() {
        // Grid positions are offset by one because position 0 is the add cell.
        gv_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The capture sheet opens only while the list holds fewer than 100 photos. Otherwise
                // a toast shows the limit.
                if (position == 0) {
                    //第一个元素，拍照上传相片
                    if (mList.size() < 100) {
                        getCaptureMode();
                    } else {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "最多只能上传100张照片");
                    }
                } else {
                    //点击前往相片预览页面
                    Bundle bundle = new Bundle();
                    // The whole list goes to the preview screen along with the tapped index, and
                    // the screen hands a list back under "mList".
                    bundle.putSerializable("musicanChecked", mList);
                    // Tapping grid position 3 opens the preview at mList index 2.
                    bundle.putInt("position", position - 1);
                    Intent intent = new Intent(MusicianAlbumActivity.this, MusicanAlbumGvPreviewActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_PREVIEW);
                }
            }
        });
    }


    /**
     * 获取用户相册列表
     */
    private void getUserPhotoList(final int pageNo) {
        // LoadingUtils.loading takes an OnLoading: prepareData builds the request, postExecute
        // gets the success flag, error text and raw reply.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The stored user id string is parsed to an int and sent with the sid and the
                // requested page.
                return ReqUserDao.reqUserPhotoList(Integer.parseInt(UserInfoDao.getUserInfoUserId()), UserInfoDao.getUserInfoSid(), pageNo);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // The dialog and the pull indicator are ended first so that both stop on success,
                // error and failure alike.
                LoadingDialogUtils.dismissLoadingDialog();
                mPullRefreshScrollView.onRefreshComplete();
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserPhotoList(response);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserPhotoListBean bean = (RspUserPhotoListBean) rspParamsBean.getData();
                        ArrayList<RspUserPhotoListBean.DataBean2> data = (ArrayList) bean.getData();
                        // Page 1 replaces the list and later pages append; for example, page 2
                        // adds its items after those of page 1.
                        if (pageNo == firstPageNoLyrics) {
                            mList.clear();
                        }
                        mList.addAll(data);
                        // The first photo of the list is stored as the user's cover.
                        if (mList.size() > 0) {
                            //存储用户第一张相册
                            UserInfoDao.setPhotoCover(mList.get(0).getPicPath());
                        }
                        isMore = bean.isMore();
                        // With no further pages only pull-down stays enabled, so pull-up cannot
                        // fire at the end of the album.
                        if (isMore) {
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // The adapter is created on the first successful load and only notified
                        // afterwards.
                        if (musicanAlbumAdapter == null) {
                            musicanAlbumAdapter = new MusicanAlbumAdapter(mList, MusicianAlbumActivity.this);
                            gv_picture.setAdapter(musicanAlbumAdapter);
                        } else {
                            musicanAlbumAdapter.notifyDataSetChanged();
                        }
                        // Returning here skips the page rollback below, which only applies when
                        // the load did not succeed.
                        return;

                    } else if (rspParamsBean == null) {
                        // An unreadable reply shows nothing.
                    } else if (rspParamsBean.getCode() == -1) {
                        // Server codes -1 to -4 each map to a toast; any other non-zero code shows
                        // nothing.
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "页码不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "页码必须大于0");
                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "该用户不存在");
                    } else if (rspParamsBean.getCode() == -4) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "sid无效");
                    }
                }
                // A failed later page is given back, so the next pull requests it again.
                if (pageNo > firstPageNoLyrics) {
                    // Example: a pull-up raised PageNoLyrics to 3 and that request failed, so it
                    // goes back to 2 and the next pull-up asks for page 3 again.
                    PageNoLyrics = pageNo - 1;
                }
            }
        });
    }
    /**
     * 下拉刷新接口
     */
    private void refreshUserPhotoList() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The counter is reset inside prepareData, so later pull-ups count on from page 1.
                PageNoLyrics=firstPageNoLyrics;
                return ReqUserDao.reqUserPhotoList(Integer.parseInt(UserInfoDao.getUserInfoUserId()), UserInfoDao.getUserInfoSid(), PageNoLyrics);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // Only the pull indicator is ended here, since a refresh is started by the gesture
                // and not by the loading dialog.
                mPullRefreshScrollView.onRefreshComplete();
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserPhotoList(response);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserPhotoListBean bean = (RspUserPhotoListBean) rspParamsBean.getData();
                        ArrayList<RspUserPhotoListBean.DataBean2> data = (ArrayList) bean.getData();
                        // A refresh always replaces the whole list with page 1.
                        mList.clear();
                        mList.addAll(data);
                        if (mList.size() > 0) {
                            //存储用户第一张相册
                            UserInfoDao.setPhotoCover(mList.get(0).getPicPath());
                        }
                        // Here isMore follows the reply, so the next pull-up requests page 2. The
                        // pull mode keeps whatever getUserPhotoList last set.
                        isMore = bean.isMore();
                        if (musicanAlbumAdapter == null) {
                            musicanAlbumAdapter = new MusicanAlbumAdapter(mList, MusicianAlbumActivity.this);
                            gv_picture.setAdapter(musicanAlbumAdapter);
                        } else {
                            musicanAlbumAdapter.notifyDataSetChanged();
                        }


                    } else if (rspParamsBean == null) {
                        // An unreadable reply shows nothing.
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "页码不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "页码必须大于0");
                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "该用户不存在");
                    } else if (rspParamsBean.getCode() == -4) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "sid无效");
                    }
                }
            }
        });
    }

    /**
     * 添加用户相册照片
     */
    public void getUserPhotoAdd(final ArrayList<String> listPath) {
        // Registers already-uploaded image URLs as album photos; on success it reloads page 1 so
        // the new photo shows at its server position.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserPhotoAdd(listPath, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserPhotoAdd(response);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserPhotoAddBean bean = (RspUserPhotoAddBean) rspParamsBean.getData();
                        bean.getData();
                        getUserPhotoList(1);
                    } else if (rspParamsBean == null) {
                        // An unreadable reply shows nothing.
                    } else if (rspParamsBean.getCode() == -1) {
                        // Server codes -1 to -3 each map to a toast; other non-zero codes show
                        // nothing.
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "上传的图片url不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "最多只能上传100张");
                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(MusicianAlbumActivity.this, "上传的地址不存在");
                    }
                }
            }
        });
    }

    /**
     * Base-class loading hooks are left empty because this screen starts its own loads through
     * LoadingUtils.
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
    protected void initListener() {
        // The back button reports to this activity as its click listener, and processCilck handles
        // its id.
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int VISIBLEId) {
        switch (VISIBLEId) {
            case R.id.img_back_left_musicalbum:
                // Closes this screen through the base class's finishSubActivity.
                finishSubActivity(true);
                break;
        }
    }

    /**
     * 点击拍照上传相片,或者选择相册添加
     */
    private void getCaptureMode() {
        // Offers two sources: a new camera shot, or a pick from the photo library.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄新照片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                startCamera();
                            }
                        }).addSheetItem("从照片库选取", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Fresh file paths are set before the picker opens so that crop has a
                        // cropPath to write to; imgPath is then replaced by the picked path in
                        // onNewIntent.
                        imgPath = createMediaFile(MusicianAlbumActivity.this)[0].getAbsolutePath();
                        cropPath = createMediaFile(MusicianAlbumActivity.this)[1].getAbsolutePath();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("single", true);
                        bundle.putString("clazz", "MusicianAlbumActivity");
                        // The picker is asked for a single image, and onNewIntent handles its
                        // reply under code 100.
                        startBaseActivity(AlbumActivity.class, true, bundle);
                    }
                }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The paths are saved so that the camera and crop results can still find their files if
        // the activity is recreated while those screens are in front.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera wrote the full image to imgPath; a media scan broadcast makes it visible
            // to the gallery, and the file is then sent to crop.
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));
                    crop(Uri.parse("file://" + imgPath));
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The cropped file at cropPath is uploaded as a one-element list.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(cropPath);
                UpFileLoadingDialogUtils.showLoadingDialog(this, "正在上传");
                UpFileLoadingDialogUtils.setCurrentPercentage(0);
                // Two uploads of the same file run in sequence: the FCOVER upload drives the
                // progress dialog, and only if it returns code 0 does the WCOVER upload start.
                UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.FCOVER, imgs,
                        new UpLoadFileUtils.OnUpLoadFileListener() {
                            @Override
                            public void onSuccess(UpLoadFileBean bean) {
                                UpFileLoadingDialogUtils.dismissLoadingDialog();
                                if (bean != null && bean.getCode() == 0) {
                                    UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.WCOVER, imgs,
                                            new UpLoadFileUtils.OnUpLoadFileListener() {
                                                @Override
                                                public void onLoading(long total, long current, boolean isUploading) {
                                                }

                                                @Override
                                                public void onSuccess(UpLoadFileBean bean) {
                                                    LoadingDialogUtils.dismissLoadingDialog();
                                                    if (bean != null && bean.getCode() == 0) {
                                                        // The first URL returned by the WCOVER upload is the
                                                        // one registered with the album through
                                                        // getUserPhotoAdd.
                                                        String imgUrlOnline = bean.getData().get(0);
                                                        ArrayList<String> imgPath = new ArrayList<>();
                                                        imgPath.add(imgUrlOnline);
                                                        getUserPhotoAdd(imgPath);
                                                    } else {
                                                        ToastUtils.showMToast(MusicianAlbumActivity.this, bean == null ? "上传失败" : bean.getErrmsg());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String errorMsg) {
                                                    LoadingDialogUtils.dismissLoadingDialog();
                                                    ToastUtils.showMToast(MusicianAlbumActivity.this, "" + errorMsg);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                // Progress is the uploaded fraction: 512 of 2048 bytes shows 0.25.
                                UpFileLoadingDialogUtils.setCurrentPercentage((double) current / total);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                UpFileLoadingDialogUtils.dismissLoadingDialog();
                            }
                        });
                break;
        }
        // The preview screen's returned list replaces the grid contents, and the cover is taken
        // again from its first item.
        if (REQUEST_PREVIEW == requestCode && resultCode == RESULT_OK) {
            Bundle newBundle = data.getExtras(); //得到传过来的bundle
            ArrayList<RspUserPhotoListBean.DataBean2> beans = (ArrayList<RspUserPhotoListBean.DataBean2>) newBundle.getSerializable("mList");
            mList.clear();
            mList.addAll(beans);
            musicanAlbumAdapter.notifyDataSetChanged();
            if (mList.size() > 0) {
                //存储用户第一张相册
                UserInfoDao.setPhotoCover(mList.get(0).getPicPath());
            }
        }
    }

    /**
     * 拍照
     */
    private void startCamera() {
        // The camera is only started when some app can handle the capture intent; otherwise the
        // tap does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File[] files = createMediaFile(this);
            imgPath = files[0].getAbsolutePath();
            cropPath = files[1].getAbsolutePath();
            // Asking the camera to write to files[0] puts the full-size image at imgPath, and
            // files[1] is reserved as the crop target.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(files[0]));
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * Returns a source/crop file pair under DCIM/Camera, on external storage when it is mounted
     * and in the app cache otherwise. Both names share one yyyyMMdd_HHmmss stamp, as
     * "_<stamp>_.jpeg" and "_<stamp>__crop.jpeg", so two calls within the same second give the
     * same names.
     */
    private static File[] createMediaFile(Context context) {
        File albumDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        File storageDir = new File(albumDir.getAbsolutePath() + "/DCIM/Camera/");
        if (!storageDir.exists()) storageDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        String imageFileName = "_" + timeStamp + "_";
        return new File[]{
                new File(storageDir, imageFileName + ".jpeg"),
                new File(storageDir, imageFileName + "_crop" + ".jpeg")};
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only code 100 (picker results) is handled; any other code returns before
        // super.onNewIntent is called.
        switch (intent.getIntExtra("code", -1)) {
            case 100:
                ArrayList<String> paths = intent.getStringArrayListExtra("paths");
                if (paths != null && paths.size() != 0) {
                    imgPath = paths.get(0);
                    // Only the first picked path is used, matching the single-image request.
                    crop(Uri.parse("file://" + imgPath));
                }
                break;
            default:
                return;
        }
        super.onNewIntent(intent);
    }

    /**
     * Asks a crop activity for a 1:1 square scaled to 800x800 JPEG, written to cropPath instead of
     * returned in the intent; the result comes back as PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        // 图片剪切
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onPause() {
        // JPush is told about pause and resume so it can track this screen's foreground state.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshUserPhotoList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With more pages, the next page is requested; otherwise no request is made and the
        // indicator is ended after 1000 ms.
        if (isMore){
            PageNoLyrics++;
            getUserPhotoList(PageNoLyrics);
        }else{
            mPullRefreshScrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }, 1000);
        }

    }
}
