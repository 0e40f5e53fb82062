/*
 * Composes and publishes a post of trimmed text plus either a list of pictures or one video, and
 * saves a local draft when an upload fails. onCreate fills the tag arrays, then initView binds the
 * views, initData asks the server for video limits and restores a draft passed in the intent, and
 * initListener wires the clicks, in that order because each later step needs the bound views.
 * Media comes from a chooser popup that starts the camera screen (request 35) or the album screen
 * (request 36), and onActivityResult switches between the picture grid and the video panel, with
 * uploadingVideo recording which one is active. Publishing uploads the media through
 * UpLoadFileUtils first and then sends a create request, whose success goes through the handler,
 * which broadcasts and closes the screen. The fields checkedPics, picCount, uploadingVideo and the
 * video_* values are written by these callbacks and read again at publish time.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjt2325.cameralibrary.FileUtil;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.IssueDynamicGridViewAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRecordParameter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetCreatBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadVideoFileBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.BitmapEntity;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.widget.IssueDynamicPopupwindow;
import com.zero.smallvideorecord.JianXiCamera;
import com.zero.smallvideorecord.LocalMediaCompress;
import com.zero.smallvideorecord.StringUtils;
import com.zero.smallvideorecord.model.AutoVBRMode;
import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener, and all of its state lives in instance fields that the
 * main-thread handler, the loader callbacks, the activity results and the tag-animation threads
 * read and write.
 */
public class IssueDynamicActivity extends Activity implements View.OnClickListener {

    /**
     * The video panel's four views. A null drawable on iv_issue_video_pic is what the back
     * handling treats as "no video attached", so the code that resets the panel clears that
     * drawable.
     */
    private ImageView iv_issue_video_pic;
    private ImageView iv_issue_video_add;
    private ImageView iv_issue_video_del;
    private ImageView iv_issue_video_play;

    /**
     * Codes the handler switches on. Both createScrip and createVideoScrip send PULISHWITHOUTPICS
     * on success, so that one case closes the screen for picture, text-only and video posts alike.
     */
    private static final int PULISHWITHPICS = 111;
    private static final int PULISHWITHOUTPICS = 112;
    private static final int RUESTDATASUCCES = 113;
    private static final int EXPANDTEXT = 114;
    private static final int DELETETEXT = 115;
    private static final int TYPELIST = 116;
    private static final int DELPIC = 117;

    /**
     * Set to 101 in the constructor. It is the request code for the system camera in startCamera,
     * kept apart from the literal codes 35 (camera screen) and 36 (album screen) used by the
     * popup.
     */
    private final int REQUEST_CAMERA;
    /**
     * Ordered paths or URLs of the chosen pictures. The grid adapter is given this same list
     * instance, and the grid shows one extra "add" cell after the last entry.
     */
    private LinkedList<String> checkedPics;
    private GridView gv_issue_dynamic;
    private IssueDynamicGridViewAdapter issueDynamicGridViewAdapter;

    /**
     * Mirrors checkedPics.size() and is reassigned after each change. Publishing checks picCount >
     * 0, not the list itself, to decide whether pictures must be uploaded first.
     */
    private int picCount;
    private List<String> paths;
    /**
     * Set from the intent's DRAFT flag. When true, a successful create overwrites the stored draft
     * keys with empty values ("no", false, 0).
     */
    private Boolean isDrfte;

    private RelativeLayout rl_sendnote_back;
    private LinearLayout ll_expand;
    private EditText ed_sendnote_info;
    private RelativeLayout rl_sendnote_publish;
    /**
     * Server data returned by the picture upload and passed to createScrip. It is only assigned in
     * the upload's onSuccess, so a text-only post sends whatever an earlier successful upload in
     * this instance left, otherwise null.
     */
    private List<String> upPics;
    /**
     * Absolute path of the file handed to the system camera, read back in onActivityResult to add
     * the photo and scan it into the gallery.
     */
    private String cameraPath;

    /**
     * Success code for the picture upload response; the upload treats it as success only when
     * getCode() equals this value, 0.
     */
    private final int RSPONSECODE;
    /**
     * Local path of the video thumbnail. It comes from FileUtil.saveBitmap or from a draft's
     * poster, and is stored as video_pic_uri when a video draft is saved.
     */
    private String bitmapUrl;

    /**
     * Draft passed in under DYNAMICITEM; its pictures, text and video are copied into the fields
     * during initData.
     */
    private ScripItemBean scripItemBean;
    //视频
    private RelativeLayout rl_issue_video;
    /**
     * True while a video is attached. It sends publish down the video branch and is passed to the
     * camera screen as video_flag.
     */
    private boolean uploadingVideo;
    /**
     * Path of the attached video. For album videos it is replaced by the compressed file's path
     * just before upload.
     */
    private String video_uri;
    /**
     * Size in bytes and duration in milliseconds, checked against the limits before upload
     * (durations are compared with seconds × 1000).
     */
    private long video_size;
    private long video_duration;
    private String video_img;
    //视频最大时长
    private int VideoMaxSec;
    //录制视频最大时长
    private int transcribeVideoMaxSec;
    //文件最大大小
    private int VideoFileMaxSize;

    /**
     * Assigns the final request and response codes and starts with an empty picture list and no
     * draft. The handler's field initializer runs before this body, so the handler already exists
     * here.
     */
    public IssueDynamicActivity() {
        REQUEST_CAMERA = 101;
        checkedPics = new LinkedList<>();
        isDrfte = false;
        RSPONSECODE = 0;
    }

