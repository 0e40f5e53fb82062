/*
 * Runs a discovery screen built from a pull-to-refresh list topped by three header views: a search
 * bar that slides in and out through its top padding, a banner carousel with entry buttons, and a
 * radio card with cover, like and play controls. The network loaders run through LoadingUtils and
 * hand their parsed results to one Handler by message code, and that Handler fills the lists the
 * adapter reads through this class's getters. Recommendation pages are merged on a single worker
 * thread and posted back as works, albums and list rows. The radio card shares its playlist,
 * position and play keys with the static GlobleStateAudio state and mirrors play and pause with a
 * rotating cover. initLayout must run before initView, which creates the lists, registers two
 * broadcast receivers that onDestroy unregisters, and starts the loaders.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.AudioRecordGame;
import com.mirivex.app.xiaoyang.activity.BannerTweetActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoListActivity;
import com.mirivex.app.xiaoyang.activity.LyricSquareActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.SearchActivity;
import com.mirivex.app.xiaoyang.activity.ShopActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.adapter.FindFragmentAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspFolderPublicityBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLevelListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListGenreWorksV2;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRadioWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserBoardBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPublic;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksBillBoard;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.AlbumDetailListener;
import com.mirivex.app.xiaoyang.utils.AlbumUtils;
import com.mirivex.app.xiaoyang.utils.GuideSPUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PermissionUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.RecordPermissionUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.ImageCycleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发现模块
 */
public class MainFindFragment extends BaseFragment {
    /**
     * 歌曲或录音标志
     */
    private static final int WORKTYPE = 1;
    /**
     * H5标志
     */
    private static final int WEBTYPE = 2;
    /**
     * 专辑标志
     */
    private ArrayList<RspWorksRecommentNewBean.AlbumEntity> albumList;
    /**
     * web详情标志
     */
    private ArrayList<RspWorksRecommentNewBean.WebEntity> webList;
    /**
     * 音乐：作品详情录音
     */
    private ArrayList<WorksDto> workList;
    /**
     * 返回键及加载完毕监听
     */
    private onBackDownListener listener;
    /**
     * 获取发现模块所有数据*
     */
    private final int WORKSINFO = 1;
    /**
     * 初始化整个界面
     */
    private final int INITALLDATA = 2;
    /**
     * 音乐：作品详情录音
     */
    private final int WORKLIST = 3;
    /**
     * 专辑
     */
    private final int ALBUMWORKS = 4;
    /**
     * 轮播图
     */
    private final int BANNERDATA = 5;
    /**
     * 发现电台
     */
    private final int RADIO = 6;
    /**
     * 人气MUSIC 播放器
     */
    private final int MUSICPLAYER = 7;
    /**
     * 流派推荐
     */
    private final int GENER = 8;
    /**
     * 排行榜推荐--作品 也需拼入listView
     */
    private final int WORKSBOARD = 9;
    /**
     * 排行榜 -- 用户榜
     */
    private final int USERBOARD = 10;
    /**
     * 用户文件列表数据
     */
    private final int USERALBUM = 11;
    /**
     * 蒙版播放器--官方发布 列表
     */
    private final int FOLDERPUBLICITY = 12;