    /**
     * The handler is created on the thread that constructs the activity, so messages sent from the
     * tag worker threads and from the loader callbacks are handled there. Returning false also
     * lets Handler.handleMessage run, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Drops the last picture and refreshes the grid. It expects at least one picture:
                // on an empty list the index is -1 and LinkedList.remove throws.
                case 999:
                    checkedPics.remove(checkedPics.size() - 1);
                    picCount = checkedPics.size();
                    issueDynamicGridViewAdapter.setCheckedPic(checkedPics);
                    issueDynamicGridViewAdapter.notifyDataSetChanged();
                    break;
                //有图创建动态成功
                case PULISHWITHPICS:
                    // A refresh of the paper list runs only when the message text equals this
                    // exact success string; any other text is ignored.
                    String obj1 = (String) msg.obj;
                    if ("有照片发布成功".equals(obj1)) {
                        requestDataFromNetWork();
                    }
                    break;
                case PULISHWITHOUTPICS:
                    // The list-refresh broadcast goes out for every successful create, even when
                    // the returned id is empty.
                    sendPersonDynamicItemRefreshBroadcast();
                    //创建Scrip成功将返回的scripId保存
                    String scripId = (String) msg.obj;
                    // With an empty id the screen stays open and the shared paper id stays as
                    // initView left it. Otherwise the id is stored, announced with a PAPER.CREATED
                    // broadcast carrying paperId, and the screen finishes.
                    if (!TextUtils.isEmpty(scripId)) {
                        PaperStateConstants.paperId = scripId;
                        /**
                         * 发送粉笔创建完成的广播
                         */
                        Intent intent = new Intent();
                        intent.setAction("com.mirivex.app.xiaoyang.PAPER.CREATED");
                        Bundle arguments = new Bundle();
                        arguments.putString("paperId", scripId);
                        intent.putExtras(arguments);
                        sendBroadcast(intent);
                        IssueDynamicActivity.this.finish();
                    }
                    break;
                case EXPANDTEXT:
                    // The remaining tag count. addTextView adds the tag for index 5 - count and
                    // schedules the next call with count - 1.
                    int obj = (Integer) msg.obj;
                    addTextView(obj);
                    break;
                case DELETETEXT:
                    int obj2 = (Integer) msg.obj;
                    deleteTextView(obj2);
                    break;
                case TYPELIST:
                    // Keeps a single chosen tag type: clear first, so mTypeList never holds more
                    // than one entry here.
                    int obj3 = (Integer) msg.obj;
                    mTypeList.clear();
                    mTypeList.add(obj3);
                    break;
                case DELPIC:
                    // The Integer is unboxed to int, so LinkedList.remove(int) removes by index
                    // rather than by value. For example, 1 removes the second picture.
                    int obj4 = (Integer) msg.obj;
                    checkedPics.remove(obj4);
                    picCount = checkedPics.size();
                    issueDynamicGridViewAdapter.setCheckedPic(checkedPics);
                    issueDynamicGridViewAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Trimmed post text, set to null when empty so no empty content is sent. createScrip and
     * createVideoScrip read it when their request is built.
     */
    private String info = null;
    private String title;
    private boolean delFlag = false;
    /**
     * True for a video recorded on the camera screen (tag 2), false for an album video. It selects
     * which server limits apply and is passed on to the video upload.
     */
    private boolean uploadModeFlag = false;
    /**
     * Holds at most one chosen tag type (1–5) and is created in initView before any message can
     * arrive. Publishing without a type sends the empty list.
     */
    private ArrayList<Integer> mTypeList;
    /**
     * Created lazily by showProgress and reused, so all compression prompts share one dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Index of the tapped tag, or -1 before any tap.
     */
    private int currentTV;
    private int removeText;

    private ArrayList<Bitmap> storeList;
    private ArrayList<String> saveLists;
    /**
     * Parallel arrays indexed by 5 - obj in addTextView: index 0 pairs second_hand with
     * sendnote_mark_1, and index 4 pairs cancle with sendnote_mark_0.
     */
    private int[] marksShapes;
    /**
     * Count passed to the most recent addTextView. The tag worker thread reads it after its sleep
     * to schedule the next tag.
     */
    private int time1;
    private int[] marksInfos;
    /**
     * Set only when a video is picked from the album. Album videos are compressed by albumVideoZIP
     * before upload, and only their duration is checked first.
     */
    private boolean isAlbumVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar styling is applied before setContentView in initView.
        SystemUtils.setStatusBar(getWindow(), this);
        marksInfos = new int[]{
                R.string.second_hand,
                R.string.cooperation,
                R.string.recruitment,
                R.string.activity,
                R.string.cancle};

        marksShapes = new int[]{
                R.drawable.sendnote_mark_1,
                R.drawable.sendnote_mark_2,
                R.drawable.sendnote_mark_3,
                R.drawable.sendnote_mark_4,
                R.drawable.sendnote_mark_0};
        time1 = 5;
        currentTV = -1;
        saveLists = new ArrayList<>();
        // This order is required: initData writes into views and the adapter needs the grid, and
        // initListener attaches to views, so both depend on initView having bound them.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        // The layout must be set before findViewById, or every lookup below returns null.
        setContentView(R.layout.activity_issue_dynamic);
        rl_sendnote_back = (RelativeLayout) findViewById(R.id.rl_sendnote_back);
        ll_expand = (LinearLayout) findViewById(R.id.ll_expand);
        ed_sendnote_info = (EditText) findViewById(R.id.ed_sendnote_info);
        rl_sendnote_publish = (RelativeLayout) findViewById(R.id.rl_sendnote_publish);
        gv_issue_dynamic = (GridView) findViewById(R.id.gv_issue_dynamic);
        //视频
        rl_issue_video = (RelativeLayout) findViewById(R.id.rl_issue_video);
        iv_issue_video_pic = (ImageView) findViewById(R.id.iv_issue_video_pic);
        iv_issue_video_add = (ImageView) findViewById(R.id.iv_issue_video_add);
        iv_issue_video_del = (ImageView) findViewById(R.id.iv_issue_video_del);
        iv_issue_video_play = (ImageView) findViewById(R.id.iv_issue_video_play);

        //记录选择类型的集合
        mTypeList = new ArrayList<>();
        //清除intent为粉笔后的PaperId
        PaperStateConstants.paperId = "";
    }

    protected void initData() {
        // The video limit request runs asynchronously. Until its response arrives, or if it fails,
        // VideoMaxSec, transcribeVideoMaxSec and VideoFileMaxSize stay 0, and publish then falls
        // back to 60 s, 20 s and 50 MB.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                //获取视频录制的一些基本参数
                return ReqScripDao.reqRecordParameter(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSucess, String errmsg, String response) {
                LoadingDialogUtils.dismissLoadingDialog();
                Log.e("TAG", "" + response);
                // The loader reports network-off with this exact errmsg text. Any other result,
                // successful or not, goes through the response parser.
                if ("请检查网络是否打开".equals(errmsg)) {
                    Toast.makeText(IssueDynamicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    RspParamsBean rspRecordParameter = RspScripDao.rspRecordParameter(response);
                    if (rspRecordParameter != null && rspRecordParameter.getCode() == 0) {
                        RspRecordParameter recordParamterData = (RspRecordParameter) rspRecordParameter.getData();
                        // getFileMaxSec limits album videos, getMaxSec limits recorded ones, and
                        // getFileMaxSize is the byte limit for both.
                        VideoMaxSec = recordParamterData.getVideo().getFileMaxSec();
                        transcribeVideoMaxSec = recordParamterData.getVideo().getMaxSec();
                        VideoFileMaxSize = recordParamterData.getVideo().getFileMaxSize();
                    } else if (rspRecordParameter == null) {
                        ToastUtils.showMToast(IssueDynamicActivity.this, "网络异常");
                    } else {
                        ToastUtils.showMToast(IssueDynamicActivity.this, rspRecordParameter.getErrmsg());
                    }
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Any extras bundle is expected to carry a ScripItemBean under DYNAMICITEM: it is used
        // below without a null check, so extras without it throw.
        if (bundle != null) {
            scripItemBean = (ScripItemBean) bundle.getSerializable("DYNAMICITEM");
            isDrfte = bundle.getBoolean("DRAFT", false);
            if (scripItemBean.getPics() != null && scripItemBean.getPics().size() > 0) {
                for (int i = 0; i < scripItemBean.getPics().size(); i++) {
                    checkedPics.add(scripItemBean.getPics().get(i).getUrl());
                }
            }
            // "no" marks empty content, the same value createScrip writes to send_content when it
            // clears a draft. Any other text is put back into the editor.
            if (!scripItemBean.getContent().equals("no")) {
                ed_sendnote_info.setText(scripItemBean.getContent());
            }
            // For a draft with a video, the panel replaces the grid and the poster is shown as a
            // local file. Size and duration come from the stored preferences, not from the bean.
            if (scripItemBean.getVideo() != null) {
                gv_issue_dynamic.setVisibility(View.GONE);
                rl_issue_video.setVisibility(View.VISIBLE);
                bitmapUrl = scripItemBean.getVideo().getPoster();
                video_size = (long) SharedPrefsUtil.getValue(this, "video_size", 0);
                video_duration = (long) SharedPrefsUtil.getValue(this, "video_duration", 0);
                video_img = bitmapUrl;
                ImageLoader.getInstance().displayImage("file://" + bitmapUrl, iv_issue_video_pic);
                video_uri = scripItemBean.getVideo().getVideo();

                iv_issue_video_add.setVisibility(View.GONE);
                iv_issue_video_del.setVisibility(View.VISIBLE);
                iv_issue_video_play.setVisibility(View.VISIBLE);
            }
            // Whether publish takes the video branch depends on this stored flag rather than on
            // the bean having a video.
            uploadingVideo = SharedPrefsUtil.getValue(this, "uploadingVideo", false);
        }

        // The adapter shares the checkedPics instance and the handler. Later appends to the list
        // show up after notifyDataSetChanged even without setCheckedPic.
        issueDynamicGridViewAdapter = new IssueDynamicGridViewAdapter(this, checkedPics, handler);

        picCount = checkedPics.size();
        gv_issue_dynamic.setAdapter(issueDynamicGridViewAdapter);
        gv_issue_dynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //初始化输入法管理器
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                systemService.hideSoftInputFromWindow(ed_sendnote_info.getWindowToken(), 0);
                // The add cell sits right after the last picture. With 3 pictures, positions 0–2
                // open the preview at that picture and position 3 opens the chooser.
                if (position == checkedPics.size()) {
                    popupwindow();
                } else {
                    Intent intent = new Intent(IssueDynamicActivity.this, AlbumPhotoScripListPreviewActivity.class);
                    String s = checkedPics.get(position);
                    // Every path is wrapped in a ScripPicBean, so the preview receives the whole
                    // list plus the tapped index and can page through it.
                    List<ScripPicBean> beanList = new ArrayList<ScripPicBean>();
                    for (int i = 0; i < checkedPics.size(); i++) {
                        ScripPicBean pilotPicBean = new ScripPicBean();
                        pilotPicBean.setUrl(checkedPics.get(i));
                        beanList.add(pilotPicBean);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("checked", (Serializable) beanList);
                    bundle.putInt("position", position);
                    //预览界面区分单个预览和多个预览的标识
                    bundle.putBoolean("ISSUEAY", true);
                    //预览界面区分回调界面标识
                    bundle.putString("source", "IssueDynamicActivity");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds and shows the three-way chooser: camera screen (result 35), album screen (result 36)
     * or cancel. Both results are handled in onActivityResult.
     */
    private void popupwindow() {
        IssueDynamicPopupwindow issueDynamicPopupwindow = new IssueDynamicPopupwindow(this);
        issueDynamicPopupwindow.setOnCameraClickListener(new IssueDynamicPopupwindow.OnCameraClickListener() {
            @Override
            public void onCameraClickListener(IssueDynamicPopupwindow popupwindow, TextView btPopCamera) {
                popupwindow.dismiss();
                Intent intent = new Intent(IssueDynamicActivity.this, CameraActivity.class);
                Bundle bundle = new Bundle();
                // pic_flag is true only when no pictures are chosen yet, and video_flag tells the
                // camera screen whether a video is already attached.
                if (checkedPics.size() == 0) {
                    bundle.putBoolean("pic_flag", true);
                } else {
                    bundle.putBoolean("pic_flag", false);
                }
                bundle.putBoolean("video_flag", uploadingVideo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 35);
            }
        });
        issueDynamicPopupwindow.setOnAlbumClickListener(new IssueDynamicPopupwindow.OnAlbumClickListener() {
            @Override
            public void onAlbumClickListener(IssueDynamicPopupwindow popupwindow, TextView btPopAlbum) {
                popupwindow.dismiss();
                Intent intent = new Intent(IssueDynamicActivity.this, IssueAlbumPhotoWallActivity.class);
                Bundle bundle = new Bundle();
                // limit_count is the number of pictures already chosen, so the album screen knows
                // how many are taken.
                bundle.putInt("limit_count", checkedPics.size());
                bundle.putBoolean("single", false);
                bundle.putString("clazz", "IssueDynamicActivity");
                intent.putExtras(bundle);
                startActivityForResult(intent, 36);
            }
        });
        issueDynamicPopupwindow.setOnCancleClickListener(new IssueDynamicPopupwindow.OnCancleClickListener() {
            @Override
            public void onCancleClickListener(IssueDynamicPopupwindow popupwindow, TextView btPopCancel) {
                popupwindow.dismiss();
                ToastUtils.showMToast(IssueDynamicActivity.this, "您点击了取消");
            }
        });
        // The popup is anchored to the root layout and shown at the bottom centre.
        issueDynamicPopupwindow.showAtLocation((View) findViewById(R.id.ll_sendnotes), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    protected void initListener() {
        rl_sendnote_back.setOnClickListener(this);
        rl_sendnote_publish.setOnClickListener(this);
        // The editor gets a listener too, but onClick has no case for it, so its clicks do
        // nothing.
        ed_sendnote_info.setOnClickListener(this);
        rl_issue_video.setOnClickListener(this);
        iv_issue_video_del.setOnClickListener(this);
    }

    /**
     * Returns the cached picture count, which matches checkedPics.size() after each update made in
     * this class.
     */
    public int getPicCount() {
        return picCount;
    }

    /**
     * Appends in order with no duplicate check, and ignores a null list. The adapter is not
     * notified here, so callers must refresh the grid themselves.
     */
    public void addCheckedPics(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            checkedPics.add(paths.get(i));
        }
        picCount = checkedPics.size();
    }

    /**
     * Re-hands the list to the adapter and redraws the grid, then refreshes picCount to match.
     */
    public void notifydata() {
        Log.e("TAG计数", "12345");
        picCount = checkedPics.size();
        issueDynamicGridViewAdapter.setCheckedPic(checkedPics);
        issueDynamicGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With a video attached, the panel is reset to its empty state and uploadingVideo is
            // cleared; video_uri, size and duration keep their old values. Without one the chooser
            // opens. Either way the view switches back to the picture grid.
            case R.id.iv_issue_video_del:
                if (uploadingVideo) {
                    iv_issue_video_pic.setImageDrawable(null);
                    iv_issue_video_add.setVisibility(View.VISIBLE);
                    iv_issue_video_del.setVisibility(View.GONE);
                    iv_issue_video_play.setVisibility(View.GONE);
                    uploadingVideo = false;
                } else {
                    popupwindow();
                }
                gv_issue_dynamic.setVisibility(View.VISIBLE);
                rl_issue_video.setVisibility(View.GONE);
                break;
            case R.id.rl_issue_video:
                // With a video attached, the video and its thumbnail path are opened in
                // LiveDynamicActivity for playback; otherwise a tap opens the chooser.
                if (uploadingVideo) {
                    Bundle video_info = new Bundle();
                    video_info.putString("video", video_uri);
                    video_info.putString("image", video_img);
                    Intent ChatMainActIntent = new Intent(this, LiveDynamicActivity.class);
                    ChatMainActIntent.putExtras(video_info);
                    startActivity(ChatMainActIntent);
                } else {
                    popupwindow();
                }
                break;
            case R.id.rl_sendnote_back:
                // The screen closes at once only when text, pictures and video thumbnail are all
                // empty; otherwise the user must confirm. onKeyDown applies the same test to the
                // hardware back key.
                if (TextUtils.isEmpty(ed_sendnote_info.getText().toString().trim()) && checkedPics.size() == 0 && iv_issue_video_pic.getDrawable() == null) {
                    IssueDynamicActivity.this.finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("确认退出吗");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    IssueDynamicActivity.this.finish();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                break;
            case R.id.rl_sendnote_publish:
                // The trimmed text is reduced to null when empty. The 140 limit is counted with
                // String.length(), that is in UTF-16 units.
                info = ed_sendnote_info.getText().toString().trim();
                if (info.length() == 0) {
                    info = null;
                }
                if (info != null && info.length() > 140) {
                    ToastUtils.showMToast(IssueDynamicActivity.this, "内容标题不能超过140个字");
                    return;
                }
                // Pictures and text-only posts take this branch. Video posts take the else branch,
                // where the limits are checked first.
                if (!uploadingVideo) {
                    LoadingDialogUtils.showLoadingDialog(this);
                    if (picCount > 0) {
                        // Pictures are uploaded before the create request, because createScrip
                        // needs the returned list in upPics.
                        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.TWEET, checkedPics, new UpLoadFileUtils.OnUpLoadFileListener() {
                            @Override
                            public void onSuccess(UpLoadFileBean upLoadFileBean) {
                                if (upLoadFileBean != null && upLoadFileBean.getCode() == RSPONSECODE) {
                                    delFlag = true;
                                    upPics = upLoadFileBean.getData();
                                    // The type decides creation. An entry of 3 creates the post
                                    // and an empty list creates it without a type, but an entry of
                                    // 5 or more skips creation on this branch.
                                    if (mTypeList.size() > 0) {
                                        if (mTypeList.get(0) < 5) {
                                            createScrip(mTypeList);
                                        }
                                    } else {
                                        createScrip(mTypeList);
                                    }
                                } else {
                                    ToastUtils.showMToast(IssueDynamicActivity.this, upLoadFileBean.getErrmsg());
                                    delFlag = false;
                                    // A rejected upload keeps the text and picture paths as a
                                    // draft in preferences so they can be restored later.
                                    putDynamicPicSP();
                                }
                                LoadingDialogUtils.dismissLoadingDialog();
                                // After any upload response, the stored uploadingVideo flag is
                                // reset to false.
                                SharedPrefsUtil.putValue(IssueDynamicActivity.this, "uploadingVideo", false);
                            }

                            @Override
                            public void onFailure(String s) {
                                delFlag = false;
                                putDynamicPicSP();
                                LoadingDialogUtils.dismissLoadingDialog();
                                Log.e("TAG", "" + s);
                                // Only this exact exception text is shown as a generic network
                                // error; any other failure text is shown to the user unchanged.
                                String unknownhost = "java.net.UnknownHostException: Unable to resolve host \"dev.service.example\": No address associated with hostname";
                                if (unknownhost.equals(s)) {
                                    ToastUtils.showMToast(IssueDynamicActivity.this, "网络异常");
                                } else {
                                    ToastUtils.showMToast(IssueDynamicActivity.this, s);
                                }

                            }

                            @Override
                            public void onLoading(long l, long l1, boolean b) {
                            }
                        });
                    } else {
                        // Text-only posts create directly, with upPics left as an earlier upload
                        // in this instance set it, or null.
                        if (mTypeList.size() > 0) {
                            createScrip(mTypeList);
                        } else {
                            createScrip(mTypeList);
                        }
                        // This dismiss runs as soon as the create request is started, not when it
                        // finishes; createScrip's postExecute dismisses again when the response
                        // arrives.
                        LoadingDialogUtils.dismissLoadingDialog();
                    }
                } else {
                    // The limits depend on the source. A recorded video uses
                    // transcribeVideoMaxSec, or 20 if it is 0. An album video uses VideoMaxSec, or
                    // 60 if it is 0. The size limit is the server's VideoFileMaxSize when that
                    // seconds value is non-zero, otherwise 50 × 1024 × 1024 = 52,428,800 bytes. So
                    // with no limits loaded, an album video gets 60 s and 50 MB.
                    int transcribeVideoSecondsMax = uploadModeFlag ? (transcribeVideoMaxSec != 0 ? transcribeVideoMaxSec : 20) : (VideoMaxSec != 0 ? VideoMaxSec : 60);
                    int transcribeVideoFileSizeMax = (uploadModeFlag ? (transcribeVideoMaxSec != 0 ? VideoFileMaxSize : 50 * 1024 * 1024) : (VideoMaxSec != 0 ? VideoFileMaxSize : 50 * 1024 * 1024));
                    if (isAlbumVideo) {
                        // Album videos are checked only for duration, and strictly: with a 60 s
                        // limit, 59,999 ms is compressed and 60,000 ms is rejected.
                        if (video_duration < transcribeVideoSecondsMax * 1000) {
                            albumVideoZIP(video_uri);
                        } else {
                            Toast.makeText(this, "请选择时长不大于" + transcribeVideoSecondsMax + "秒的视频", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A recorded video must fit the byte limit and last from 1 s up to the
                        // limit inclusive. With a 20 s limit that is 1,000 to 20,000 ms.
                        if (video_size <= transcribeVideoFileSizeMax && video_duration <= transcribeVideoSecondsMax * 1000 && video_duration >= 1000) {
                            upLoadVideo(video_uri);
                        } else {
                            // The size is shown in whole megabytes by integer division, so
                            // 52,428,800 bytes is shown as 50.
                            Toast.makeText(this, "请选择不大于" + (transcribeVideoFileSizeMax / 1024 / 1024) + "M且时长不大于" + transcribeVideoSecondsMax + "秒的视频", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The dialog is built once and cannot be cancelled by the user. Later calls only update the
     * message, and the title when a non-empty one is given. A theme above 0 selects the themed
     * constructor; -1 from albumVideoZIP gives the default.
     */
    private ProgressDialog showProgress(String title, String message, int theme) {
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Removing the title bar is allowed only before the dialog is first shown, which is
            // why it sits inside the one-time creation block.
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (!StringUtils.isEmpty(title))
            mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
        return mProgressDialog;
    }

    private void hideProgress() {
        // Dismissing keeps the instance, so the next showProgress reuses it.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * Compresses an album video into a cache folder under external storage, then uploads the
     * result. The settings are a thumbnail at time 1, H.264 with the ultrafast velocity setting,
     * and 20 fps. createVideoScrip deletes this folder after a successful create.
     */
    private void albumVideoZIP(String url) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/xiaoyang_video/";
        JianXiCamera.setVideoCachePath(path);
        JianXiCamera.initialize(false, null);
        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
        final LocalMediaConfig config = buidler
                .setVideoPath(url)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode().setVelocity("ultrafast"))
                .setFramerate(20)
                .build();
        // Compression blocks, so it runs on a worker thread. The progress dialog and the follow-up
        // upload are posted back with runOnUiThread because they touch views.
        Thread t1 = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress("", "视频压缩中，请稍等...", -1);
                            }
                        });
                        final OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // video_uri now points at the compressed file, so any later
                                // publish of this video uploads or compresses that file rather
                                // than the album original.
                                video_uri = onlyCompressOverBean.getVideoPath();
                                upLoadVideo(video_uri);
                            }
                        });
                    }
                });
        t1.start();
    }

    /**
     * Uploads a single video as a one-element list, passing uploadModeFlag along. On success the
     * first returned entry's mp4 value becomes the video of the create request.
     */
    private void upLoadVideo(String vUrl) {
        LoadingDialogUtils.showLoadingDialog(this);
        LinkedList<String> videos = new LinkedList<String>();
        videos.add(vUrl);
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.VIDEO, videos, uploadModeFlag, new UpLoadFileUtils.OnUpLoadVideoFileListener() {

            @Override
            public void onSuccess(UpLoadVideoFileBean upLoadFileVideoBean) {
                // Here the success code is compared as the string "0", unlike the picture upload,
                // which compares an int.
                if (upLoadFileVideoBean != null && upLoadFileVideoBean.getCode().equals("0")) {
                    delFlag = true;
                    List<UpLoadVideoFileBean.DataBean> data = upLoadFileVideoBean.getData();
                    // Success expects at least one data entry; only the first one is used.
                    String mp4 = data.get(0).getMp4();
                    Log.e("TAG", "成功");
                    createVideoScrip(mp4);
                } else {
                    ToastUtils.showMToast(IssueDynamicActivity.this, "网络异常");
                    delFlag = false;
                    // On a rejected or failed upload, the text and video details are saved as a
                    // draft before the error is shown.
                    putDynamicVideoSP();
                }
                LoadingDialogUtils.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String s) {
                delFlag = false;
                putDynamicVideoSP();
                LoadingDialogUtils.dismissLoadingDialog();
                Log.e("TAG1111", "" + s);
                String unknownhost = "java.net.UnknownHostException: Unable to resolve host \"dev.service.example\": No address associated with hostname";
                if (unknownhost.equals(s)) {
                    ToastUtils.showMToast(IssueDynamicActivity.this, "网络异常");
                } else {
                    ToastUtils.showMToast(IssueDynamicActivity.this, "网络异常");
                }
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {
            }
        });
    }

    /**
     * Saves the picture draft. With 3 pictures it writes pic_uri_flag=true, pic_uri_num=3 and
     * pic_uri_0 to pic_uri_2. With none, only the flag is set to false and earlier pic_uri_i keys
     * stay as they were.
     */
    private void putDynamicPicSP() {

        SharedPrefsUtil.putValue(this, "uploadingVideo", uploadingVideo);
        SharedPrefsUtil.putValue(IssueDynamicActivity.this, "send_content", ed_sendnote_info.getText().toString().trim());
        if (picCount > 0) {
            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_flag", true);
            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_num", checkedPics.size());
            for (int i = 0; i < checkedPics.size(); i++) {
                SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_" + i, checkedPics.get(i));
            }
        } else {
            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_flag", false);
        }
    }

    /**
     * Saves the video draft. Size and duration are narrowed to int: a millisecond duration fits
     * easily, but a byte size above 2,147,483,647 would wrap.
     */
    private void putDynamicVideoSP() {
        SharedPrefsUtil.putValue(this, "uploadingVideo", uploadingVideo);
        SharedPrefsUtil.putValue(IssueDynamicActivity.this, "send_content", ed_sendnote_info.getText().toString().trim());
        SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_uri", video_uri);
        SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_pic_uri", bitmapUrl);
        SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_size", (int) video_size);
        SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_duration", (int) video_duration);
    }

    /**
     * Starts the tag-removal chain at the current child count and does nothing when the strip is
     * empty.
     */
    private void deleteTvMessage() {
        Message obtain = Message.obtain();
        obtain.what = DELETETEXT;
        if (ll_expand.getChildCount() > 0) {
            obtain.obj = ll_expand.getChildCount();
            handler.sendMessage(obtain);
        }
    }

    /**
     * scripItemCreate
     */
    private void createScrip(final ArrayList<Integer> mTypeList) {
        // prepareData reads title, info and upPics at the moment the request is built, so those
        // fields must be set before this call. The final 2 is sent unchanged with every create.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripCreate(UserInfoDao.getUserInfoSid(), title, info, upPics, mTypeList, 2);
            }

            @Override
            public void postExecute(boolean isSucess, String errmsg, String response) {
                LoadingDialogUtils.dismissLoadingDialog();
                // On network-off only the text is saved to the draft; the pictures stay on screen.
                if ("请检查网络是否打开".equals(errmsg)) {
                    Toast.makeText(IssueDynamicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(IssueDynamicActivity.this, "send_content", ed_sendnote_info.getText().toString().trim());
                } else {
                    RspParamsBean rspScripSend = RspScripDao.rspScripSend(response);
                    if (rspScripSend != null && rspScripSend.getCode() == 0) {
                        ToastUtils.showMToast(IssueDynamicActivity.this, "创建动态成功");
                        RspScripTweetCreatBean data = (RspScripTweetCreatBean) rspScripSend.getData();
                        Message obtain = Message.obtain();
                        obtain.what = PULISHWITHOUTPICS;
                        // The returned id goes to the handler, which broadcasts it and closes the
                        // screen. The draft clean-up below runs in the same callback.
                        obtain.obj = data.getMsg();
                        handler.sendMessage(obtain);
                        // Draft values are cleared once the create request has succeeded.
                        if (isDrfte) {
                            // Each picture key up to the current count is overwritten with "no",
                            // the same empty marker used for send_content.
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "send_content", "no");
                            if (picCount > 0) {
                                SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_flag", false);
                                SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_num", 0);
                                for (int i = 0; i < checkedPics.size(); i++) {
                                    SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_" + i, "no");
                                }
                            } else {
                                SharedPrefsUtil.putValue(IssueDynamicActivity.this, "pic_uri_flag", false);
                            }
                        }
                    } else {
                        ToastUtils.showMToast(IssueDynamicActivity.this, rspScripSend != null ? rspScripSend.getErrmsg() : "网络异常");
                    }
                }
            }
        });
    }

    /**
     * 创建视频scrip
     */
    private void createVideoScrip(final String upVideo) {
        // The same flow as createScrip, but the request carries the uploaded mp4 path instead of a
        // picture list, and success also clears the stored video draft keys.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripCreate(UserInfoDao.getUserInfoSid(), title, info, upVideo, 2);
            }

            @Override
            public void postExecute(boolean isSucess, String errmsg, String response) {
                LoadingDialogUtils.dismissLoadingDialog();
                if ("请检查网络是否打开".equals(errmsg)) {
                    Toast.makeText(IssueDynamicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    RspParamsBean rspScripDynamicSend = RspScripDao.rspScripDynamicSend(response);
                    if (rspScripDynamicSend != null && rspScripDynamicSend.getCode() == 0) {
                        ToastUtils.showMToast(IssueDynamicActivity.this, "创建动态成功");
                        RspScripTweetCreatBean data = (RspScripTweetCreatBean) rspScripDynamicSend.getData();
                        Message obtain = Message.obtain();
                        obtain.what = PULISHWITHOUTPICS;
                        obtain.obj = data.getMsg();
                        handler.sendMessage(obtain);
                        // A draft opened for this post is cleared once the post has been created.
                        if (isDrfte) {
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "uploadingVideo", false);
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "send_content", "no");
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_uri", "no");
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_pic_uri", "no");
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_size", 0);
                            SharedPrefsUtil.putValue(IssueDynamicActivity.this, "video_duration", 0);
                        }
                        // After a successful create the compression cache folder is deleted,
                        // whether or not this video was compressed.
                        String path = Environment.getExternalStorageDirectory().getPath() + "/xiaoyang_video/";
                        //删除压缩缓存
                        delZIPvideoDir(path);
                    } else {
                        ToastUtils.showMToast(IssueDynamicActivity.this, rspScripDynamicSend != null ? rspScripDynamicSend.getErrmsg() : "网络异常");
                    }
                }
            }
        });
    }

    /**
     * Deletes depth-first: files are removed, sub-folders recurse, and the folder itself is
     * deleted last, because File.delete cannot remove a non-empty directory. A missing path or a
     * plain file is left alone.
     */
    private void delZIPvideoDir(String path) {
        File file = new File(path);
        // 判断是否为文件夹
        if (file != null && file.exists() && file.isDirectory()) {
            //是目录，继续访问目录的下一级
            for (File item : file.listFiles()) {
                if (item.isFile()) {
                    //是文件，直接删除文件
                    item.delete();
                } else if (item.isDirectory()) {
                    //是目录，迭代删除
                    delZIPvideoDir(item.getAbsolutePath());
                }
            }
            file.delete();
        } else {
            return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int code = intent.getIntExtra("code", -1);
        if (code != 100) {
            return;
        }
        addCheckedPics(intent.getStringArrayListExtra("paths"));
        issueDynamicGridViewAdapter.notifyDataSetChanged();
    }

    private void startCamera() {
        // The camera starts only if some app can handle image capture, and the target path is
        // stored before launch so the result handler can find the photo.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photo = createMediaFile(this);
            cameraPath = photo.getAbsolutePath();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    /**
     * Uses the external storage root when it is mounted, otherwise the app cache, and creates
     * DCIM/Camera inside it if needed. The name is an underscore, an 8-digit date, an underscore,
     * a 6-digit time and an underscore, then .jpeg, so two captures in the same second get the
     * same name.
     */
    private static File createMediaFile(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        } else {
            sdDir = context.getCacheDir();
        }
        File dataFile = new File(sdDir.getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/");
        // 文件夹不存在时先创建文件夹
        if (!dataFile.exists()) {
            dataFile.mkdirs();
        }
        String timeStamp = "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_";
        return new File(dataFile, timeStamp + ".jpeg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            // 添加照片到图库
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(new File(cameraPath));
            localIntent.setData(localUri);
            sendBroadcast(localIntent);

            paths = new ArrayList<>();
            paths.add(cameraPath);
            addCheckedPics(paths);
            Log.e("TAG计数", "123456");
            issueDynamicGridViewAdapter.notifyDataSetChanged();
        }
        //当检查带返回图片或视频
        if (data != null) {
            if (requestCode == 35) {
                Bundle imgBundle = data.getExtras();
                int tag = imgBundle.getInt("tag", 0);
                Log.e("TAG", "" + tag);
                // The camera screen's tag: 1 means a photo path under bitmap_url, which goes back
                // to picture mode; 2 means a recorded video, which switches to the video panel.
                // Any other value asks the user to choose again.
                if (tag == 1) {
                    String bitmapUrl = imgBundle.getString("bitmap_url", "");
                    uploadingVideo = false;
                    gv_issue_dynamic.setVisibility(View.VISIBLE);
                    rl_issue_video.setVisibility(View.GONE);
                    Log.e("TAG计数", "1234567");
                    checkedPics.add(bitmapUrl);
                    picCount = checkedPics.size();
                    issueDynamicGridViewAdapter.setCheckedPic(checkedPics);
                    issueDynamicGridViewAdapter.notifyDataSetChanged();
                } else if (tag == 2) {
                    uploadModeFlag = true;
                    isAlbumVideo = false;
                    gv_issue_dynamic.setVisibility(View.GONE);
                    rl_issue_video.setVisibility(View.VISIBLE);
                    disposeReturnVideo(imgBundle);
                } else {
                    Toast.makeText(this, "传输错误,请重新选择", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 36) {
                Bundle bundle = data.getExtras();
                String folderPath = bundle.getString("folderPath");
                // The album screen reports a folder label: the video label switches to the video
                // panel and the picture label appends the chosen paths to the grid.
                if ("视频".equals(folderPath)) {
                    uploadModeFlag = false;
                    BitmapEntity video_info = (BitmapEntity) bundle.getSerializable("video_info");
                    gv_issue_dynamic.setVisibility(View.GONE);
                    rl_issue_video.setVisibility(View.VISIBLE);
                    if (video_uri == "") {
                        iv_issue_video_pic.setImageDrawable(null);
                        iv_issue_video_add.setVisibility(View.VISIBLE);
                        iv_issue_video_del.setVisibility(View.GONE);
                        iv_issue_video_play.setVisibility(View.GONE);
                    } else {
                        // The thumbnail is generated from the video itself and saved with
                        // FileUtil.saveBitmap. Size and duration come from the album entry, and
                        // the flag sends the later publish through compression.
                        isAlbumVideo = true;
                        video_uri = video_info.getUri();
                        // FROYO is API 8, so on any later device getVideoThumb2 is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                            bitmapUrl = FileUtil.saveBitmap(PilotUtils.getVideoThumb2(video_uri), "xiaoyang_video");
                        } else {
                            bitmapUrl = FileUtil.saveBitmap(PilotUtils.getVideoThumb(video_uri), "xiaoyang_video");
                        }
                        video_size = video_info.getSize();
                        video_duration = video_info.getDuration();
                        video_img = bitmapUrl;
                        ImageLoader.getInstance().displayImage("file://" + bitmapUrl, iv_issue_video_pic);
                        iv_issue_video_add.setVisibility(View.GONE);
                        iv_issue_video_del.setVisibility(View.VISIBLE);
                        iv_issue_video_play.setVisibility(View.VISIBLE);
                        uploadingVideo = true;
                    }
                } else if ("图片".equals(folderPath)) {
                    uploadingVideo = false;
                    gv_issue_dynamic.setVisibility(View.VISIBLE);
                    rl_issue_video.setVisibility(View.GONE);
                    // This local list shadows the field, so the field is referred to as
                    // this.checkedPics below.
                    ArrayList<String> checkedPics = bundle.getStringArrayList("checkedPics");
                    // An empty selection leaves the grid unchanged; otherwise the paths are
                    // appended after the existing pictures.
                    if (checkedPics.size() != 0) {
                        Log.e("TAG", this.checkedPics.size() + "+++++++++");
                        addCheckedPics(checkedPics);
                        issueDynamicGridViewAdapter.setCheckedPic(this.checkedPics);
                        issueDynamicGridViewAdapter.notifyDataSetChanged();
                        Log.e("TAG", this.checkedPics.size() + "-----------");
                    }
                }
            }
        }
    }

    /**
     * Reads the camera screen's video extras, with empty and 0 defaults. When both the image and
     * the video path are empty the panel is reset. Otherwise a new thumbnail is made from the
     * video, while video_img from the bundle stays the image used for playback.
     */
    private void disposeReturnVideo(Bundle imgBundle) {
        video_img = imgBundle.getString("video_img", "");
        video_uri = imgBundle.getString("video_uri", "");
        video_size = imgBundle.getLong("video_size", 0);
        video_duration = imgBundle.getLong("video_duration", 0);
        Log.e("TAG", "-------" + video_img + "+++++++++" + video_uri + "-------");
        if ("".equals(video_img) && "".equals(video_uri)) {
            iv_issue_video_pic.setImageDrawable(null);
            iv_issue_video_add.setVisibility(View.VISIBLE);
            iv_issue_video_del.setVisibility(View.GONE);
            iv_issue_video_play.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                bitmapUrl = FileUtil.saveBitmap(PilotUtils.getVideoThumb2(video_uri), "xiaoyang_video");
            } else {
                bitmapUrl = FileUtil.saveBitmap(PilotUtils.getVideoThumb(video_uri), "xiaoyang_video");
            }
            ImageLoader.getInstance().displayImage("file://" + bitmapUrl, iv_issue_video_pic);
            iv_issue_video_add.setVisibility(View.GONE);
            iv_issue_video_del.setVisibility(View.VISIBLE);
            iv_issue_video_play.setVisibility(View.VISIBLE);
            uploadingVideo = true;
        }
    }

    //成功创建跟新数据
    private void requestDataFromNetWork() {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                if (mTypeList != null && mTypeList.size() == 1) {
                    return ReqScripDao.reqPaperListComment(1, mTypeList.get(0));
                }
                return ReqScripDao.reqPaperListComment(1, 0);
            }

            @Override
            public void postExecute(boolean isSucess, String errmsg, String response) {
                if (isSucess) {
                    RspParamsBean rspPaperList = RspScripDao.rspPaperList(response);
                    if (rspPaperList != null && rspPaperList.getCode() == 0) {
                        RspPaperListBean data = (RspPaperListBean) rspPaperList.getData();
                        Message obtain = Message.obtain();
                        obtain.what = RUESTDATASUCCES;
                        obtain.obj = (data.getData()).get(0);
                        handler.sendMessage(obtain);
                    } else if (rspPaperList.getCode() == -1) {
                        ToastUtils.showMToast(IssueDynamicActivity.this, "无效页号");
                    }
                } else {
                    ToastUtils.showMToast(IssueDynamicActivity.this, errmsg);
                }
            }
        });
    }

    /**
     * Adds one tag to the strip for index 5 - obj, with its text and background from the two
     * parallel arrays, and then schedules itself with obj - 1. A call with 5 adds the second_hand
     * tag, and the next with 4 adds the cooperation tag.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addTextView(int obj) {
        time1 = obj;
        int i1 = 5 - time1;
        View inflate = View.inflate(this, R.layout.text_marktype, null);
        LinearLayout ll_text = (LinearLayout) inflate.findViewById(R.id.ll_text);
        TextView tv = (TextView) inflate.findViewById(R.id.tv_special);
        tv.setText(marksInfos[i1]);
        inflate.setBackground(getResources().getDrawable(marksShapes[i1]));
        // Both scale animations run on the inner layout for 100 ms, while the tag's own size is
        // fixed by the layout params below.
        ViewPropertyAnimator.animate(ll_text).scaleX(1.5f).setDuration(100);
        ViewPropertyAnimator.animate(ll_text).scaleY(1.5f).setDuration(100);

        // Each tag is 44 × 30 dp, centred, with a 5 dp top margin, converted to pixels for this
        // screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 44), ScreenUtils.dip2px(this, 30));

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = ScreenUtils.dip2px(this, 5);
        inflate.setLayoutParams(layoutParams);
        ll_expand.addView(inflate);
        // The next tag is added 150 ms later through the handler, because views may only be added
        // on the thread the handler runs on.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(150);
                    Message obtain = Message.obtain();
                    obtain.what = EXPANDTEXT;
                    obtain.obj = time1 - 1;
                    handler.sendMessage(obtain);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        inflate.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // mTypeList is cleared on every pass, and the TYPELIST message is handled after
                // this loop, so the list ends up holding just the new type. Child index i gives
                // type i + 1 and the last child gives 5: with five tags, tapping index 3 sends 4
                // and tapping the last sends 5. Every other tag is made unclickable, and then the
                // removal chain starts.
                for (int i = 0; i < ll_expand.getChildCount(); i++) {
                    View childAt = ll_expand.getChildAt(i);
                    mTypeList.clear();
                    if (childAt == v) {
                        currentTV = i;
                        if (currentTV < ll_expand.getChildCount() - 1) {
                            Message obtain = Message.obtain();
                            obtain.what = TYPELIST;
                            obtain.obj = currentTV + 1;
                            handler.sendMessage(obtain);
                        } else {
                            Message obtain = Message.obtain();
                            obtain.what = TYPELIST;
                            obtain.obj = 5;
                            handler.sendMessage(obtain);
                        }
                        ll_expand.setClickable(false);
                        deleteTvMessage();
                    } else {
                        childAt.setClickable(false);
                        childAt.setFocusable(false);
                    }
                }
            }
        });
    }

    /**
     * Removes the child at obj - 1, then repeats 150 ms later with one less. With 5 children it
     * removes indexes 4, 3, 2, 1 and 0, and the call with 0 finds no child at -1 and stops.
     */
    private void deleteTextView(int obj) {
        removeText = obj;
        View childAt = ll_expand.getChildAt(removeText - 1);
        if (childAt != null) {
            LinearLayout ll = (LinearLayout) childAt.findViewById(R.id.ll_sort);
            ViewPropertyAnimator.animate(ll).scaleX(0.01f).setDuration(100);
            ViewPropertyAnimator.animate(ll).scaleY(0.01f).setDuration(100);
            // The view is removed right after its shrink animation starts, so the 100 ms animation
            // runs on a view that is already detached.
            ll_expand.removeView(childAt);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(150);
                        Message obtain = Message.obtain();
                        obtain.what = DELETETEXT;
                        obtain.obj = removeText - 1;
                        handler.sendMessage(obtain);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Writes the pictures as pic0 to picN-1 with picsize, the text as info, and the type (5 when
     * none is held) into the paperdetail preferences; commit writes them synchronously.
     */
    public void onSaveState() {

        SharedPreferences paperdetail = getSharedPreferences("paperdetail", MODE_PRIVATE);
        SharedPreferences.Editor edit = paperdetail.edit();
        if (checkedPics != null) {
            for (int i = 0; i < checkedPics.size(); i++) {
                edit.putString("pic" + i, checkedPics.get(i));
            }
            edit.putInt("picsize", checkedPics.size());
        } else {
            edit.putInt("picsize", 0);
        }
        edit.putString("info", ed_sendnote_info.getText().toString().trim());
        if (mTypeList != null) {
            if (mTypeList.size() > 0) {
                edit.putInt("type", mTypeList.get(0));
            } else {
                edit.putInt("type", 5);
            }
        }
        edit.commit();
    }

    /**
     * Reads the paperdetail preferences written by onSaveState; only the stored text is put back
     * into the editor.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGetState() {
        SharedPreferences paperdetail = getSharedPreferences("paperdetail", MODE_PRIVATE);
        int picsize = paperdetail.getInt("picsize", 0);
        if (picsize != 0) {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < picsize; i++) {
                strings.add(paperdetail.getString("pic" + i, checkedPics.get(i)));
            }
        }
        String substring = paperdetail.getString("info", "");

        ed_sendnote_info.setText(substring);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any globally playing audio is paused whenever this screen comes to the front.
        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.pauseMusic(this);
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called before super, and super.onBackPressed would also finish the activity.
        IssueDynamicActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears messages queued so far, such as the tag chain. A worker thread still sleeping can
        // post one more message after this.
        handler.removeCallbacksAndMessages(null);
    }

    private void sendPersonDynamicItemRefreshBroadcast() {
        // The broadcast carries no extras; the action string alone signals a refresh.
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.sendDynamicListRefresh.Broadcast");
        IssueDynamicActivity.this.sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held back key acts only on its first event. Back is consumed; other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // The same emptiness test as the on-screen back button: with no text, no pictures and
            // no video thumbnail the screen closes at once, otherwise a confirmation dialog is
            // shown.
            if (TextUtils.isEmpty(ed_sendnote_info.getText().toString().trim()) && checkedPics.size() == 0 && iv_issue_video_pic.getDrawable() == null) {
                IssueDynamicActivity.this.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认退出吗");
                builder.setTitle("提示");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                IssueDynamicActivity.this.finish();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        }
        // Every back event returns true, including repeats, which skip the check above; other keys
        // get the default result from super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