    /**
     * Message code for the level list that getUserLevelList posts; the Handler branch for it only
     * reads getData and keeps nothing.
     */
    public final int MSG_LEVEL_LIST = 13;
    /**
     * 换一换接口需要的key
     */
    private String key = "";
    private PullToRefreshListView lv_findfragment_content; // 下拉加载，下拉刷新ListView
    // view
    private View findView; // 总view
    private View headSearch; // 头布局视图
    private View headBanner; // 轮播图View
    private View headRadio; // 电台
    private ArrayList<WorksDto> mRadioWorks = new ArrayList<WorksDto>(); // 电台推荐的队列****
    // views
    private ImageView iv_radio_thumb; // 点赞
    private FindFragmentAdapter adapter; // 发现模块adapter
    private CircleImageView iv_radio_content; // 中间内容显示
    private ImageView iv_radio_play; // 播放按钮
    private TextView tv_radio_title; // 电台标题
    private TextView tv_radio_name; // 电台name
    private ImageCycleView vp_findfragment_header; // 轮播图ViewPager
    private RecordPermissionUtils mRecordPermission;
    private MainActivity mActivity;
    private ArrayList<BannerDiscoveryBean> discoveryBanner = new ArrayList<BannerDiscoveryBean>(); // banner数据
    private ArrayList<RspUserPublic.PublicUser> publicUsers = new ArrayList<RspUserPublic.PublicUser>();
    private ArrayList<RspListGenreWorksV2.RspListGenreData.RspGenreData> mGenerWorks = new ArrayList<RspListGenreWorksV2.RspListGenreData.RspGenreData>();
    private ArrayList<RspFolderPublicityBean.FolderBean> mFolderBeans = new ArrayList<RspFolderPublicityBean.FolderBean>();
    /**
     * Gate for pull-to-refresh: a pull sends a request only while this is true and clears it
     * straight away, so a second pull during a request sends nothing. It turns true again when a
     * response is queued for parsing in InitAllData, or when requestNextPagerData gets a failure
     * or a nonzero code.
     */
    private boolean isRequestCompleted = false;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment. Loader results and the parse task's output reach the fields through here one
     * message at a time, which keeps list updates off the worker thread. onDestroy sets it to
     * null, and personCenterSendMessage then drops late results.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WORKSINFO:
                    RspWorksRecommentNewBean recommentBean = (RspWorksRecommentNewBean) msg.obj;
                    // The raw page goes to InitAllData, which parses on parseExecutor and comes
                    // back through WORKLIST, ALBUMWORKS and INITALLDATA.
                    InitAllData(recommentBean);
                    break;
                case INITALLDATA:
                    // Refilled in place, not reassigned, because the adapter was built around this
                    // same list object; notifyDataSetChanged in initListViewAdapter then sees the
                    // new rows. The first non-empty batch creates the adapter instead.
                    mainFindListSumDATA.clear();
                    mainFindListSumDATA.addAll((ArrayList<RspWorksRecommentNewBean.ImmediateMusic>) msg.obj);
                    if (this != null) {
                        initListViewAdapter();
                    }
                    break;
                case WORKLIST:
                    // Replaced in place so getWorkList and getAlbumList keep returning the same
                    // object; each batch already covers every page loaded so far.
                    workList.clear();
                    workList.addAll((ArrayList<WorksDto>) msg.obj);
                    break;
                case ALBUMWORKS:
                    albumList.clear();
                    albumList.addAll((ArrayList<RspWorksRecommentNewBean.AlbumEntity>) msg.obj);
                    break;
                case BANNERDATA:
                    ArrayList<BannerDiscoveryBean> banners = (ArrayList<BannerDiscoveryBean>) msg.obj;
                    discoveryBanner.clear();
                    // A null or empty banner response still clears discoveryBanner, but the
                    // carousel keeps its old images because setBannerData runs only when there is
                    // at least one entry; clicks on those images then find no matching bean.
                    if (banners != null && banners.size() > 0) {
                        discoveryBanner.addAll(banners);
                        setBannerData(vp_findfragment_header);
                    }
                    break;
                case RADIO:
                    RspRadioWorks radioWorks = (RspRadioWorks) msg.obj;
                    // With no stored key this response serves only to get one: isFirstRequest
                    // saves it and starts refreshAllData, which asks for the radio again with the
                    // key, and the break leaves this first set of works undisplayed. Only a
                    // response arriving while a key is already stored reaches the code below.
                    String newKey = radioWorks.getKey();
                    if (TextUtils.isEmpty(key)) {
                        isFirstRequest(newKey);
                        break;
                    }
                    if (radioWorks != null && radioWorks.getWorks() != null) {
                        if (mRadioWorks != null && mRadioWorks.size() > 0) {
                            mRadioWorks.clear();
                        }
                        // mRadioWorks becomes the response list itself, then its entries are
                        // copied into the shared GlobleStateAudio.mRadioLists, which the radio
                        // controls index with radioPosition; the listener is registered so player
                        // callbacks update this card.
                        mRadioWorks = radioWorks.getWorks();
                        GlobleStateAudio.mRadioLists.clear();
                        GlobleStateAudio.mRadioLists.addAll(mRadioWorks);
                        GlobleStateAudio.setOnRadioStateBackListener(onRadiaStateBackListener);
                        // radioPosition survives from earlier playback, and the card changes only
                        // when it is still a valid index into the new list. With position 5 and
                        // three new works, the card keeps what it showed before.
                        if (GlobleStateAudio.radioPosition < GlobleStateAudio.mRadioLists.size()) {
                            mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
                            setRadioData();
                        }
                    }
                    break;
                case MUSICPLAYER:
                    RspUserPublic music_player = (RspUserPublic) msg.obj;
                    if (music_player != null && music_player.getData() != null) {
                        ArrayList<RspUserPublic.PublicUser> publicUserArrayList = music_player.getData();
                        // An empty list leaves the previous publicUsers in place instead of
                        // clearing them.
                        if (publicUserArrayList.size() > 0) {
                            publicUsers.clear();
                            publicUsers.addAll(publicUserArrayList);
                        }
                    }
                    break;
                case GENER:
                    RspListGenreWorksV2 rspListGenreWorksV2 = (RspListGenreWorksV2) msg.obj;
                    if (rspListGenreWorksV2 != null && rspListGenreWorksV2.getData() != null && rspListGenreWorksV2.getData().getWorks() != null) {
                        ArrayList<RspListGenreWorksV2.RspListGenreData.RspGenreData> rspGenerWorks = rspListGenreWorksV2.getData().getWorks();
                        mGenerWorks.clear();
                        mGenerWorks.addAll(rspGenerWorks);
                        // Clearing the response list after the copy does not touch mGenerWorks,
                        // which holds its own references to the same entries.
                        rspGenerWorks.clear();
                    }
                    break;
                case WORKSBOARD:
                    RspWorksBillBoard rspWorksBillBoard = (RspWorksBillBoard) msg.obj;
                    if (rspWorksBillBoard != null) {
                        // The qualified name is needed because the local variable shadows the
                        // field; the adapter reads the stored board through getRspWorksBillBoard.
                        MainFindFragment .this.rspWorksBillBoard=rspWorksBillBoard;
                    }
                    break;
                case USERBOARD:
                    RspUserBoardBean rspUserBoardBean = (RspUserBoardBean) msg.obj;
                    if (rspUserBoardBean != null) {
                        MainFindFragment .this.rspUserBoardBean=rspUserBoardBean;
                    }
                    break;
                case USERALBUM:
                    // Opens the album's work list; the extras carry both the full folder bean as
                    // ModifyData and a RspAlbumCreateBean holding only its id, resource count and
                    // title.
                    AlbumFolderListBean albumUtils = (AlbumFolderListBean) msg.obj;
                    if (albumUtils != null) {
                        // 跳转专辑作品列表
                        Intent intent = new Intent(getActivity(), MyAlbumWorkListActivity.class);
                        Bundle bundle = new Bundle();
                        RspAlbumCreateBean albumCreateBean = new RspAlbumCreateBean();
                        albumCreateBean.setFolderId(albumUtils.getFolderId());
                        albumCreateBean.setResCount(albumUtils.getResCount());
                        albumCreateBean.setTitle(albumUtils.getTitle());
                        bundle.putString("FromMark", "PersonalCenterModify");
                        bundle.putString("UserMark", "Other");
                        bundle.putSerializable("ModifyData", albumUtils);
                        bundle.putSerializable("AlbumFolderListBean", albumCreateBean);
                        bundle.putInt("FolderId", albumUtils.getFolderId());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                    break;
                case FOLDERPUBLICITY:
                    RspFolderPublicityBean rspFolderPublicityBean = (RspFolderPublicityBean) msg.obj;
                    if (rspFolderPublicityBean != null && rspFolderPublicityBean.getData() != null) {
                        ArrayList<RspFolderPublicityBean.FolderBean> folders = rspFolderPublicityBean.getData();
                        mFolderBeans.clear();
                        mFolderBeans.addAll(folders);
                        folders.clear();
                    }
                    break;
                case MSG_LEVEL_LIST:
                    RspLevelListBean rspLevelListBean = (RspLevelListBean) msg.obj;
                    if (rspLevelListBean != null) {
                        rspLevelListBean.getData();
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    // 下拉
    private static final int STATE_PULLING_DOWN = 0; // 下拉

    private static final int STATE_PULLING_UP = 1; // 上拉

    /**
     * -1 means no drag is in progress; the first ACTION_MOVE takes its own Y as the start when
     * ACTION_DOWN did not set one, and ACTION_UP resets it.
     */
    private int startY = -1;
    private ListView mListView; // 获取listView对象****
    private int mHeaderViewHeight; // 头布局高度

    /**
     * Same role as startY for the inner ListView listener, but measured in raw screen coordinates
     * from getRawY.
     */
    private int mListViewstartY = -1;

    /**
     * Direction lock for one drag: STATE_PULLING_DOWN blocks the upward branch and
     * STATE_PULLING_UP the downward one until ACTION_UP sets it back to -1; getPadding also reads
     * it to choose its clamp.
     */
    private int pulling_state = -1; // 下拉刷新标示

    /**
     * Every raw recommendation row loaded so far, in list order; after initView creates it, only
     * the parse task on parseExecutor changes it.
     */
    private ArrayList<RspWorksRecommentNewBean.ImmediateMusic> mainFindListSum;
    /**
     * The rows the adapter shows, refilled on the main thread from the parse task's output, with
     * type 2 rows left out.
     */
    private ArrayList<RspWorksRecommentNewBean.ImmediateMusic> mainFindListSumDATA;
    /**
     * 权限申请通过后进入听歌录歌界面
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        // Callback for PermissionUtils: when the record audio request from the banner "game" entry
        // is granted, it opens AudioRecordGame; any other request code does nothing.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_RECORD_AUDIO:
                    // 跳转去听歌录歌界面
                    getActivity().startActivity(new Intent(getActivity(), AudioRecordGame.class));
                    break;
            }
        }
    };

    /** 主界面把系统的权限申请结果交过来 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MainActivity passes the system result here, and PermissionUtils matches it against
        // mPermissionGrant, which is how a granted request reaches onPermissionGranted.
        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * 当前电台显示的数据***
     */
    public WorksDto mRadioData = null; // 当前歌曲

    /**
     * Local copy of mRadioData's like flag; setRadioData sets it from the item, and each like tap
     * flips it with XOR before the icon and mRadioData follow.
     */
    private boolean isThumbed; // 电台是否喜欢点赞

    /**
     * 播放电台完毕之后，显示的内容不一样
     */
    GlobleStateAudio.OnRadioStateBackListener onRadiaStateBackListener = new GlobleStateAudio.OnRadioStateBackListener() {

        // Registered with GlobleStateAudio in the RADIO branch and in onResume, so the player's
        // state changes redraw the play icon and cover rotation. Each callback first compares
        // MUSICTYPE with 38, the value this fragment assigns when it plays the radio; any other
        // type leaves the card on the play icon with a stopped cover.
        @Override
        public void onMediaIsReady() {
            if (GlobleStateAudio.MUSICTYPE == 38) {
                mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
                setRadioData();
                // 当前播放歌曲
                if (GlobleStateAudio.mMediaPlayer == null) {
                    // With no player yet, MUSICKEY takes the card's works id; with a player, it
                    // takes the player's current works id when that is positive.
                    GlobleStateAudio.MUSICKEY = Integer.toString(mRadioData.getWorksId());
                } else {
                    if (GlobleStateAudio.getCurrentWorksId(getActivity()) > 0) {
                        GlobleStateAudio.MUSICKEY = Integer.toString(GlobleStateAudio.getCurrentWorksId(getActivity()));
                    }
                }
                setMediaState(iv_radio_play, R.drawable.radio_pause);
                if (GlobleStateAudio.mMediaPlayer != null) {
                    if (GlobleStateAudio.mMediaPlayer.isPlaying()) {
                        // startRock receives the remaining milliseconds of the track as its start
                        // angle; a player that is not playing keeps the cover frozen instead.
                        startRock(GlobleStateAudio.mMediaPlayer.getDuration() - GlobleStateAudio.mMediaPlayer.getCurrentPosition());
                    } else {
                        pauseAnimationNew();
                    }
                }

            } else {
                GlobleStateAudio.MUSICKEY = "";
                setMediaState(iv_radio_play, R.drawable.radio_play);
                stopAnimation();
            }
        }

        @Override
        public void onMediaIsPlay() {
            if (GlobleStateAudio.MUSICTYPE == 38) {
                if (GlobleStateAudio.mMediaPlayer == null) {
                    GlobleStateAudio.MUSICKEY = Integer.toString(mRadioData.getWorksId());
                } else {
                    if (GlobleStateAudio.getCurrentWorksId(getActivity()) > 0) {
                        GlobleStateAudio.MUSICKEY = Integer.toString(GlobleStateAudio.getCurrentWorksId(getActivity()));
                    }
                }
                // Only when the playing works id equals the card's item does the card show pause;
                // an existing animator is resumed, otherwise a new one starts if a player exists.
                if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition).getWorksId()))) {
                    setMediaState(iv_radio_play, R.drawable.radio_pause);
                    if (ofObject != null) {
                        resumeAnimationNew();
                    } else {
                        if (GlobleStateAudio.mMediaPlayer != null)
                            startRock(GlobleStateAudio.mMediaPlayer.getDuration() - GlobleStateAudio.mMediaPlayer.getCurrentPosition());
                    }
                }
            }
        }

        @Override
        public void onMediaIsPause() {
            if (GlobleStateAudio.MUSICTYPE == 38) {
                if (GlobleStateAudio.mMediaPlayer == null) {
                    GlobleStateAudio.MUSICKEY = Integer.toString(mRadioData.getWorksId());
                } else {
                    if (GlobleStateAudio.getCurrentWorksId(getActivity()) > 0) {
                        GlobleStateAudio.MUSICKEY = Integer.toString(GlobleStateAudio.getCurrentWorksId(getActivity()));
                    }
                }
                // Pausing the card's own song keeps the cover at its angle; any other song resets
                // the cover with stopAnimation.
                if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition).getWorksId()))) {
                    setMediaState(iv_radio_play, R.drawable.radio_play);
                    pauseAnimationNew();
                } else {
                    setMediaState(iv_radio_play, R.drawable.radio_play);
                    stopAnimation();
                }

            } else {
                setMediaState(iv_radio_play, R.drawable.radio_play);
                stopAnimation();
            }

        }

        @Override
        public void onMediaCompleted() {

        }

        @Override
        public void onRadioMusicNotPlay(boolean isplayNotRadioMusic) {

        }
    };

    /**
     * One worker thread, so pages are merged in the order they were queued and never at the same
     * time; onDestroy stops it with shutdownNow.
     */
    private final ExecutorService parseExecutor = Executors.newSingleThreadExecutor();

    /**
     * 在子线程中整理推荐数据，按作品、专辑和列表分别发回主线程
     */
    private synchronized void InitAllData(final RspWorksRecommentNewBean recommentBean) {
        // Merges a recommendation page into mainFindListSum on parseExecutor and splits the
        // result. Page 1 replaces everything, and since pull-down sets pageNo to 1 that branch
        // wins over isPullDown; a later page with isPullUp is appended. Each type 1 row becomes a
        // copied WorksDto, each other row with an album becomes a copied AlbumEntity, and every
        // row except type 2 becomes a list row. For rows of types 1, 3 with an album, and 2, works
        // gets one entry, albums one, and listItems the first two.
        Runnable parseTask = new Runnable() {
            @Override
            public void run() {
                if (recommentBean == null) {
                    return;
                }
                ArrayList<RspWorksRecommentNewBean.ImmediateMusic> data = recommentBean.getData();
                // A null or empty page returns without posting, so nothing on screen changes and
                // isPullDown or isPullUp keeps its value until the next merge.
                if (data == null || data.size() <= 0) {
                    return;
                }
                if (1 == pageNo) {
                    mainFindListSum.clear();
                    mainFindListSum.addAll(data);
                } else if (isPullDown) {
                    mainFindListSum.addAll(0, data);
                    isPullDown = false;
                } else if (isPullUp) {
                    mainFindListSum.addAll(mainFindListSum.size(), data);
                    isPullUp = false;
                }
                // The response list is cleared once its rows are held by mainFindListSum.
                data.clear();
                ArrayList<WorksDto> works = new ArrayList<WorksDto>();
                ArrayList<RspWorksRecommentNewBean.AlbumEntity> albums = new ArrayList<RspWorksRecommentNewBean.AlbumEntity>();
                ArrayList<RspWorksRecommentNewBean.ImmediateMusic> listItems = new ArrayList<RspWorksRecommentNewBean.ImmediateMusic>();
                // The loop runs over every page loaded so far, not only the new one, so works and
                // albums always describe the whole list.
                for (int i = 0; i < mainFindListSum.size(); i++) {
                    RspWorksRecommentNewBean.ImmediateMusic music = mainFindListSum.get(i);
                    int type = music.getType();
                    WorksDto worksDto = new WorksDto();
                    UserDto userDto = new UserDto();
                    // A type 1 row must carry works with a user: a null there throws inside the
                    // task and ends it before any message is posted for this page. The works and
                    // its user are copied field by field into fresh objects.
                    if (1 == type) {
                        worksDto.setAddress(music.works.getAddress());
                        worksDto.setCommentCount(music.works.getCommentCount());
                        worksDto.setCover(music.works.getCover());
                        worksDto.setDate(music.works.getDate());
                        worksDto.setKey(music.works.getKey());
                        worksDto.setLikeCount(music.works.getLikeCount());
                        worksDto.setListenUserCount(music.works.getListenUserCount());
                        worksDto.setOriginal(music.works.getOriginal());
                        worksDto.setPlayedCount(music.works.getPlayedCount());
                        worksDto.setTags(music.works.getTags());
                        worksDto.setTime(music.works.getTime());
                        worksDto.setTitle(music.works.getTitle());
                        worksDto.setUserId(music.works.getUserId());
                        worksDto.setWaveUrl(music.works.getWaveUrl());
                        worksDto.setWorksId(music.works.getWorksId());
                        worksDto.setWorksUrl(music.works.getWorksUrl());
                        worksDto.setUser(music.works.getUser());
                        userDto.setUserId(music.works.getUser().getUserId());
                        userDto.setAvatar(music.works.getUser().getAvatar());
                        userDto.setFriendCount(music.works.getUser().getFriendCount());
                        userDto.setKey(music.works.getUser().getKey());
                        userDto.setNickName(music.works.getUser().getNickName());
                        userDto.setWorksCount(music.works.getUser().getWorksCount());
                        worksDto.setUser(userDto);
                        works.add(worksDto);
                    } else if (music.album != null) {
                        RspWorksRecommentNewBean.AlbumEntity album = new RspWorksRecommentNewBean.AlbumEntity();
                        ArrayList<WorksDto> albumWorks = new ArrayList<WorksDto>();
                        // The null checks leave a field unset when the album lacks it; the album's
                        // works list itself must not be null, since the loop below reads its size.
                        if (music != null && music.album != null && music.album.getAlbumTitle() != null) {
                            album.setAlbumTitle(music.album.getAlbumTitle());
                        }
                        if (music != null && music.album != null && music.album.getAlbumId() != null) {
                            album.setAlbumId(music.album.getAlbumId());
                        }
                        if (music != null && music.album != null && music.album.getWorksCount() != null) {
                            album.setWorksCount(music.album.getWorksCount());
                        }
                        // Album works are copied the same way into fresh WorksDto and UserDto
                        // objects, so each source works must carry a user.
                        for (int j = 0; j < music.album.getWorks().size(); j++) {
                            WorksDto source = music.album.getWorks().get(j);
                            WorksDto albumWorksDto = new WorksDto();
                            UserDto albumUserDto = new UserDto();
                            albumWorksDto.setAddress(source.getAddress());
                            albumWorksDto.setCommentCount(source.getCommentCount());
                            albumWorksDto.setCover(source.getCover());
                            albumWorksDto.setDate(source.getDate());
                            albumWorksDto.setLikeCount(source.getLikeCount());
                            albumWorksDto.setListenUserCount(source.getListenUserCount());
                            albumWorksDto.setOriginal(source.getOriginal());
                            albumWorksDto.setPlayedCount(source.getPlayedCount());
                            albumWorksDto.setTime(source.getTime());
                            albumWorksDto.setTitle(source.getTitle());
                            albumWorksDto.setUserId(source.getUserId());
                            albumWorksDto.setWaveUrl(source.getWaveUrl());
                            albumWorksDto.setWorksId(source.getWorksId());
                            albumWorksDto.setWorksUrl(source.getWorksUrl());
                            albumUserDto.setUserId(source.getUser().getUserId());
                            albumUserDto.setAvatar(source.getUser().getAvatar());
                            albumUserDto.setFriendCount(source.getUser().getFriendCount());
                            albumUserDto.setKey(source.getUser().getKey());
                            albumUserDto.setNickName(source.getUser().getNickName());
                            albumUserDto.setWorksCount(source.getUser().getWorksCount());
                            albumWorksDto.setUser(albumUserDto);
                            albumWorks.add(albumWorksDto);
                        }
                        album.setWorks(albumWorks);
                        albums.add(album);
                    }
                    // Type 2 rows are kept off the displayed list but still feed works or albums
                    // above when they match those branches.
                    if (2 != music.getType()) {
                        listItems.add(music);
                    }
                }
                // Posted in this order and handled by the Handler in the order sent, so workList
                // and albumList are filled before INITALLDATA refreshes the adapter.
                personCenterSendMessage(WORKLIST, works);
                personCenterSendMessage(ALBUMWORKS, albums);
                personCenterSendMessage(INITALLDATA, listItems);
            }
        };
        // isRequestCompleted turns true as soon as the task is queued, before it runs, so the next
        // pull may be sent while this page is still parsing; the single thread keeps the merges in
        // order.
        parseExecutor.execute(parseTask);
        isRequestCompleted = true;
    }

    /* 返回显示发现页面 */
    public void backTop() {
        // Position 0 is the search header row, one above where initListViewAdapter first places
        // the list.
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    /**
     * 返回键监听
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        // Only the key-down of Back counts; it is consumed even with no listener set, so the view
        // never passes it on, while its key-up and all other keys return false.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (listener != null) {
                        listener.onBackDown(true);
                    }
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
            return false;
        }
    };

    /**
     * 整个数据
     */
    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; being focusable in touch mode lets the root hold focus, which
        // a View.OnKeyListener needs in order to get key events.
        findView = inflater.inflate(R.layout.fragment_find, null);
        findView.setFocusable(true);
        findView.setFocusableInTouchMode(true);
        findView.setOnKeyListener(backlistener);
        return findView;
    }

    /**
     * Maps a drag distance dy to the search header's top padding, where -mHeaderViewHeight is
     * fully hidden and 0 fully shown. Pulling down gives dy minus the height, capped at 0; pulling
     * up gives dy itself, floored at minus the height; with no lock it is 0. With a 180 px header,
     * dy 100 down gives -80, dy 250 down gives 0, dy -50 up gives -50, and dy -300 up gives -180.
     */
    private int getPadding(int padding) {
        int result = 0;
        switch (pulling_state) {
            case STATE_PULLING_DOWN: // 下拉
                result = padding - mHeaderViewHeight;
                if (result <= 0) {
                    return result;
                }
                result = 0;
                break;
            case STATE_PULLING_UP: // 上 拉
                if (padding < -mHeaderViewHeight) {
                    padding = -mHeaderViewHeight;
                }
                result = padding;
                return result;
            default:
                result = 0;
                break;
        }
        return result;
    }


    @Override
    protected void initView() {
        // initLayout must have run so findView exists; the listeners below rely on
        // lv_findfragment_content and mListView.
        if (findView != null) {
            lv_findfragment_content = (PullToRefreshListView) findView
                    .findViewById(R.id.lv_findfragment_content);
            // 设置上下拉刷新模式
            lv_findfragment_content.setMode(PullToRefreshBase.Mode.BOTH);
            mListView = lv_findfragment_content.getRefreshableView();
        }
        // The host must be a MainActivity, or this cast throws; it replaces the value onAttach
        // stored.
        mActivity = (MainActivity) getActivity();
        // Both receivers stay registered on the activity until onDestroy, including while the
        // fragment is off screen.
        registerSubscribeStateReceiver();
        registerMainMyFragmentDeleteCollectWorkReciver();
        initHeadSearch();
        initHeadBanner();
        initHeadRadio();
        // The lists are created here, before the loaders start at the end of this method, because
        // the Handler branches clear and fill them without null checks.
        workList = new ArrayList<WorksDto>();
        webList = new ArrayList<RspWorksRecommentNewBean.WebEntity>();
        albumList = new ArrayList<RspWorksRecommentNewBean.AlbumEntity>();
        mainFindListSum = new ArrayList<RspWorksRecommentNewBean.ImmediateMusic>();
        mainFindListSumDATA = new ArrayList<RspWorksRecommentNewBean.ImmediateMusic>();
        // 上下拉刷新数据监听
        lv_findfragment_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down always reloads page 1, which InitAllData treats as a full replace. A pull
            // while isRequestCompleted is false only sets the direction flags and sends nothing.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = true;
                isPullUp = false;
                if (isRequestCompleted) {
                    pageNo = 1;
                    requestWorks(pageNo);
                    isRequestCompleted = false;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = false;
                isPullUp = true;
                // Pull-up asks for the next page; pageNo rises only when a request actually goes
                // out.
                if (isRequestCompleted) {
                    pageNo++;
                    requestWorks(pageNo);
                    isRequestCompleted = false;
                }
            }
        });
        // 设置头布局
        lv_findfragment_content.setOnTouchListener(new View.OnTouchListener() {
            // Slides the search header with the finger over the whole widget and always returns
            // false, so PullToRefreshListView still handles scrolling and refresh. Its ACTION_DOWN
            // and ACTION_UP branches act only away from the first row; the inner ListView listener
            // below covers the top.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = (int) event.getY();
                        // Away from the top, a new touch starts with the header fully hidden.
                        if (mListView.getFirstVisiblePosition() != 0) {
                            headSearch.setPadding(0, -mHeaderViewHeight, 0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the header snaps to one end using half its height as the
                        // line: with a 180 px header, padding -100 is at or below -90 and hides
                        // fully, while padding -60 shows fully.
                        if (mListView.getFirstVisiblePosition() != 0 && headSearch.getPaddingTop() <= -mHeaderViewHeight / 2) {
                            if (headSearch.getPaddingTop() <= -mHeaderViewHeight / 2) {
                                headSearch.setPadding(0, -mHeaderViewHeight, 0, 0);
                            }
                        } else if (mListView.getFirstVisiblePosition() != 0 && headSearch.getPaddingTop() > -mHeaderViewHeight / 2) {
                            headSearch.setPadding(0, 0, 0, 0);
                        }
                        // Clearing both resets the drag so the next gesture picks a fresh
                        // direction.
                        startY = -1;
                        pulling_state = -1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int endY = (int) event.getY();
                        if (startY == -1) {
                            startY = endY;
                        }
                        int dy = endY - startY;
                        // A 2 dp dead zone ignores small jitter; the header opens only when it is
                        // not already fully shown and the drag has not locked upward.
                        if ((float) dy > ScreenUtils.dip2px(getActivity(), 2)) { // 下拉
                            if (headSearch.getPaddingTop() != 0
                                    && pulling_state != STATE_PULLING_UP) {
                                pulling_state = STATE_PULLING_DOWN;
                                int paddingTop = getPadding(dy);
                                headSearch.setPadding(0, paddingTop, 0, 0);
                            }
                        }
                        // Upward drags hide the header unless it is already fully hidden or the
                        // drag has locked downward.
                        if ((float) dy < -ScreenUtils.dip2px(getActivity(), 2)) { // 上拉滑动
                            if (headSearch.getPaddingTop() != -mHeaderViewHeight
                                    && pulling_state != STATE_PULLING_DOWN) {
                                pulling_state = STATE_PULLING_UP;
                                int paddingTop = getPadding(dy);
                                headSearch.setPadding(0, paddingTop, 0, 0);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Same slide logic inside the list, using raw coordinates. At the first row it snaps by
        // the half-height line on release; away from it, release always hides the header.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mListViewstartY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mListView.getFirstVisiblePosition() == 0 && headSearch.getPaddingTop() <= -mHeaderViewHeight / 2) {
                            if (headSearch.getPaddingTop() <= -mHeaderViewHeight / 2) {
                                headSearch.setPadding(0, -mHeaderViewHeight, 0, 0);
                            }
                        } else if (mListView.getFirstVisiblePosition() == 0 && headSearch.getPaddingTop() > -mHeaderViewHeight / 2) {
                            headSearch.setPadding(0, 0, 0, 0);
                        } else if (mListView.getFirstVisiblePosition() != 0) {
                            headSearch.setPadding(0, -mHeaderViewHeight, 0, 0);
                        }
                        mListViewstartY = -1;
                        pulling_state = -1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int endY = (int) event.getRawY();
                        if (mListViewstartY == -1) {
                            mListViewstartY = endY;
                        }
                        int dy = endY - mListViewstartY;
                        if ((float) dy > ScreenUtils.dip2px(getActivity(), 2)) { // 下拉
                            if (headSearch.getPaddingTop() != 0 && pulling_state != STATE_PULLING_UP) {
                                pulling_state = STATE_PULLING_DOWN;
                                int paddingTop = getPadding(dy);
                                headSearch.setPadding(0, paddingTop, 0, 0);
                            }
                        }
                        if ((float) dy < -ScreenUtils.dip2px(getActivity(), 2)) { // 上拉滑动
                            if (headSearch.getPaddingTop() != -mHeaderViewHeight && pulling_state != STATE_PULLING_DOWN) {
                                pulling_state = STATE_PULLING_UP;
                                int paddingTop = getPadding(dy);
                                headSearch.setPadding(0, paddingTop, 0, 0);
                            }
                        }
                        break;
                    default:

                        break;
                }
                return false;
            }

        });
        // These four requests do not depend on the key, so they run on every initView; the user
        // board request sends the session id only for a logged-in user.
        loadMainBanner();
        loadFolderPublicity();
        loadWorksBillBoard();
        if(UserInfoDao.isLogin()) {
            loadUserBillBoard(UserInfoDao.getUserInfoSid());
        }else{
            loadUserBillBoard("");
        }
        // The key is kept in preferences under "friend_new_msg" and "key". Without one, only the
        // radio is requested, and the key in its response triggers refreshAllData through
        // isFirstRequest; with one, every key-dependent request starts at once.
        key = GuideSPUtils.getValue(getActivity(), "friend_new_msg", "key", "");
        if (TextUtils.isEmpty(key)) {
            requestRadio(pageNo);
        } else {
            refreshAllData(pageNo);
        }
    }

    /**
     * headSearch: 没有网络调用，所以视图里面存在的UI无数据处理
     */
    private void initHeadSearch() {
        // With a non-null root, View.inflate attaches the layout to the new RelativeLayout and
        // returns that wrapper, so headSearch is the wrapper and its top padding moves the whole
        // bar.
        headSearch = View.inflate(getActivity(), R.layout.activity_find_search, new RelativeLayout(getActivity()));
        RelativeLayout rl_find_search = (RelativeLayout) headSearch.findViewById(R.id.rl_find_search);
        // The fragment itself is the listener here; processCilck handles this id by opening
        // SearchActivity.
        rl_find_search.setOnClickListener(this);
        // The header height is 60 dp converted to pixels; every padding limit in the touch code is
        // measured against it.
        mHeaderViewHeight = ScreenUtils.dip2px(getActivity(), 60);
        // Starts fully hidden; a downward drag reveals it.
        headSearch.setPadding(0, -mHeaderViewHeight, 0, 0);
    }

    /**
     * 轮播图及入口按钮
     */
    private void initHeadBanner() {
        // Inflated without a parent; it holds the carousel and four entry buttons that each open
        // an activity.
        headBanner = View.inflate(getActivity(), R.layout.findfragment_head_view, null);
        vp_findfragment_header = (ImageCycleView) headBanner
                .findViewById(R.id.vp_findfragment_header);
        RelativeLayout rl_findf_paper = (RelativeLayout) headBanner.findViewById(R.id.rl_findf_paper);
        RelativeLayout rl_findf_friends = (RelativeLayout) headBanner.findViewById(R.id.rl_findf_friends);
        LinearLayout ll_findf_lyric = (LinearLayout) headBanner.findViewById(R.id.ll_findf_lyric);
        LinearLayout ll_findf_search = (LinearLayout) headBanner.findViewById(R.id.ll_findf_search);

        rl_findf_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", "findfragment");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        rl_findf_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiveVideoListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        ll_findf_lyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LyricSquareActivity.class);
                getActivity().startActivity(intent);
            }
        });
        ll_findf_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // 轮播图设置监听
        vp_findfragment_header.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            // imageInfo.text holds the banner's picture URL, set in setBannerData, and
            // initViewPagerList uses it to find the bean. A guest can open a banner only when its
            // requiredLogin flag is false; otherwise the login dialog shows.
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                if (UserInfoDao.isLogin()) {// 已经登录，加载轮播图数据
                    initViewPagerList(imageInfo.text);
                } else {
                    if (imageInfo.requiredLogin) {// 需要登录了
                        LoginDialogUtils.showLoginJoinDialogV2(getActivity(), null);
                    } else {
                        initViewPagerList(imageInfo.text);
                    }
                }
            }
        });
    }

    /**
     * Fetches a folder with the session id, or an empty one for a guest, and posts it as
     * USERALBUM, whose Handler branch opens the album's work list. A nonzero code shows its error
     * message; a transport failure shows nothing.
     */
    private void requestAlbumWorkData(final String forlderId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                ReqParamsBean paramsBean = null;
                if (UserInfoDao.isLogin()) {
                    paramsBean = ReqAlbumDao.reqUserFolder(UserInfoDao.getUserInfoSid(), forlderId);
                } else {
                    paramsBean = ReqAlbumDao.reqUserFolder("", forlderId);
                }
                return paramsBean;
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspUserFolder = RspAlbumDao.rspUserFolder(response);
                    if (rspUserFolder != null && rspUserFolder.getCode() == 0) {
                        AlbumFolderListBean data = (AlbumFolderListBean) rspUserFolder.getData();
                        personCenterSendMessage(USERALBUM, data);
                    } else {
                        if (rspUserFolder != null) {
                            ToastUtils.showMToast(getActivity(), rspUserFolder.getErrmsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 轮播图 各种主体点击事件
     */
    private void initViewPagerList(String text) {
        // Matching is by picture URL, and the loop does not stop at the first hit, so several
        // banners sharing one picture each run their action; only an apk web banner returns early.
        // Types that match no case do nothing.
        for (int i = 0; i < getDiscoveryBanner().size(); i++) {
            BannerDiscoveryBean bean = getDiscoveryBanner().get(i);
            if (bean.getPic().equals(text)) {
                String type = bean.getType();
                String data = bean.getData();
                switch (type) {
                    case "user":
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        Bundle bundle1 = new Bundle();
                        // "user", "works" and "tweet" parse their numbers without a catch, so a
                        // non-numeric value throws NumberFormatException from the click; only
                        // "folder" catches the parse failure and shows a toast.
                        bundle1.putInt("userId", Integer.parseInt(data, 10));
                        bundle1.putString("fromWhere", "SHOPFRAGMENT");
                        intent.putExtras(bundle1);
                        getActivity().startActivity(intent);
                        break;
                    case "works":// 去播放单曲
                        // MUSICTYPE is set to 30 before the player opens with a one-item list
                        // built from the banner: data as works id, id as user id, pic as cover and
                        // an empty nickname.
                        GlobleStateAudio.MUSICTYPE = 30;
                        Intent intent1 = new Intent(getActivity(), AudioPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<WorksDto> worksDtoss = new ArrayList<WorksDto>();
                        WorksDto worksBean = new WorksDto();
                        worksBean.setWorksId(Integer.valueOf(bean.getData()));
                        worksBean.setUserId(Integer.valueOf(bean.getId()));
                        worksBean.setTitle(bean.getTitle());
                        UserDto user = new UserDto();
                        user.setNickName("");
                        worksBean.setUser(user);
                        worksBean.setCover(bean.getPic());
                        worksDtoss.add(worksBean);
                        bundle.putInt("userId", Integer.valueOf(bean.getId()));
                        bundle.putInt("currentPosition", 0);
                        bundle.putSerializable("AudioList", worksDtoss);
                        intent1.putExtras(bundle);
                        getActivity().startActivity(intent1);
                        break;
                    case "web":// 去打开网页，或者APP更新页面
                        // Data ending in ".apk" goes to the install dialog instead of a web page,
                        // and the return ends the whole loop.
                        if (!TextUtils.isEmpty(bean.getData()) && bean.getData().endsWith(".apk")) {
                            hintAlerDialog(bean);
                            return;
                        } else {
                            Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                            Bundle bundle2 = new Bundle();
                            // Every other web banner opens WebViewActivity with type 1 and the
                            // banner's own data, id, pic, title and method.
                            bundle2.putInt("type", 1);
                            bundle2.putString("data", bean.getData());
                            bundle2.putString("id", bean.getId());
                            bundle2.putString("pic", bean.getPic());
                            bundle2.putString("title", bean.getTitle());
                            bundle2.putString("method", bean.getMethod());
                            intent2.putExtras(bundle2);
                            getActivity().startActivity(intent2);
                        }
                        break;
                    case "tweet":// 去秀作品
                        Intent intent3 = new Intent(getActivity(), BannerTweetActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("tweetId", Integer.parseInt(bean.getData()));
                        intent3.putExtras(bundle3);
                        getActivity().startActivity(intent3);
                        break;
                    case "folder":// 去专辑作品
                        // The session id is sent only when logged in; a guest sends an empty one.
                        String userSid="";
                        if(UserInfoDao.isLogin()){
                            userSid=UserInfoDao.getUserInfoSid();
                        }
                        int folderId;
                        try {
                            folderId= Integer.parseInt(data);
                        }catch (Exception e){
                            ToastUtils.showMToast(activity,"服务器忙，稍后再试");
                            break;
                        }
                        // AlbumUtils loads the folder's details and calls back; success with a
                        // non-null folder opens its work list, failure shows the server message.
                        new AlbumUtils().getAlbumDetail(activity,userSid, folderId, new AlbumDetailListener() {
                            @Override
                            public void transfer(AlbumFolderListBean albumUtils, boolean issucess, String errmsg) {
                                if(issucess){
                                    if (albumUtils != null) {
                                        // 跳转专辑作品列表
                                        Intent intent = new Intent(activity, MyAlbumWorkListActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("FromMark", "PersonalCenterModify");
                                        bundle.putString("UserMark", "Other");
                                        bundle.putSerializable("ModifyData", albumUtils);
                                        bundle.putInt("FolderId", albumUtils.getFolderId());
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                }else{
                                    ToastUtils.showMToast(getActivity(),errmsg);
                                }
                            }
                        });
                        break;
                    case "game":// 去游戏
                        // Playing audio is paused before the record permission is requested; a
                        // grant reaches mPermissionGrant, which opens the game.
                        if (GlobleStateAudio.mMediaPlayer != null && GlobleStateAudio.mMediaPlayer.isPlaying()) {
                            GlobleStateAudio.mMediaPlayer.pause();
                        }
                        // 申请权限，通过后进入游戏
                        PermissionUtils.setContext(mActivity);
                        PermissionUtils.requestPermission(mActivity,
                                PermissionUtils.CODE_RECORD_AUDIO, mPermissionGrant);
                        break;
                }
            }
        }
    }

    /**
     * 弹框beans更新APP
     */
    private void hintAlerDialog(BannerDiscoveryBean bean) {
        // A missing title becomes "全新apk" for the dialog only; showDownloadingDialog applies its
        // own fallback, "other", to the file name.
        final String title = TextUtils.isEmpty(bean.getTitle()) ? "全新apk" : bean.getTitle();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle(title);
        builder.setMessage("体验一下~");
        // Installing opens the download dialog before this one closes; the negative button just
        // closes it.
        builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDownloadingDialog(bean);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handle of the running download; the progress dialog's cancel listener uses it to stop the
     * transfer.
     */
    private HttpHandler downHandler;
    /**
     * Progress dialog made anew for each download by createDownloadingDialog; the download
     * callbacks show, update and close it.
     */
    private ProgressDialog pro;

    /**
     * Downloads the banner's apk into the apk folder and installs it. The file name is the banner
     * title plus ".apk", or "other.apk" when there is no title; a name that leads outside the
     * folder makes getApkFile return null and nothing happens. A file already present is installed
     * at once and no download starts.
     */
    private void showDownloadingDialog(BannerDiscoveryBean discoveryBean) {
        if (discoveryBean == null) {
            return;
        }
        String title;
        if (discoveryBean.getTitle() == null) {
            title = "other";
        } else {
            title = discoveryBean.getTitle();
        }
        File apkFile = getApkFile(title);
        if (apkFile == null) {
            return;
        }
        if (fileIsExist(title)) {// 检测文件是否存在
            return;
        }
        // The dialog is created before the download starts because onStart shows it and onLoading
        // updates it.
        HttpUtils utils = new HttpUtils();
        createDownloadingDialog();
        final String finalTitle = title;
        downHandler = utils
                .download(
                        discoveryBean.getData(),
                        apkFile.getAbsolutePath(), true, true,
                        new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> file) {
                                // cancel, unlike dismiss, also runs the OnCancelListener set in
                                // createDownloadingDialog, which calls downHandler.cancel on the
                                // finished task before the install starts.
                                pro.cancel();
                                installNewVersion(finalTitle);
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                // The maximum is set on each progress event from the total the
                                // callback reports; both values are cast to int, so sizes above
                                // Integer.MAX_VALUE bytes do not fit.
                                setAllMax(total);
                                updateDownloadingPercent(total, current, isUploading);
                                super.onLoading(total, current, isUploading);
                            }

                            @Override
                            public void onFailure(HttpException ex, String msg) {
                                // dismiss, unlike cancel, skips the cancel listener; the toast
                                // uses the application context rather than the fragment's
                                // activity.
                                pro.dismiss();
                                ToastUtils.showMToast(MirivexApplication.mContext, "下载失败");
                            }

                            @Override
                            public void onStart() {
                                // The dialog appears only once the download reports that it has
                                // started.
                                pro.show();
                                super.onStart();
                            }

                            @Override
                            public void onCancelled() {
                                super.onCancelled();
                            }
                        });
    }

    /**
     * 文件是否存在
     */
    private boolean fileIsExist(String title) {
        // Checks for a finished file and, when one exists, installs it as a side effect; callers
        // treat true as already handled.
        File file = getApkFile(title);
        if (file != null && file.isFile()) {
            installNewVersion(title);
            return true;
        } else {
            return false;
        }

    }

    /**
     * 安装apk
     */
    private void installNewVersion(String title) {
        File apkFile = getApkFile(title);
        if (apkFile == null) {
            return;
        }
        String filePath = apkFile.getAbsolutePath();
        // ACTION_VIEW with the package archive MIME type hands the file to the system installer;
        // the Uri comes from the same path getApkFile checked.
        Intent installNewAppIntent = new Intent("android.intent.action.VIEW");
        installNewAppIntent.setDataAndType(
                Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task.
        installNewAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installNewAppIntent);
    }

    /**
     * apk文件位置，须位于apk目录内
     */
    private File getApkFile(String title) {
        // Builds the apk path and refuses any title that leads outside the apk folder. Both paths
        // are made canonical and the file must start with the folder path plus a separator: a
        // title of "../x" resolves into the parent folder and returns null, and the added
        // separator keeps a sibling folder such as "apk2" from passing as a prefix. An IOException
        // while resolving also returns null.
        File apkFolder = new File(PilotFileUtils.getMineFolder() + "/apk/");
        File apkFile = new File(apkFolder, title + ".apk");
        try {
            String folderPath = apkFolder.getCanonicalPath() + File.separator;
            if (!apkFile.getCanonicalPath().startsWith(folderPath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return apkFile;
    }

    /**
     * 初始化正在下载的dialog
     */
    private void createDownloadingDialog() {
        // A fresh dialog per download; the horizontal style shows a bar, labelled with the byte
        // counts from updateDownloadingPercent.
        pro = new ProgressDialog(getActivity());
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside touches cannot cancel it, so its cancel listener runs only through the
        // pro.cancel call in onSuccess.
        pro.setCancelable(false);
        pro.setCanceledOnTouchOutside(false);
        // Cancelling the dialog also cancels the task held in downHandler.
        pro.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel(); // 取消进度条
                dialog.dismiss(); // 隐藏进度条
                downHandler.cancel(); // 取消下载任务
            }
        });
    }

    /**
     * Maximum in bytes, cast to int like the progress.
     */
    private void setAllMax(long total) {
        pro.setMax((int) total);
    }

    /**
     * 下载更新
     */
    private void updateDownloadingPercent(long total, long current, boolean isUploading) {
        // Progress and label both use bytes; the label replaces the default number text with
        // megabytes.
        pro.setProgress((int) current);
        // Converts bytes to megabytes with two decimals: current 5,242,880 of total 10,485,760
        // shows "5.00M/10.00M".
        String message = String.format("%.2fM/%.2fM", (float) current / 1024 / 1024, (float) total / 1024 / 1024);
        pro.setProgressNumberFormat(message);
    }

    /**
     * Holds a RecordPermissionUtils that other code sets through setmRecordPermission.
     */
    public RecordPermissionUtils getmRecordPermission() {
        return mRecordPermission;
    }

    public void setmRecordPermission(RecordPermissionUtils mRecordPermission) {
        this.mRecordPermission = mRecordPermission;
    }

    /**
     * 设置滚动栏数据
     */
    private void setBannerData(final ImageCycleView view) {
        // The cycle stops before new images load; the caller passes this same view, so stopping
        // the field and loading the parameter act on one carousel. onResume starts the cycle
        // again.
        vp_findfragment_header.stopImageCycle();  //将当前的图片停止轮播

        if (getDiscoveryBanner() != null && getDiscoveryBanner().size() > 0) {
            List<ImageCycleView.ImageInfo> imageInfoList = new ArrayList<ImageCycleView.ImageInfo>();
            for (int i = 0; i< getDiscoveryBanner().size(); i++) {
                // 设置图片的Url地址
                String imageUrl = getDiscoveryBanner().get(i).getPic();
                boolean requiredLogin = getDiscoveryBanner().get(i).isRequiredLogin();
                // Each ImageInfo carries the picture URL as both image and text, the requiredLogin
                // flag and the bean itself; the click handler later finds the bean again by that
                // text.
                imageInfoList.add(new ImageCycleView.ImageInfo(imageUrl, imageUrl,requiredLogin, getDiscoveryBanner().get(i)));
            }
            // 设置图片加载和展示的回调接口 (由用户决定如何加载图片在View中显示)
            view.loadData(imageInfoList, new ImageCycleView.LoadImageCallBack() {
                @Override
                public ImageView loadAndDisplay(final ImageCycleView.ImageInfo imageInfo) {
                    // A new ImageView per page; Glide loads into it with the application context,
                    // skips the memory cache and keeps only the transformed result on disk.
                    ImageView imageView = new ImageView(getActivity());
                    // 加载失败时不带动画重新加载一次
                    Glide.with(MirivexApplication.mContext).load(imageInfo.image.toString()).priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                    // On failure the same URL is requested once more, without the
                                    // crossfade and without a listener, so a second failure is not
                                    // retried.
                                    Glide.with(MirivexApplication.mContext).load(imageInfo.image.toString()).priority(Priority.HIGH)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                            .dontAnimate()
                                            .into(imageView);
                                    // Returning true tells Glide the failure is handled, so it
                                    // does not pass the error on to the target.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                    // Returning false lets Glide set the image on the target as
                                    // usual.
                                    return false;
                                }
                            })
                            .crossFade()
                            .into(imageView);
                    return imageView;
                }

            });
        }
    }

    // 第三.电台
    private void initHeadRadio() {
        // Same wrapper pattern as the search header: View.inflate attaches the layout to a new
        // RelativeLayout and returns that wrapper.
        headRadio = View.inflate(getActivity(), R.layout.findfragment_radio, new RelativeLayout(getActivity()));
        iv_radio_thumb = (ImageView) headRadio.findViewById(R.id.iv_radio_thumb);
        LinearLayout ll_radio_thumb = (LinearLayout) headRadio.findViewById(R.id.ll_radio_thumb);
        iv_radio_content = (CircleImageView) headRadio.findViewById(R.id.iv_radio_content);
        iv_radio_play = (ImageView) headRadio.findViewById(R.id.iv_radio_play);
        LinearLayout ll_radio_next = (LinearLayout) headRadio.findViewById(R.id.ll_radio_next);
        tv_radio_title = (TextView) headRadio.findViewById(R.id.tv_radio_title);
        tv_radio_name = (TextView) headRadio.findViewById(R.id.tv_radio_name);
        // 点赞
        ll_radio_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes need a login; a guest sees the login dialog instead and nothing changes.
                if (UserInfoDao.isLogin()) {
                    onClickthumbChangeLogOn();
                } else {
                    LoginDialogUtils.showLoginJoinDialog(getActivity(), null);
                }

            }
        });
        // 点击播放电台
        iv_radio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playNewCurrenRadiotMusic toggles play and pause for the card's item, or starts
                // it.
                GlobleStateAudio.isRadioNext = false;
                playNewCurrenRadiotMusic();
            }
        });
        // 点击下一曲电台
        ll_radio_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips to the next radio item, wrapping from the last back to the first.
                playNewNextRadio();
            }
        });
    }

    /**
     * 切换到下一首电台歌曲
     */
    private void playNewNextRadio() {
        // Moves radioPosition one step with wraparound: with three works, 0 goes to 1, 1 to 2 and
        // 2 back to 0. A position outside the list moves neither way, so it must already be a
        // valid index or the get below throws; an empty list returns first.
        if (GlobleStateAudio.mRadioLists.isEmpty()) {
            return;
        }
        if (GlobleStateAudio.radioPosition >= 0 && GlobleStateAudio.radioPosition < GlobleStateAudio.mRadioLists.size() - 1) {
            GlobleStateAudio.radioPosition++;
        } else if (GlobleStateAudio.radioPosition == GlobleStateAudio.mRadioLists.size() - 1) {
            GlobleStateAudio.radioPosition = 0;
        }
        // The card shows the new item before notifyNewNext decides whether the player switches to
        // it now or only queues it.
        mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
        setRadioData();
        notifyNewNext();
    }

    /**
     * Like playNewNextRadio, but forces MUSICTYPE to 38 and always loads the item through
     * notifyNext; it has no empty-list check, so radioPosition must index a non-empty mRadioLists.
     */
    private void playNextRadio() {
        GlobleStateAudio.MUSICTYPE = 38;
        if (GlobleStateAudio.radioPosition >= 0 && GlobleStateAudio.radioPosition < GlobleStateAudio.mRadioLists.size() - 1) {
            GlobleStateAudio.radioPosition++;
        } else if (GlobleStateAudio.radioPosition == GlobleStateAudio.mRadioLists.size() - 1) {
            GlobleStateAudio.radioPosition = 0;
        }
        mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
        setRadioData();
        notifyNext();
    }

    /**
     * 设置电台数据显示文本
     */
    public void setRadioData() {
        // Does nothing until a radio item has been chosen.
        if (mRadioData == null) {
            return;
        }
        SetDataUtils.setText(tv_radio_title, mRadioData.getTitle());
        SetDataUtils.setText(tv_radio_name, mRadioData.getNickName());
        // Both branches load the same image with the application context; the load is skipped only
        // when neither getActivity nor mActivity is available.
        if (getActivity() != null) {
            Glide.with(MirivexApplication.mContext).load(mRadioData.getCover()).priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(iv_radio_content);
        } else if (mActivity != null) {
            Glide.with(MirivexApplication.mContext).load(mRadioData.getCover()).priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(iv_radio_content);
        }
        // isThumbed is reset from the item here, so the next like tap flips from the item's own
        // state.
        isThumbed = mRadioData.getIsLike();
        if (mRadioData.getIsLike()) {
            iv_radio_thumb.setImageResource(R.drawable.radio_thumbed);
        } else {
            iv_radio_thumb.setImageResource(R.drawable.radio_thumb);
        }
    }

    /**
     * 电台点赞
     */
    private void onClickthumbChangeLogOn() {
        // Flips the like on screen and in mRadioData first, then tells the server. Both branches
        // send the same reqWorksLike request, so the request carries no direction; if the server
        // refuses, the local state stays flipped and only a toast shows.
        if (mRadioData == null) {
            return;
        }
        isThumbed ^= true;
        if (isThumbed) {
            iv_radio_thumb.setImageResource(R.drawable.radio_thumbed);
            mRadioData.setIsLike(true);
            // 网络点赞***
            thumbStateHaveChanged(mRadioData.getWorksId(), UserInfoDao.getUserInfoSid());
        } else {
            mRadioData.setIsLike(false);
            iv_radio_thumb.setImageResource(R.drawable.radio_thumb);
            // 网络点赞***
            thumbStateHaveChanged(mRadioData.getWorksId(), UserInfoDao.getUserInfoSid());
        }
    }

    /* 提交电台点赞信息 */
    private void thumbStateHaveChanged(final int worksId, final String sid) {
        // A nonzero code shows the server's message and a transport failure shows errorMsg;
        // success shows nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksLike(worksId, sid);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    final RspParamsBean rsplike = RspWorksDao.getWorksLike(response);
                    if (rsplike != null && rsplike.getCode() != 0) {
                        ToastUtils.showMToast(getActivity(), rsplike.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(getActivity(), errorMsg);
                }

            }
        });
    }

    /**
     * 电台收藏或取消
     */
    private void onClickthumbChange() {
        // Local variant that records the like through CollectWorksDao instead of the server; the
        // icon flips even when mRadioData is null.
        isThumbed ^= true;
        if (isThumbed) {
            iv_radio_thumb.setImageResource(R.drawable.radio_thumbed);
            if (mRadioData != null) {
                mRadioData.setIsLike(true);
                CollectWorksDao.addMyCollectWork(mRadioData);
            }
        } else {
            iv_radio_thumb.setImageResource(R.drawable.radio_thumb);
            if (mRadioData != null) {
                mRadioData.setIsLike(false);
                CollectWorksDao.removeMyCollectWork(mRadioData.getWorksId());
            }
        }
    }

    /**
     * 播放当前电台
     */
    private void playNewCurrenRadiotMusic() {
        // Play button logic for the card's item. Without a player, RadioMusic starts one on a
        // one-item list. When MUSICKEY matches the item, the tap pauses or resumes it, updates the
        // icon, notifies GlobleStateAudio and pauses or resumes the cover. Otherwise any playing
        // track stops and the service gets the one-item list as its new queue.
        ArrayList<WorksDto> worksBean = new ArrayList<WorksDto>();
        // isRadioPlaying turns true on every tap and false only when this tap pauses the same
        // item.
        GlobleStateAudio.isRadioPlaying = true;
        GlobleStateAudio.isRadioNext = false;
        // An out-of-range radioPosition, including any position in an empty list, skips everything
        // below.
        if (GlobleStateAudio.radioPosition >= 0 && GlobleStateAudio.radioPosition < GlobleStateAudio.mRadioLists.size()) {
            mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
            worksBean.add(mRadioData);
            GlobleStateAudio.MUSICTYPE = 38;
            if (GlobleStateAudio.mMediaPlayer == null) {
                LogUtils.error("服务", "点击播放电台list:"+worksBean.size());

                GlobleStateAudio.RadioMusic(getActivity(), worksBean, 0);
                iv_radio_play.setImageResource(R.drawable.radio_pause);
            } else {
                if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition).getWorksId()))) {
                    if (GlobleStateAudio.isPlaying()) {
                        LogUtils.info("服务", "电台: 点击了暂停播放--------------");
                        GlobleStateAudio.mMediaPlayer.pause();
                        iv_radio_play.setImageResource(R.drawable.radio_play);
                        GlobleStateAudio.notifyRadioPause(getActivity());
                        pauseAnimationNew();
                        GlobleStateAudio.isRadioPlaying = false;
                    } else {
                        GlobleStateAudio.mMediaPlayer.start();
                        LogUtils.info("服务", "电台: 点击了继续播放-------------------");
                        iv_radio_play.setImageResource(R.drawable.radio_pause);
                        GlobleStateAudio.notifyRadioPlay(getActivity());
                        resumeAnimationNew();
                    }
                } else {
                    LogUtils.info("服务", "电台: 点击了不是同一首歌曲-------------------");
                    LogUtils.info("服务", "电台: mRadioData.getWorksId()：" + mRadioData.getWorksId());
                    if (GlobleStateAudio.isPlaying()) {
                        GlobleStateAudio.stopMusic(getActivity());
                    }
                    iv_radio_play.setImageResource(R.drawable.radio_pause);
                    // mLists and currentPosition are set to the one-item queue before
                    // notifyServiceDataToChanged is called.
                    GlobleStateAudio.mLists.clear();
                    GlobleStateAudio.mLists.addAll(worksBean);
                    GlobleStateAudio.currentPosition = 0;
                    GlobleStateAudio.notifyServiceDataToChanged(getActivity(), worksBean);

                }
            }
        }
    }

    /**
     * 播放当前电台
     */
    private void playCurrenRadiotMusic() {
        // Variant of the play toggle that branches on MUSICTYPE first: in radio mode it acts like
        // playNewCurrenRadiotMusic without stopping the current track, and in any other mode it
        // switches to radio at once, starting a player or replacing the service queue, without
        // comparing keys.
        ArrayList<WorksDto> worksBean = new ArrayList<WorksDto>();
        if (GlobleStateAudio.radioPosition >= 0 && GlobleStateAudio.radioPosition < GlobleStateAudio.mRadioLists.size()) {
            mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
            worksBean.add(mRadioData);
            if (GlobleStateAudio.MUSICTYPE == 38) {
                if (GlobleStateAudio.mMediaPlayer == null) {
                    GlobleStateAudio.RadioMusic(getActivity(), worksBean, 0);
                    iv_radio_play.setImageResource(R.drawable.radio_pause);
                } else {
                    if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition).getWorksId()))) {
                        if (GlobleStateAudio.isPlaying()) {
                            GlobleStateAudio.mMediaPlayer.pause();
                            iv_radio_play.setImageResource(R.drawable.radio_play);
                            GlobleStateAudio.notifyRadioPause(getActivity());
                            pauseAnimationNew();
                        } else {
                            GlobleStateAudio.mMediaPlayer.start();
                            iv_radio_play.setImageResource(R.drawable.radio_pause);
                            GlobleStateAudio.notifyRadioPlay(getActivity());
                            resumeAnimationNew();
                        }
                    } else {
                        iv_radio_play.setImageResource(R.drawable.radio_pause);
                        GlobleStateAudio.mLists.clear();
                        GlobleStateAudio.mLists.addAll(worksBean);
                        GlobleStateAudio.currentPosition = 0;
                        GlobleStateAudio.notifyServiceDataToChanged(getActivity(), worksBean);

                    }
                }
            } else {
                GlobleStateAudio.MUSICTYPE = 38;
                iv_radio_play.setImageResource(R.drawable.radio_pause);
                if (GlobleStateAudio.mMediaPlayer == null) {
                    GlobleStateAudio.RadioMusic(getActivity(), worksBean, 0);
                } else {
                    GlobleStateAudio.mLists.clear();
                    GlobleStateAudio.mLists.addAll(worksBean);
                    GlobleStateAudio.currentPosition = 0;
                    GlobleStateAudio.notifyServiceDataToChanged(getActivity(), worksBean);
                }
            }
        }
    }

    /**
     * 电台当前状态
     */
    private void currentRadioState() {
        // Redraws the card from the shared state without touching the player; radioPosition must
        // index mRadioLists, which is read here without a bounds check.
        if (GlobleStateAudio.MUSICTYPE == 38) {
            if (TextUtils.equals(GlobleStateAudio.MUSICKEY, Integer.toString(GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition).getWorksId()))) {
                if (GlobleStateAudio.isPlaying()) {
                    iv_radio_play.setImageResource(R.drawable.radio_pause);
                    resumeAnimationNew();
                } else {
                    iv_radio_play.setImageResource(R.drawable.radio_play);
                    pauseAnimationNew();
                }
            } else {
                setMediaState(iv_radio_play, R.drawable.radio_play);
                stopAnimation();
            }
        } else {
            setMediaState(iv_radio_play, R.drawable.radio_play);
            stopAnimation();
        }
    }

    /**
     * 设置iv_playOrPause的状态
     */
    private void setMediaState(ImageView iv_play, int resId) {
        if (iv_play != null)
            iv_play.setImageResource(resId);
    }

    /**
     * The single rotation animator for the cover; null means stopped, and startRock, stopAnimation
     * and the pause and resume pairs all work on it.
     */
    private ValueAnimator ofObject;
    /**
     * Play time saved by pauseAnimationLow and restored by resumeAnimationLow below API 19.
     */
    private long mCurrentPlayTime;
    /**
     * Animated fraction frozen by pauseAnimationLow; its interpolator returns this value on every
     * frame.
     */
    private float fraction = 0;

    /**
     * 开始滚动
     */
    public void startRock(float scaletime) {
        // Ends and drops any old animator so only one rotation runs at a time.
        if (ofObject != null) {
            ofObject.end();
            ofObject = null;
        }
        // Rotates the cover from scaletime to scaletime plus 360 degrees, one turn every 10
        // seconds, repeating. Callers pass the remaining milliseconds of the track as scaletime,
        // which only shifts the start angle: 150000 ms left starts at 150000 degrees, the same as
        // 240.
        ofObject = ValueAnimator.ofObject(new TypeEvaluator<Float>() {
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return startValue + (endValue - startValue) * fraction;
            }
        }, scaletime, scaletime + 360);
        ofObject.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                iv_radio_content.setRotation(value);
            }
        });
        ofObject.setDuration(10000);
        ofObject.setRepeatCount(ValueAnimator.INFINITE);
        ofObject.setRepeatMode(ValueAnimator.RESTART);
        ofObject.start();
        // The linear interpolator is set after start and keeps the turn speed constant instead of
        // the default ease in and out.
        LinearInterpolator interpolator = new LinearInterpolator();
        ofObject.setInterpolator(interpolator);
    }

    /**
     * True only while an animator exists and isRunning reports it; onResume uses this to choose
     * between a new startRock and resumeAnimation.
     */
    public boolean AnimationIsPlaying() {
        if (ofObject == null) {
            return false;
        }
        return ofObject.isRunning() ? true : false;
    }

    /**
     * 低版本暂停：固定插值进度
     */
    private void pauseAnimationLow() {
        // For versions below API 19, which lack Animator.pause: the animator keeps running, but
        // its interpolator now always returns the saved fraction, so the cover holds its current
        // angle.
        if (ofObject != null) {
            mCurrentPlayTime = ofObject.getCurrentPlayTime();
            fraction = ofObject.getAnimatedFraction();
            ofObject.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    return fraction;
                }
            });
        }
    }

    /**
     * end jumps the animator to its final value, and the field is cleared so the next play builds
     * a new animator through startRock.
     */
    public void stopAnimation() {
        if (ofObject != null) {
            iv_radio_content.clearAnimation();
            if (ofObject.isRunning()) {
                ofObject.end();
            }
            ofObject = null;
        }
    }

    /**
     * Animator.pause exists only from API 19, hence the annotation; pauseAnimationNew calls this
     * only on those versions.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void pauseAnimation() {
        if (ofObject != null) {
            if (ofObject.isRunning())
                ofObject.pause();
        }
    }

    private void resumeAnimationLow() {
        // Below API 19, waits one frame delay and then seeks back to the saved play time.
        CountDownTimer timer = new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
            public void onTick(long millisUntilFinished) {
                // nothing
            }

            public void onFinish() {
                if (ofObject != null) {
                    ofObject.setCurrentPlayTime(mCurrentPlayTime);
                }
            }
        }.start();
    }

    private void resumeAnimation() {
        if (ofObject != null) {
            // From API 19 only a paused animator is resumed; below it a new rotation starts from
            // the player's remaining time, which needs GlobleStateAudio.mMediaPlayer to be
            // non-null.
            if (Build.VERSION.SDK_INT >= 19) {
                if (ofObject.isPaused())
                    ofObject.resume();
            } else {
                startRock(GlobleStateAudio.mMediaPlayer.getDuration() - GlobleStateAudio.mMediaPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * Uses the real pause from API 19 and the frozen interpolator below it; resumeAnimationNew
     * pairs with it the same way.
     */
    public void pauseAnimationNew() {
        if (Build.VERSION.SDK_INT >= 19) {
            pauseAnimation();
        } else {
            pauseAnimationLow();
        }
    }

    public void resumeAnimationNew() {
        if (Build.VERSION.SDK_INT >= 19) {
            resumeAnimation();
        } else {
            resumeAnimationLow();
        }
    }


    /**
     * 点击下一曲，通知电台播放下一首歌曲
     */
    private void notifyNewNext() {
        // Handles a skip. A MUSICTYPE of 0 is first set to 38. When anything is playing or
        // isRadioPlaying is set, the radio item replaces the service queue at once and the card
        // shows pause. Otherwise, in radio mode, the item is only queued with isRadioNext true and
        // the card shows play; RadioMusic gets a final false when no player exists, and
        // notifyRadioNext is used when one does. While another type is playing outside radio mode,
        // nothing is sent.
        ArrayList<WorksDto> worksBean = new ArrayList<WorksDto>();
        if (GlobleStateAudio.MUSICTYPE == 0) {
            GlobleStateAudio.MUSICTYPE = 38;
        }
        if (GlobleStateAudio.isPlaying() || GlobleStateAudio.isRadioPlaying) {
            GlobleStateAudio.isRadioNext = false;
            if (GlobleStateAudio.MUSICTYPE == 38) {
                worksBean.add(mRadioData);
                GlobleStateAudio.mLists.clear();
                GlobleStateAudio.mLists.addAll(worksBean);
                GlobleStateAudio.currentPosition = 0;
                GlobleStateAudio.notifyServiceDataRadioToChanged(getActivity(), worksBean);
                iv_radio_play.setImageResource(R.drawable.radio_pause);
            }
        } else {
            if (GlobleStateAudio.MUSICTYPE == 38) {
                worksBean.add(mRadioData);
                GlobleStateAudio.mLists.clear();
                GlobleStateAudio.mLists.addAll(worksBean);
                GlobleStateAudio.currentPosition = 0;
                GlobleStateAudio.isRadioNext = true;

                if (GlobleStateAudio.mMediaPlayer == null) {
                    iv_radio_play.setImageResource(R.drawable.radio_play);
                    GlobleStateAudio.RadioMusic(getActivity(), worksBean, 0, false);
                } else {
                    stopAnimation();
                    iv_radio_play.setImageResource(R.drawable.radio_play);
                    GlobleStateAudio.notifyRadioNext(getActivity(), worksBean);

                }
            }
        }
    }

    /**
     * 电台播放后台+界面状态显示
     */
    private void notifyNext() {
        // Hands the radio item to the player as a one-item queue and shows the play icon either
        // way; with an existing player it also stops the cover.
        ArrayList<WorksDto> worksBean = new ArrayList<WorksDto>();
        worksBean.add(mRadioData);
        if (GlobleStateAudio.mMediaPlayer == null) {
            GlobleStateAudio.mLists.clear();
            GlobleStateAudio.mLists.addAll(worksBean);
            GlobleStateAudio.currentPosition = 0;
            // 按钮图片改变-------0
            iv_radio_play.setImageResource(R.drawable.radio_play);
            GlobleStateAudio.RadioMusic(getActivity(), worksBean, 0);
        } else {
            GlobleStateAudio.mLists.clear();
            GlobleStateAudio.mLists.addAll(worksBean);
            GlobleStateAudio.currentPosition = 0;
            // 按钮图片改变-------0
            iv_radio_play.setImageResource(R.drawable.radio_play);
            // 播放下一曲-------2
            stopAnimation(); // 动画结束+统一制静止
            GlobleStateAudio.notifyServiceDataToChanged(getActivity(), worksBean);
        }
    }

    /**
     * 请求下一界面数据
     */
    private void requestNextPagerData(final String finalKey, final int pageNo) {
        // Requests one page of recommendations. onRefreshComplete runs first, so the pull
        // indicator stops whatever the outcome. On code 0 the page goes to WORKSINFO and
        // InitAllData later sets isRequestCompleted; any failure or other code sets it here so the
        // next pull can request again.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // A guest sends an empty session id.
                final String userSid = UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "";
                return ReqWorksDao.reqWorkRecommend(finalKey, pageNo, userSid);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                lv_findfragment_content.onRefreshComplete();
                if (success) {
                    RspParamsBean worksRecommend = RspWorksDao.rspWorkRecommend(response);
                    if (worksRecommend != null && worksRecommend.getCode() == 0) {
                        RspWorksRecommentNewBean data = (RspWorksRecommentNewBean) worksRecommend.getData();
                        personCenterSendMessage(WORKSINFO, data);
                        return;
                    }
                }
                isRequestCompleted = true;
            }
        });
    }

    /**
     * @param what:标示
     * @param object:数据
     */
    private void personCenterSendMessage(int what, Object object) {
        // After onDestroy the handler is null and the message is dropped; Message.obtain takes a
        // message from the shared pool.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = object;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 初始化listView的Adapter
     */
    private void initListViewAdapter() {
        // 设置adapter
        if (mainFindListSumDATA == null || mainFindListSumDATA.size() <= 0) {
            // No rows means no adapter: the headers are added only with the first non-empty batch,
            // so until then the list shows none of them.
            return;
        }
        if (adapter == null) {
            // The adapter gets mainFindListSumDATA itself and the key as it is at this moment; the
            // INITALLDATA branch refills that same list later.
            adapter = new FindFragmentAdapter(getActivity(), mainFindListSumDATA, MainFindFragment.this, key);
            if (headSearch != null) {
                // The wrapper gets AbsListView layout params so it can sit in the list as a
                // header.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                headSearch.setLayoutParams(layoutParams);
                // Headers go in as search, banner, radio, all before setAdapter, which older
                // ListView versions require; that order puts search at position 0, banner at 1 and
                // radio at 2.
                mListView.addHeaderView(headSearch);
            }
            mListView.addHeaderView(headBanner);
            mListView.addHeaderView(headRadio);
            mListView.setAdapter(adapter);
            // Position 1 starts the list on the banner, leaving the search header just above;
            // backTop scrolls to it.
            mListView.setSelection(1);
            // onLoadComlete fires only here, once, when the adapter is first built.
            if (listener != null) {
                listener.onLoadComlete();
            }
        } else {
            // Later batches only refresh the existing adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void partPostExecute(boolean successd, String errorMsg,
                                   String response) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * Handles clicks for views that use the fragment as their listener; the search bar is the one
     * registered that way.
     */
    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.rl_find_search: // 搜索
                Intent search = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(search);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages and clearing handler keep late results from reaching a
        // destroyed view; shutdownNow interrupts a running parse task and discards queued ones.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        parseExecutor.shutdownNow();
        // Unregisters the two receivers registered in initView, which needs the fragment to still
        // have its activity here.
        getActivity().unregisterReceiver(subScribeReciver);
        getActivity().unregisterReceiver(mainMyFragmentDeleteCollectWorkReciver);

        // Stops the carousel; onResume restarts it only while the fragment lives.
        vp_findfragment_header.stopImageCycle();
    }

    /**
     * Host callbacks: onBackDown comes from the root view's Back key, onLoadComlete once when the
     * list first gets its adapter.
     */
    public interface onBackDownListener {
        void onBackDown(boolean isBack);// 点击返回监听
        void onLoadComlete();// 数据加载完毕
    }

    public onBackDownListener getListener() {
        return listener;
    }

    /**
     * Must be set before the first batch arrives, or onLoadComlete is missed, since it fires only
     * once.
     */
    public void setListener(onBackDownListener listener) {
        this.listener = listener;
    }

    /**
     * 模块banner数据加载接口
     */
    private void loadMainBanner(){
        // Loads banners and posts the discovery list as BANNERDATA; a transport failure or nonzero
        // code changes nothing and shows nothing. A code 0 response must carry a non-null
        // RspOtherBannerListBean.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqOtherDao.reqBannerList();
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if(success){
                    final RspParamsBean rspBannerList = RspOtherDao.rspBannerList(response);
                    if(rspBannerList!=null&&rspBannerList.getCode()==0){
                        RspOtherBannerListBean bannerData=(RspOtherBannerListBean)rspBannerList.getData();
                        ArrayList<BannerDiscoveryBean> discovery = bannerData.getDiscovery();
                        personCenterSendMessage(BANNERDATA, discovery);
                    }
                }
            }
        });
    }

    /**
     * 电台数据接口
     */
    private void loadRadio(final String userSId,final String key,final int pageNo){
        // Requests radio works for a session, key and page; the RADIO branch reads the key back
        // from the response to finish the first-launch step.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksRadio(userSId,key,pageNo);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if(success){
                    final RspParamsBean rspWorksRadio = RspWorksDao.rspWorksRadio(response);
                    if(rspWorksRadio!=null&&rspWorksRadio.getCode()==0){
                        final RspRadioWorks workRadio=(RspRadioWorks)rspWorksRadio.getData();
                        personCenterSendMessage(RADIO, workRadio);
                    }
                }
            }
        });
    }

    /**
     * 人气MUSIC 播放器接口
     */
    private void loadMusicPlayer(){
        // Loads the popular users for MUSICPLAYER; a nonzero code shows its message, and a
        // transport failure shows nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserPublicity();
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    final RspParamsBean userPublicity = RspUserDao.rspUserPublicity(response);
                    if (userPublicity != null && userPublicity.getCode() == 0) {
                        final RspUserPublic rspUserPublic = (RspUserPublic) userPublicity.getData();
                        personCenterSendMessage(MUSICPLAYER, rspUserPublic);
                    }else{
                        if (userPublicity != null) {
                            ToastUtils.showMToast(getActivity(), userPublicity.getErrmsg());
                        }
                    }
                }
            }
        });
    }
    /**
     * 官方数据接口
     */
    private void loadFolderPublicity(){
        // Loads official folders for FOLDERPUBLICITY with the session id, or an empty one for a
        // guest; errors are handled like loadMusicPlayer.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                ReqParamsBean paramsBean = null;
                if (UserInfoDao.isLogin()) {
                    paramsBean = ReqAlbumDao.reqPublicityFolder(UserInfoDao.getUserInfoSid());
                } else {
                    paramsBean = ReqAlbumDao.reqPublicityFolder("");
                }
                return paramsBean;
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspPublicityFolder = RspAlbumDao.rspPublicityFolder(response);
                    if (rspPublicityFolder != null && rspPublicityFolder.getCode() == 0) {
                        RspFolderPublicityBean data = (RspFolderPublicityBean) rspPublicityFolder.getData();
                        personCenterSendMessage(FOLDERPUBLICITY, data);
                    } else {
                        if (rspPublicityFolder != null) {
                            ToastUtils.showMToast(getActivity(), rspPublicityFolder.getErrmsg());
                        }
                    }
                }
            }
        });
    }
    /**
     * 流派接口
     */
    private void loadGenre(final String userSId,final String key){
        // Loads genre recommendations for the session and key and posts them as GENER, showing the
        // server message on a nonzero code.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqListWorksByGenreV2(userSId,key);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    final RspParamsBean rspListGenreWorksV2 = RspWorksDao.rspListGenreWorksV2(response);
                    if (rspListGenreWorksV2 != null && rspListGenreWorksV2.getCode() == 0) {
                        RspListGenreWorksV2 listGenreWorks = (RspListGenreWorksV2) rspListGenreWorksV2.getData();
                        personCenterSendMessage(GENER, listGenreWorks);
                    } else {
                        if (rspListGenreWorksV2 != null) {
                            ToastUtils.showMToast(getActivity(), rspListGenreWorksV2.getErrmsg());
                        }
                    }
                }
            }
        });

    }
    /**
     * 是否首次更新数据
     */
    private void isFirstRequest(String newKey){
        // Acts only on the first-launch path: the stored key is empty and the response brings one.
        // The key goes both to the field and to the preference read by initView and onResume, so
        // later launches skip this step. An empty key in the response changes nothing, so no
        // recommendation list loads.
        if(TextUtils.isEmpty(key) && !TextUtils.isEmpty(newKey)){
            //说明请求首条数据没有请求到，这里需要同时进行4个接口的请求；
            // 存储key
            key=newKey;
            GuideSPUtils.putValue(getActivity(), "friend_new_msg", "key", newKey);
            // Dropping the reference lets the next RADIO response assign a fresh list; mRadioLists
            // keeps its own entries.
            mRadioWorks = null;
            // On the first-launch path pageNo is still 1, since pulls send nothing until a first
            // recommendation request has finished, so the list loads from its first page.
            refreshAllData(pageNo);
        }
    }

    /**
     * 电台数据
     */
    private void requestRadio(int pageNo){
        // The session id goes only with a logged-in user; requestGenre follows the same rule.
        if (UserInfoDao.isLogin()) {
            loadRadio(UserInfoDao.getUserInfoSid(),key,pageNo);
        }else{
            loadRadio("",key,pageNo);
        }
    }
    /**
     * 流派推荐数据
     */
    private void requestGenre(){
        if (UserInfoDao.isLogin()) {
           loadGenre(UserInfoDao.getUserInfoSid(),key);
        }else{
            loadGenre("",key);
        }
    }
    /**
     * 加载完整作品数据
     */
    private void requestWorks(int pageNo){
        // Without a key the request uses the literal "1" in its place; otherwise the stored key.
        if(TextUtils.isEmpty(key)){
            requestNextPagerData("1",pageNo);
        }else{
            requestNextPagerData(key,pageNo);
        }
    }
    /**
     * 刷新所有数据
     */
    private void refreshAllData(int pageNo){
        // Does nothing without a key. Otherwise four requests start together and their results
        // reach the Handler in whatever order they finish, each landing in its own field.
        if(!TextUtils.isEmpty(key)){
            requestRadio(pageNo);
            requestGenre();
            loadMusicPlayer();
            requestWorks(pageNo);
        }
    }
    /**
     * 排行榜作品
     */
    private void loadWorksBillBoard(){
        // Loads the works billboard for WORKSBOARD; a nonzero code shows its message.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksBillBoard();
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    final RspParamsBean rspWorksBillBoard = RspWorksDao.rspWorksBillBoard(response);
                    if (rspWorksBillBoard != null && rspWorksBillBoard.getCode() == 0) {
                        RspWorksBillBoard data = (RspWorksBillBoard) rspWorksBillBoard.getData();
                        personCenterSendMessage(WORKSBOARD, data);
                    }else{
                        if (rspWorksBillBoard != null) {
                            ToastUtils.showMToast(getActivity(), rspWorksBillBoard.getErrmsg());
                        }
                    }
                }
            }
        });
    }
    /**
     * 排行榜用户
     */
    private void loadUserBillBoard(final String sid){
        // Loads the user billboard for USERBOARD with the given sid, empty for a guest;
        // SubScribeStateReciver later edits the stored result in place.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserBillBoard(sid);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    final RspParamsBean rspUserBillBoard = RspUserDao.rspUserBillBorad(response);
                    if (rspUserBillBoard != null && rspUserBillBoard.getCode() == 0) {
                        RspUserBoardBean data = (RspUserBoardBean) rspUserBillBoard.getData();
                        personCenterSendMessage(USERBOARD, data);
                    }else{
                        if (rspUserBillBoard != null) {
                            ToastUtils.showMToast(getActivity(), rspUserBillBoard.getErrmsg());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean success, String errorMsg,
                                  String response) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    /**
     * These getters return the live fields themselves, so the adapter sees the Handler's later
     * updates without being handed new lists.
     */
    public ArrayList<BannerDiscoveryBean> getDiscoveryBanner() {
        return discoveryBanner;
    }

    public ArrayList<RspWorksRecommentNewBean.AlbumEntity> getAlbumList() {
        return albumList;
    }

    public ArrayList<RspWorksRecommentNewBean.WebEntity> getWebList() {
        return webList;
    }

    public ArrayList<WorksDto> getWorkList() {
        return workList;
    }

    public ArrayList<RspListGenreWorksV2.RspListGenreData.RspGenreData> getmGenerWorks() {
        return mGenerWorks;
    }

    public ArrayList<RspUserPublic.PublicUser> getPublicUsers() {
        return publicUsers;
    }

    public ArrayList<RspFolderPublicityBean.FolderBean> getFolderBeans() {
        return mFolderBeans;
    }

    public RspWorksBillBoard getRspWorksBillBoard() {
        return rspWorksBillBoard;
    }

    public RspUserBoardBean getRspUserBoardBean() {
        return rspUserBoardBean;
    }

    /**
     * Page to request, where 1 means replace in InitAllData. Pull-down resets it, pull-up raises
     * it when a request goes out, and the parse task reads it on the worker thread.
     */
    private int pageNo = 1; // 页

    /**
     * Direction flags set by the refresh listener; the parse task clears whichever one it applied.
     */
    private boolean isPullDown=false;
    private boolean isPullUp=false;
    private SubScribeStateReciver subScribeReciver;
    /**
     * Both boards are kept whole and replaced on each successful response; the Handler leaves them
     * unchanged on a null result.
     */
    private RspUserBoardBean rspUserBoardBean;
    private RspWorksBillBoard rspWorksBillBoard;

    /**
     * On "SUBSCRIBED_SOMEONE", sets the like flag of the matching user in the stored user board
     * and refreshes the adapter. Only the first match changes because of the break; null extras,
     * or a board, data or user list that is still null, end it without change.
     */
    private class SubScribeStateReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SUBSCRIBED_SOMEONE")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Absent keys read as false and 0.
                    boolean isSubscribed = extras.getBoolean("isSubscribed");
                    int userId = extras.getInt("userId");
                    if(rspUserBoardBean==null){
                        return;
                    }
                    if (rspUserBoardBean.getData() == null) {
                        return;
                    }
                    RspUserBoardBean.RspUserBoard data = rspUserBoardBean.getData();
                    if (data.getUsers() == null) {
                        return;
                    }

                    ArrayList<RspUserBoardBean.RspUserBoard.UserBoardBean> users = data.getUsers();
                    for (int i = 0; i < users.size(); i++) {
                        RspUserBoardBean.RspUserBoard.UserBoardBean userBoardBean = users.get(i);
                        if (userBoardBean.getUserId() == userId) {
                            userBoardBean.setIsLike(isSubscribed);
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Created and registered in initView, unregistered in onDestroy.
     */
    private  MainMyFragmentDeleteCollectWorkReciver mainMyFragmentDeleteCollectWorkReciver;
    /**
     * 注册用户关注状态改变监听器
     */
    private void registerSubscribeStateReceiver() {
        subScribeReciver = new SubScribeStateReciver();
        IntentFilter filter = new IntentFilter("SUBSCRIBED_SOMEONE");
        // Registered on the host activity, so getActivity must be non-null when initView runs.
        getActivity().registerReceiver(subScribeReciver, filter);
    }
    /**
     * 作品点赞状态变化时，同步列表和电台的点赞显示
     */
    private class MainMyFragmentDeleteCollectWorkReciver extends BroadcastReceiver {
        /**
         * On "MainFindFragmentWorkListContentChange", copies the new like flag and count to every
         * displayed row with that works id, refreshing the adapter for each, and updates the radio
         * card when its item has the same id. Rows without works or a works id count as id 0.
         * Unlike the subscribe receiver, it keeps scanning after a match.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MainFindFragmentWorkListContentChange")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int worksID = extras.getInt("worksID");
                    boolean flag = extras.getBoolean("flag");
                    int likeCount = extras.getInt("likeCount");

                    if(mainFindListSumDATA!=null&&mainFindListSumDATA.size()>0) {
                        int works_id=0;
                        for (int i = 0; i < mainFindListSumDATA.size(); i++) {
                            // Reset per row so a row without works never inherits the previous
                            // row's id.
                            works_id = 0;
                            if (mainFindListSumDATA.get(i).getWorks() != null && mainFindListSumDATA.get(i).getWorks().getWorksId() != null) {
                                works_id = mainFindListSumDATA.get(i).getWorks().getWorksId();
                            }
                            if (works_id==worksID) {
                                mainFindListSumDATA.get(i).getWorks().setIsLike(flag);
                                mainFindListSumDATA.get(i).getWorks().setLikeCount(likeCount);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    //更新电台推荐
                    if (mRadioData != null && mRadioData.getWorksId() != null) {
                        // The card updates its icon and mRadioData's flag; the like count is not
                        // used here.
                        if (worksID == mRadioData.getWorksId()) {
                            if (flag) {
                                iv_radio_thumb.setImageResource(R.drawable.radio_thumbed);
                                mRadioData.setIsLike(true);
                            } else {
                                mRadioData.setIsLike(false);
                                iv_radio_thumb.setImageResource(R.drawable.radio_thumb);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * 注册作品点赞状态变化的广播接收器
     */
    private void registerMainMyFragmentDeleteCollectWorkReciver() {
        // Same pairing as the subscribe receiver: created and registered on the activity here,
        // unregistered in onDestroy.
        mainMyFragmentDeleteCollectWorkReciver = new MainMyFragmentDeleteCollectWorkReciver();
        IntentFilter filter = new IntentFilter("MainFindFragmentWorkListContentChange");
        getActivity().registerReceiver(mainMyFragmentDeleteCollectWorkReciver, filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host before initView reads it again; the cast throws unless the host is a
        // MainActivity.
        mActivity = (MainActivity) activity;
    }

    /**
     * Loads the user level list and posts it as MSG_LEVEL_LIST. A failed request is only logged
     * and the response is parsed either way; a nonzero code shows its message through the
     * application context.
     */
    private void getUserLevelList() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLevel();
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (!success) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspUserDao.rspUserLevel(response);
                if (rspParamsBean != null) {
                    if (rspParamsBean.getCode() == 0) {
                        RspLevelListBean rspLevelList = (RspLevelListBean) rspParamsBean.getData();
                        if (rspLevelList != null) {
                            // Builds the message directly rather than through
                            // personCenterSendMessage, with the same null check on handler.
                            Message msg = Message.obtain();
                            msg.obj = rspLevelList;
                            msg.what = MSG_LEVEL_LIST;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        ToastUtils.showMToast(MirivexApplication.mContext, rspParamsBean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * 对用户可见时停止轮播
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible stops the carousel; becoming hidden does nothing here. The null check
        // covers calls made before initHeadBanner has created the view.
        if(isVisibleToUser){
            if(vp_findfragment_header!=null){
                vp_findfragment_header.stopImageCycle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any refresh indicator left over from before the pause.
        lv_findfragment_content.onRefreshComplete();
        LogUtils.info("mainf","onResume()执行了......" );
        // Read again from preferences on every resume, so the field follows the stored key.
        key = GuideSPUtils.getValue(getActivity(), "friend_new_msg", "key", "");
        // Registered again on each resume so player callbacks reach this card.
        GlobleStateAudio.setOnRadioStateBackListener(onRadiaStateBackListener);
        // In radio mode the card is redrawn from the shared position and MUSICKEY is set to that
        // item's id, then the icon and cover follow the player; an out-of-range position shows
        // play with the cover stopped.
        if (GlobleStateAudio.MUSICTYPE == 38) {
            if (GlobleStateAudio.radioPosition >= 0 && GlobleStateAudio.radioPosition < GlobleStateAudio.mRadioLists.size()) {
                mRadioData = GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition);
                setRadioData();
                GlobleStateAudio.MUSICKEY = Integer.toString(GlobleStateAudio.mRadioLists.get(GlobleStateAudio.radioPosition).getWorksId());
                if (GlobleStateAudio.mMediaPlayer != null) {
                    if (GlobleStateAudio.mMediaPlayer.isPlaying()) {
                        iv_radio_play.setImageResource(R.drawable.radio_pause);
                        // A live animator is resumed; otherwise a new one starts with the
                        // remaining time as its start angle.
                        if (!AnimationIsPlaying()) {
                            startRock(GlobleStateAudio.mMediaPlayer.getDuration() - GlobleStateAudio.mMediaPlayer.getCurrentPosition());
                        } else {
                            resumeAnimation();
                        }
                    } else {
                        iv_radio_play.setImageResource(R.drawable.radio_play);
                        pauseAnimationNew();
                    }
                }
            } else {
                iv_radio_play.setImageResource(R.drawable.radio_play);
                stopAnimation();
            }
        }
        // Restarts the carousel that onPause and onStop stop.
        vp_findfragment_header.startImageCycle();
    }

    @Override
    public void onPause() {
        // Stops the carousel whenever the fragment leaves the foreground.
        super.onPause();
        vp_findfragment_header.stopImageCycle();//停止轮播
    }

    @Override
    public void onStop() {
        super.onStop();
        vp_findfragment_header.stopImageCycle();//停止轮播
    }
}
