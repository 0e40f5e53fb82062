/*
 * Shows a pull-to-refresh list of hot live videos under a rotating banner header, and turns banner
 * taps into navigation: a profile, audio playback, a web page, a tweet screen, an album, a
 * recording game, or an APK download and install. The first page and later pages are fetched on a
 * plain background thread. That thread stores the parsed reply in a shared field and posts a
 * message code to the handler. The handler then updates the paging counters, the rows and the
 * banner on its own looper. Banner data comes through LoadingUtils and reaches the handler the
 * same way. A broadcast receiver edits single rows by slug code, and lifecycle callbacks start and
 * stop the banner's auto-scroll.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.adapter.LiveHotListAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotLiveListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerLiveBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.AlbumDetailListener;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.AlbumUtils;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PermissionUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.RecordPermissionUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.ImageCycleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The background fetch thread writes only rspHotLiveListBean. The paging counters and the two
 * video lists are changed from the handler, the refresh listener and the broadcast receiver.
 */
public class LiveHotVideoFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper around the list. initData takes its inner ListView into mListView,
     * which receives the adapter and the banner header.
     */
    private PullToRefreshListView prListView;

    /**
     * Total page count from the latest successful page reply, and 0 before any arrives. A pull-up
     * requests a page only when the advanced page number is at most this value.
     */
    private int totalNum;

    /**
     * Rows shown by the adapter. The adapter is built on this same list object, so rows added,
     * removed or edited here appear after notifyDataSetChanged.
     */
    private ArrayList<RspHotLiveListBean.ReturnListBean> mVideosList = new ArrayList<>();
    /**
     * Staging list for one fetched page: HOTVIDEIO copies the reply into it, appends it to
     * mVideosList and empties it again.
     */
    private ArrayList<RspHotLiveListBean.ReturnListBean> mVideosListLast = new ArrayList<>();

    /**
     * Created once, on the first page that has rows; later pages and receiver edits only notify
     * it.
     */
    private LiveHotListAdapter liveListHotAdapter;
    private ListView mListView;

    /**
     * Placeholder image, shown when page 1 comes back empty and hidden again when a page with rows
     * arrives.
     */
    private ImageView tv_completeness;
    private RecordPermissionUtils mRecordPermission;
    /**
     * Null until a "game" banner is tapped; onRequestPermissionsResult hands it to
     * PermissionUtils.
     */
    private LiveVideoListActivity mActivity; //麦克风录制游戏需要从该Activity中调用

    public RecordPermissionUtils getRecordPermission() {
        return mRecordPermission;
    }

    public void setRecordPermission(RecordPermissionUtils mRecordPermission) {
        this.mRecordPermission = mRecordPermission;
    }

    /**
     * The first call binds a new adapter to mListView and selects position 1; later calls only
     * redraw the same list. Either way the pull indicator is stopped, which ends a pending
     * pull-down or pull-up.
     */
    private void initAdapter(ArrayList<RspHotLiveListBean.ReturnListBean> datas) {
        if (liveListHotAdapter == null) {
            liveListHotAdapter = new LiveHotListAdapter(datas, getActivity());
            mListView.setAdapter(liveListHotAdapter);
            mListView.setSelection(1);
        } else {
            liveListHotAdapter.notifyDataSetChanged();
        }
        prListView.onRefreshComplete();

    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the fragment's root view is whatever this layout produces.
        View view = inflater.inflate(R.layout.fragment_live_hot, null);
        return view;
    }

    @Override
    protected void initView() {
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_hot);
        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);
        // The header view is built before the banner request goes out, because the BANNERDATA
        // handler adds headBanner to the list and cycles bannerView.
        initBannerView();
        registerLiveRemoveReceiver();
        // The first page passes diaFlag true, so a loading dialog covers the screen; pulls later
        // pass false and rely on the pull indicator. Guests send an empty sid.
        getHotLiveBanner(); // 获取热门直播banner
        if (UserInfoDao.isLogin()) {
            getLiveHotDataNet(UserInfoDao.getUserInfoSid(), hotPagerNum, true);
        } else {
            getLiveHotDataNet("", hotPagerNum, true);
        }

        // Listeners are attached after the first request. That request uses hotPagerNum at its
        // starting value of 1.
        initListView();
    }

    /**
     * 初始化头部
     */
    private void initBannerView() {
        // View.inflate with a non-null root attaches the item layout to that new LinearLayout and
        // returns the LinearLayout. So headBanner is the wrapper, and the banner view is looked up
        // inside it.
        headBanner = View.inflate(getContext(), R.layout.adapter_live_hot_banner_item, new LinearLayout(getContext()));
        bannerView = (ImageCycleView) headBanner.findViewById(R.id.fragment_Live_banner);

        // Logged-in users always go on to initViewPagerList. Guests go on only for banners not
        // flagged requiredLogin; otherwise they get the login dialog. The tapped image is
        // identified by imageInfo.text, which is matched against each banner's pic.
        bannerView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) { // 设置图片被点击后回调

                if (UserInfoDao.isLogin()) { // 登录了
                    initViewPagerList(imageInfo.text);
                } else { // 未登录

                    // 需要登录
                    if (imageInfo.requiredLogin) {
                        LoginDialogUtils.showLoginJoinDialogV2(getActivity(), null);
                    } else {
                        initViewPagerList(imageInfo.text);
                    }
                }
            }
        });
    }

    /**
     * 页面可见时恢复banner轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only once banner data exists. Before the first non-empty
        // BANNERDATA, bannerList is null and nothing is cycled.
        if (bannerView != null && bannerList != null) {
            LogUtils.info("banner", "onResume()");
            bannerView.startImageCycle();
        }
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        //设置上拉刷新，下拉加载模式
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both pull directions re-request the banner along with the rows, so a changed banner set
        // is picked up on every pull.
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                hotPagerNum = 1;
                getHotLiveBanner();
                // hotPagerNum was reset to 1 just above, so the HOTVIDEIO handler clears
                // mVideosList and replaces it with this page instead of appending.
                if (UserInfoDao.isLogin()) {
                    getLiveHotDataNet(UserInfoDao.getUserInfoSid(), hotPagerNum, false);
                } else {
                    getLiveHotDataNet("", hotPagerNum, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                hotPagerNum++;
                getHotLiveBanner();

                // The counter is advanced before this check. With totalNum 3 and page 3 loaded, a
                // pull-up makes it 4, and 4 > 3, so NODATA is sent. That message only stops the
                // indicator and leaves hotPagerNum as it is.
                if (hotPagerNum <= totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getLiveHotDataNet(UserInfoDao.getUserInfoSid(), hotPagerNum, false);
                    } else {
                        getLiveHotDataNet("", hotPagerNum, false);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });
    }

    /**
     * 1-based number of the latest requested page. A pull-down resets it and a pull-up advances
     * it. ERRO or an empty reply steps it back when it is above 1, so the failed page is asked for
     * again.
     */
    private int hotPagerNum = 1;
    /**
     * Written by the fetch thread just before it posts its result code, and read by the HOTVIDEIO
     * handler. Null when the reply could not be parsed.
     */
    private RspHotLiveListBean rspHotLiveListBean;

    /**
     * 获取热门
     */
    private void getLiveHotDataNet(final String userInfoSid, final int page, final boolean diaFlag) {
        // The dialog is shown on the calling thread before the worker starts. The worker dismisses
        // it after posting its result, again only when diaFlag is set.
        if (diaFlag) {
            LoadingDialogUtils.showLoadingDialog(getActivity());
        }
        // getDataFromNet blocks, so it runs on a new thread. Its results reach the views only
        // through handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<>();
                // The sid and the page number, as a decimal string, are the only request
                // parameters.
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("page", page + ""));
                String result = CreateNetWorking.getDataFromNet("https://ap.live.example/live/hot/list/", params);
                // An empty reply string is treated as "no rows" (NOHOTVIDEIO), not as a network
                // error.
                if ("".equals(result)) {
                    handler.sendEmptyMessage(NOHOTVIDEIO);
                } else {
                    try {
                        rspHotLiveListBean = new Gson().fromJson(result, RspHotLiveListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        rspHotLiveListBean = null;
                    }
                    // Outcome mapping: unparseable JSON gives ERRO; a parsed reply with a null or
                    // empty return_list gives NOHOTVIDEIO; any rows give HOTVIDEIO.
                    if (rspHotLiveListBean != null) {
                        if (rspHotLiveListBean.getReturn_list() != null) {
                            if (rspHotLiveListBean.getReturn_list().size() > 0) {
                                handler.sendEmptyMessage(HOTVIDEIO);
                            } else {
                                handler.sendEmptyMessage(NOHOTVIDEIO);
                            }
                        } else {
                            handler.sendEmptyMessage(NOHOTVIDEIO);
                        }
                    } else {
                        handler.sendEmptyMessage(ERRO);
                    }
                }
                if (diaFlag) {
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }
        }).start();
    }


    // 接口调用
    private void getHotLiveBanner() {
        // LoadingUtils runs the request built in prepareData and reports the outcome to
        // postExecute with a success flag and the raw JSON.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // 请求参数数据
                return ReqOtherDao.reqBannerList();
            }

            @Override
            public void postExecute(boolean isSuccess, String errorType, String jsonResult) {
                if (isSuccess) {// 请求成功后, 做相应的操作
                    // 处理返回的json
                    final RspParamsBean rspParamsBean = RspOtherDao.rspBannerList(jsonResult);
                    if (rspParamsBean != null) {
                        // Only code 0 counts. Any other code, a failed request or a null parse
                        // result leaves the current banner untouched.
                        if (rspParamsBean.getCode() == 0) {
                            RspOtherBannerListBean bannerListBean = (RspOtherBannerListBean) rspParamsBean.getData();
                            // A non-empty live list is not applied here but handed to the handler
                            // as BANNERDATA. An empty list removes the banner header when the list
                            // has any header, and redraws the rows.
                            if (bannerListBean.getLive() != null && bannerListBean.getLive().size() > 0) {
                                // 刷新页面
                                personCenterSendMessage(BANNERDATA, bannerListBean.getLive());
                            } else {
                                if (mListView.getHeaderViewsCount() > 0) {
                                    mListView.removeHeaderView(headBanner);
                                    if (liveListHotAdapter != null) {
                                        liveListHotAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化界面参数
     */
    @Override
    protected void initData() {
        // initAdapter, the banner handler and the receiver all use mListView, so they depend on
        // this having run.
        mListView = prListView.getRefreshableView();

    }

    /**
     * Auto-scrolling pager inside headBanner; null until initBannerView runs.
     */
    private ImageCycleView bannerView;
    private View headBanner;
    /**
     * Banner beans currently shown. It stays null until the first non-empty BANNERDATA, and that
     * null gates onResume, setBannerData and tap handling.
     */
    private ArrayList<BannerLiveBean> bannerList;

    /**
     * 显示banner
     */
    private void bannerShow() {
        // Rebuilds the banner pages from bannerList.
        setBannerData(bannerView);

    }

    /**
     * Fetches one album folder by id, using the user's sid or an empty one for guests. On code 0
     * it posts USERALBUM so the handler opens the album screen; any other code shows the server's
     * errmsg as a toast.
     */
    private void requestAlbumWorkData(final String forlderId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // 请求参数数据
                if (UserInfoDao.isLogin()) {
                    return ReqAlbumDao.reqUserFolder(UserInfoDao.getUserInfoSid(), forlderId);
                } else {
                    return ReqAlbumDao.reqUserFolder("", forlderId);
                }
            }

            @Override
            public void postExecute(boolean isSuccess, String errorType, String jsonResult) {
                if (isSuccess) {// 请求成功后, 做相应的操作
                    // 处理返回的json
                    RspParamsBean rspParamsBean = RspAlbumDao.rspUserFolder(jsonResult);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            AlbumFolderListBean albumFolderListBean = (AlbumFolderListBean) rspParamsBean.getData();
                            // 刷新页面
                            personCenterSendMessage(USERALBUM, albumFolderListBean);
                        } else {
                            ToastUtils.showMToast(getContext(), rspParamsBean.getErrmsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts without checks, unlike sendMessage below; Message.obtain takes a message from
     * Android's shared pool.
     */
    private void personCenterSendMessage(int what, Object object) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * For the host to bring the list back to its first row; it does nothing until initData has set
     * mListView.
     */
    public void setTop() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Drops the message when data is null or the code is negative; otherwise it behaves like
     * personCenterSendMessage.
     */
    private void sendMessage(int what, Object data) {
        if (data == null) {
            return;
        }
        if (what < 0) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;
        handler.sendMessage(message);
    }


    /**
     * Message codes for the handler; only their being distinct matters to the switch. The fetch
     * thread sends HOTVIDEIO, NOHOTVIDEIO and ERRO. A pull-up past the last page sends NODATA. The
     * LoadingUtils callbacks send USERALBUM and BANNERDATA.
     */
    private final int HOTVIDEIO = 100;
    private final int NOHOTVIDEIO = 101;
    private final int NODATA = 102;
    private final int ERRO = 119;
    private final int USERALBUM = 112;
    private final int BANNERDATA = 113;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs the fragment. Every list or banner update from the fetch thread goes through
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BANNERDATA:
                    ArrayList<BannerLiveBean> data = (ArrayList<BannerLiveBean>) msg.obj;
                    LogUtils.info("banner", "BANNERDATA()");
                    if (data != null && data.size() > 0) {
                        // The first data is stored and rendered. Later data is compared pic by
                        // pic: a change replaces the list and rebuilds the pages, while an
                        // identical list only restarts the cycle.
                        if (bannerList == null) { // 刚进入页面banner为null
                            bannerList = data;
                            LogUtils.info("banner", "11111111111()");
                            setBannerData(bannerView);
                        } else { // banner != null

                            if (isBannerNoEquals(data, bannerList)) { // 判断banner是否相同

                                // 不相同
                                bannerList.clear();
                                bannerList = data;
                                setBannerData(bannerView);
                                LogUtils.info("banner", "2222222222222()");
                            } else { // 相同，重启轮播
                                bannerView.stopImageCycle();
                                bannerView.startImageCycle();
                            }
                        }
                    }
                    // When more than one header is present the banner header is removed first. It
                    // is then added, so it ends up after any other header, and the adapter is told
                    // so the rows shift under it.
                    if (mListView.getHeaderViewsCount() > 1) {
                        mListView.removeHeaderView(headBanner);
                    }
                    mListView.addHeaderView(headBanner);

                    if (liveListHotAdapter != null) {
                        liveListHotAdapter.notifyDataSetChanged();
                    }
                    break;
                case HOTVIDEIO:
                    mVideosListLast.addAll(rspHotLiveListBean.getReturn_list());
                    if (rspHotLiveListBean != null) {
                        // totalNum is refreshed from every page reply. Page 1 replaces the rows
                        // and later pages append: with 10 rows shown and page 2 bringing 10 more,
                        // mVideosList ends with 20.
                        totalNum = rspHotLiveListBean.getTotal_page();
                        tv_completeness.setVisibility(View.GONE);
                        if (hotPagerNum == 1) {
                            mVideosList.clear();
                        }

                        mVideosList.addAll(mVideosListLast);
                        initAdapter(mVideosList);
                        mVideosListLast.clear();
                    }
                    break;
                case NODATA:
                    // Reached when a pull-up goes past totalNum; only the indicator is stopped.
                    prListView.onRefreshComplete();
                    break;
                case ERRO:
                    prListView.onRefreshComplete();
                    // Steps back so the next pull-up asks for the same page. A failed page 3
                    // leaves hotPagerNum at 2, and the next pull-up requests 3 again; a failure on
                    // page 1 changes nothing.
                    if (hotPagerNum > 1) {
                        hotPagerNum--;
                    }
                    ToastUtils.showMToast(getContext(), "网络不好，稍后尝试");
                    break;
                case NOHOTVIDEIO:
                    prListView.onRefreshComplete();
                    // An empty page after the first steps the counter back like ERRO but shows no
                    // toast.
                    if (hotPagerNum > 1) {
                        hotPagerNum--;
                    } else {
                        // An empty first page shows the placeholder image.
                        BitmapUtils.glidViewHighPriority(getContext(), tv_completeness, R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    break;
                case USERALBUM:
                    // Copies the folder id, resource count and title into a RspAlbumCreateBean. It
                    // passes that bean and the full folder bean to MyAlbumWorkListActivity with
                    // the same marker strings as the folder banner path.
                    AlbumFolderListBean albumFolderListBean = (AlbumFolderListBean) msg.obj;
                    if (albumFolderListBean != null) {
                        Intent it = new Intent(getContext(), MyAlbumWorkListActivity.class);
                        Bundle bundles = new Bundle();
                        RspAlbumCreateBean itemBean = new RspAlbumCreateBean();
                        itemBean.setFolderId(albumFolderListBean.getFolderId());
                        itemBean.setResCount(albumFolderListBean.getResCount());
                        itemBean.setTitle(albumFolderListBean.getTitle());

                        bundles.putString("FromMark", "PersonalCenterModify"); // 我的专辑修改信息模块标志位
                        bundles.putString("UserMark", "Other");

                        bundles.putSerializable("ModifyData", albumFolderListBean);
                        bundles.putSerializable("AlbumFolderListBean", itemBean);
                        bundles.putInt("FolderId", albumFolderListBean.getFolderId());
                        it.putExtras(bundles);
                        getContext().startActivity(it);
                    }
                    break;
            }
        }
    };

    /**
     * 注册接收删除直播item、修改观看人数和直播状态的广播
     */
    private LiveRemoveReceiver removeReceiver;

    /**
     * Registered on the fragment's context from initView and unregistered in onDestroy. All three
     * actions identify the row by the slug_code extra.
     */
    private void registerLiveRemoveReceiver() {
        removeReceiver = new LiveRemoveReceiver();
        IntentFilter filter = new IntentFilter("REMOVE_LIVE_LIST_ITEM");//删除直播列表item的
        filter.addAction("CHANGE_LIVE_LIST_WATCHNUM");//修改观看人数的
        filter.addAction("CHANGE_LIVE_LIST_VIDEOSTATUS");//修改直播状态的
        getContext().registerReceiver(removeReceiver, filter);
    }

    /**
     * Each branch finds the row by slug code, ignores codes not in mVideosList, edits or removes
     * that row and redraws. The status branch also moves the list selection to the row's index.
     */
    class LiveRemoveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("REMOVE_LIVE_LIST_ITEM")) {//删除直播

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String slugCode = bundle.getString("slug_code");
                    // getItemPosition returns -1 for a missing or unknown slug_code, which this
                    // range check filters out. The lookup is repeated on each use, so each check
                    // and the removal scan the list again.
                    if (getItemPosition(slugCode) >= 0 && getItemPosition(slugCode) < mVideosList.size()) {
                        LogUtils.info("删除视频", "第" + getItemPosition(slugCode) + "条视频被删除");
                        mVideosList.remove(getItemPosition(slugCode));
                        liveListHotAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("CHANGE_LIVE_LIST_WATCHNUM")) {//修改观看人数
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Bundle.getInt gives 0 when watch_num is absent, and that 0 is then written
                    // to the row.
                    int watchNum = bundle.getInt("watch_num");
                    String slugCode = bundle.getString("slug_code");
                    if (getItemPosition(slugCode) >= 0 && getItemPosition(slugCode) < mVideosList.size()) {
                        mVideosList.get(getItemPosition(slugCode)).setWatched_num(watchNum);
                        liveListHotAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("CHANGE_LIVE_LIST_VIDEOSTATUS")) {//修改直播状态
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // As with watch_num, an absent video_status is read as 0 and stored.
                    int status = bundle.getInt("video_status");
                    String slugCode = bundle.getString("slug_code");
                    if (getItemPosition(slugCode) >= 0 && getItemPosition(slugCode) < mVideosList.size()) {
                        mVideosList.get(getItemPosition(slugCode)).setStatus(status);
                        liveListHotAdapter.notifyDataSetChanged();
                        mListView.setSelection(getItemPosition(slugCode));
                    }
                }
            }
        }
    }

    /**
     * 根据slug_code查找在列表中的位置
     *
     * @return 位置，找不到时返回-1
     */
    private int getItemPosition(String slugCode) {
        // Linear scan that returns the first index whose slug code equals the argument; null input
        // returns -1 at once. equals is called on each row's slug code, so every row needs one.
        if (slugCode == null) {
            return -1;
        }
        for (int i = 0; i < mVideosList.size(); i++) {
            if (mVideosList.get(i).getSlug_code().equals(slugCode)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops whenever the fragment pauses and is restarted in onResume.
        if (bannerView != null) {
            bannerView.stopImageCycle();
        }
        System.gc();
    }

    /**
     * Public hook to stop the banner cycle without a lifecycle change; the cycle starts again in
     * onResume or when new banner data arrives.
     */
    public void stopScroll() {
        if (bannerView != null) {
            bannerView.stopImageCycle();
        }
        System.gc();
    }

    /**
     * 类的退出操作  释放对象
     */
    @Override
    public void onDestroy() {
        // The receiver from initView is unregistered before the base teardown. The shared loading
        // dialog is then deleted, and the banner is stopped before its objects are released.
        getContext().unregisterReceiver(removeReceiver);
        super.onDestroy();
        LoadingDialogUtils.deleteDialog();

        if (bannerView != null) {
            bannerView.stopImageCycle();
            bannerView.releaseObject();
        }

        System.gc();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only logs; resuming the cycle is left to onResume. Becoming hidden
        // stops it.
        if (isVisibleToUser) {
            if (bannerView != null && bannerList != null) {
                LogUtils.info("banner", "setUserVisibleHint");
            }
        } else {
            // 关闭轮播图的轮播
            if (bannerView != null) {
                bannerView.stopImageCycle();
            }
        }
    }

    /**
     * Scans bannerList for banners whose pic equals the tapped image's text and acts on each
     * banner's type, with data as that type's payload. The loop continues after a match, so every
     * banner with the same pic is handled, except in the apk case, which returns.
     */
    private void initViewPagerList(String pic_result) {
        if (bannerList == null) {
            return;
        }
        int len = bannerList.size();
        for (int i = 0; i < len; i++) {
            BannerLiveBean bannerBeans = bannerList.get(i);
            if (bannerBeans.getPic().equals(pic_result)) { // 圖片是否相同 相同进行跳转操作
                String type = bannerBeans.getType();
                String data = bannerBeans.getData();
                // 点击事件在对相应的p进行跳转
                switch (type) {
                    case "user": // 跳转到用戶個人中心的操作
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        // data is parsed base 10 without a catch, so a non-numeric value throws
                        // NumberFormatException here.
                        bundle.putInt("userId", Integer.parseInt(data, 10));
                        bundle.putString("fromWhere", "SHOPFRAGMENT");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case "works": { // 播放
                        // Sets the global MUSICTYPE before opening the player. The banner becomes
                        // a one-item playlist: data is the works id, id the user id, title the
                        // title and pic the cover, with an empty nickname, and playback starts at
                        // position 0.
                        GlobleStateAudio.MUSICTYPE = 30;
                        Intent audio = new Intent(getActivity(), AudioPlayerActivity.class);
                        Bundle ball = new Bundle();
                        ArrayList<WorksDto> Playlist = new ArrayList<>();
                        WorksDto playdate = new WorksDto();

                        playdate.setWorksId(Integer.valueOf(bannerBeans.getData()));
                        playdate.setUserId(Integer.valueOf(bannerBeans.getId()));
                        playdate.setTitle(bannerBeans.getTitle());

                        UserDto userDto = new UserDto();
                        userDto.setNickName("");
                        playdate.setUser(userDto);
                        playdate.setCover(bannerBeans.getPic());
                        Playlist.add(playdate);
                        ball.putInt("userId", Integer.valueOf(bannerBeans.getId()));

                        ball.putInt("currentPosition", 0);
                        ball.putSerializable("AudioList", Playlist);
                        audio.putExtras(ball);
                        getActivity().startActivity(audio);
                    }
                    break;
                    case "web": // 跳转到内部web页面处理
                        // Web data ending in ".apk" goes to the install prompt instead of a page,
                        // and the method returns there, ending the scan. Other data opens
                        // WebViewActivity with all banner fields.
                        if (!TextUtils.isEmpty(bannerBeans.getData()) && bannerBeans.getData().endsWith(".apk")) { // apk 安装包
                            hintAlerDialog(bannerBeans);
                            return;

                        } else { // 其他文件 ， 进行调转操作
                            Intent intent_banner = new Intent(getActivity(), WebViewActivity.class);
                            Bundle bundle_banner = new Bundle();
                            bundle_banner.putInt("type", 1);
                            bundle_banner.putString("data", bannerBeans.getData());
                            bundle_banner.putString("id", bannerBeans.getId());
                            bundle_banner.putString("pic", bannerBeans.getPic());
                            bundle_banner.putString("title", bannerBeans.getTitle());
                            bundle_banner.putString("method", bannerBeans.getMethod());
                            intent_banner.putExtras(bundle_banner);
                            getActivity().startActivity(intent_banner);
                        }
                        break;
                    case "tweet": // 活动
                        Intent intent_banner = new Intent(getActivity(), BannerTweetActivity.class);
                        Bundle bundle_banner = new Bundle();
                        // data must be an integer tweet id; it is parsed without a catch.
                        bundle_banner.putInt("tweetId", Integer.parseInt(bannerBeans.getData()));
                        intent_banner.putExtras(bundle_banner);
                        getActivity().startActivity(intent_banner);
                        break;
                    case "folder": // 专辑
                        String sid = "";
                        if (UserInfoDao.isLogin()) {
                            sid = UserInfoDao.getUserInfoSid();
                        }

                        int folderId = 0;
                        // A non-numeric folder id shows a toast and leaves the switch.
                        try {
                            folderId = Integer.parseInt(data);
                        } catch (Exception e) {
                            ToastUtils.showMToast(activity, "服务器忙，稍后再试");
                            break;
                        }

                        // The album details are fetched asynchronously. MyAlbumWorkListActivity
                        // opens only when the fetch succeeds with a bean; a failure shows the
                        // returned message.
                        new AlbumUtils().getAlbumDetail(activity, sid, folderId, new AlbumDetailListener() {
                            @Override
                            public void transfer(AlbumFolderListBean bean, boolean isSuccess, String message) {
                                if (isSuccess) {
                                    if (bean != null) {
                                        // 点击跳入专辑
                                        Intent intent = new Intent(activity, MyAlbumWorkListActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("FromMark", "PersonalCenterModify"); // 我的专辑修改信息模块标志位
                                        bundle.putString("UserMark", "Other");
                                        bundle.putSerializable("ModifyData", bean);
                                        bundle.putInt("FolderId", bean.getFolderId());
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                } else {
                                    ToastUtils.showMToast(getActivity(), message);
                                }
                            }
                        });

                        break;
                    case "game": // 麦克风
                        // Playback of the global player is paused first. The host is cast to
                        // LiveVideoListActivity, so this case needs that host. mPermissionGrant
                        // opens the game once PermissionUtils reports record-audio permission as
                        // granted.
                        if (GlobleStateAudio.mMediaPlayer != null && GlobleStateAudio.mMediaPlayer.isPlaying()) { // 若有网络音乐在播，则暂停
                            GlobleStateAudio.mMediaPlayer.pause();
                        }
                        mActivity = (LiveVideoListActivity) getActivity();
                        PermissionUtils.setContext(mActivity);
                        PermissionUtils.requestPermission(mActivity, PermissionUtils.CODE_RECORD_AUDIO, mPermissionGrant);
                    default:
                        break;

                }

            }

        }
    }

    /**
     * 弹dialog进行apk安装操作
     */
    private void hintAlerDialog(final BannerLiveBean bean) {
        // A non-empty banner title replaces the default dialog title. Install starts the download
        // flow; Cancel only closes the dialog.
        String title = "全新apk";

        if (!TextUtils.isEmpty(bean.getTitle())) {
            title = bean.getTitle();

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage("体验一下~");
        builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 下载事件 安装apk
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
        builder.create().show();
    }

    /**
     * A null title falls back to "other". The title also names the file, so banners with the same
     * title share one file. When getApkFile rejects the title, or the file already exists and is
     * installed at once, no download starts.
     */
    private void showDownloadingDialog(final BannerLiveBean bean) {
        if (bean == null) {
            return;
        }
        String title = "other";
        if (bean.getTitle() == null) {
            title = "other";
        } else {
            title = bean.getTitle();
        }
        final File apkFile = getApkFile(title);
        if (apkFile == null) {
            return;
        }
        // 判断是否存在，在进行下一步操作
        if (fileIsExist(title)) { // 存在
            return;
        }
        // 不存在
        HttpUtils http = new HttpUtils();
        // 创建dialog
        createDownloadingDialog();

        // pro is created just above, before the download starts, because every callback below uses
        // it. title_last is a final copy for the success callback.
        final String title_last = title;
        // The HttpHandler is kept so the dialog's cancel listener can stop the transfer.
        downHandler = http.download(
                bean.getData(),
                // 目标文件夹
                apkFile.getAbsolutePath(), true, true,

                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // cancel() rather than dismiss() runs the cancel listener set in
                        // createDownloadingDialog, which also calls downHandler.cancel(). The
                        // saved file is then opened for install.
                        pro.cancel();
                        installNewVersion(title_last);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        pro.dismiss();
                        ToastUtils.showMToast(getContext(), "下载失败");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The maximum is reset from total on every progress tick, so the bar
                        // tracks the size the server reports.
                        setAllMax(total);
                        updateDownloadingPercent(total, current, isUploading);
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onStart() {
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
     * Builds <mine folder>/apk/<title>.apk and returns it only if its canonical path stays inside
     * the apk folder. A title such as "../x" resolves outside it and yields null, as does an
     * IOException. Every caller stops on null.
     */
    private File getApkFile(String title) {
        File folder = new File(PilotFileUtils.getMineFolder() + "/apk/");
        File file = new File(folder, title + ".apk");
        try {
            String base = folder.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only an existing regular file counts. It is installed straight away and true is returned, so
     * showDownloadingDialog skips the download.
     */
    private boolean fileIsExist(String title) {
        File file = getApkFile(title);
        if (file != null && file.isFile()) {
            // 安装
            installNewVersion(title);

            return true;
        }
        return false;
    }

    /**
     * 调用intent 安装apk
     */
    private void installNewVersion(String title) {
        // The path goes through getApkFile again, so the same folder rule applies. The file is
        // offered to the system installer through a VIEW intent with a file Uri and the
        // package-archive MIME type, in a new task.
        File apkFile = getApkFile(title);
        if (apkFile == null) {
            return;
        }
        String absolutePath = apkFile.getAbsolutePath();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(new File(absolutePath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Created anew for each download in createDownloadingDialog.
     */
    private ProgressDialog pro;
    private HttpHandler downHandler;

    /**
     * Neither the back key nor an outside touch closes it, so it goes away only through the
     * cancel() or dismiss() calls in the download callbacks. Its cancel listener stops
     * downHandler.
     */
    private void createDownloadingDialog() {
        pro = new ProgressDialog(getActivity());
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setCancelable(false);
        // 第二个参数，是点击对话框之外的地方，是否消失
        pro.setCanceledOnTouchOutside(false);
        pro.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                dialog.dismiss();
                // 停止下载
                downHandler.cancel();
            }
        });
    }

    /**
     * 设置进度条的总数
     *
     * @param max 总大小
     */
    private void setAllMax(long max) {
        // The byte count is cast to int, so it only fits for totals below 2^31 bytes. setProgress
        // uses the same cast, so both stay in bytes.
        pro.setMax((int) max);
    }

    /**
     * The bar counts bytes while the label shows megabytes: current 2,621,440 of total 5,242,880
     * gives "2.50M/5.00M".
     */
    private void updateDownloadingPercent(long total, long current, boolean isUploading) {
        //显示progressbar百分比，改为显示实际大小
        pro.setProgress((int) current);
        //设置进度条下百分比左右挂的数字，修改为显示xxxM/xxxM
        pro.setProgressNumberFormat(String.format("%.2fM/%.2fM", (float) current / 1024 / 1024, (float) total / 1024 / 1024));
    }

    /**
     * Only the record-audio request code opens AudioRecordGame; other codes are ignored.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == PermissionUtils.CODE_RECORD_AUDIO) {
                getActivity().startActivity(new Intent(getActivity(), AudioRecordGame.class));
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result with mActivity, which the game banner sets before asking, so
        // the same grant callback decides.
        PermissionUtils.requestPermissionsResult(this.mActivity, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * 用来设置ImageCycleView内的图片信息
     *
     * @param imageCycView ImageCycleView对象
     */
    private void setBannerData(ImageCycleView imageCycView) {
        // Each bean becomes an ImageInfo with its pic passed twice, its login flag and the bean
        // itself. A view with an empty data list gets the pages loaded, a view that already has
        // data gets setData and then a reload, and a view whose getData() is null loads nothing.
        if (bannerList == null) {
            return;
        }

        if (bannerList != null && bannerList.size() > 0) {
            ArrayList<ImageCycleView.ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {

                ImageCycleView.ImageInfo imageInfo = new ImageCycleView.ImageInfo(
                        bannerList.get(i).getPic(), bannerList.get(i).getPic(), bannerList.get(i).isRequiredLogin(), bannerList.get(i));
                imageInfos.add(imageInfo);
            }
            if (imageCycView.getData() == null || imageCycView.getData().size() <= 0) {
                if (imageCycView.getData() != null) {
                    LogUtils.info("banner", "44444444444444444()");
                    // Glide loads each page at high priority, skips the memory cache, keeps the
                    // transformed result on disk and cross-fades. On failure the listener reloads
                    // once without animation and returns true, so Glide leaves the failure to the
                    // listener; the retry has no listener and is not repeated. onResourceReady
                    // returns false, so Glide sets the image itself.
                    imageCycView.loadData(imageInfos, new ImageCycleView.LoadImageCallBack() {
                        @Override
                        public ImageView loadAndDisplay(final ImageCycleView.ImageInfo imageInfo) {
                            final ImageView imageView = new ImageView(getActivity());
                            Glide.with(getActivity().getApplicationContext())
                                    .load((imageInfo.image).toString())
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            // 加载失败时不带动画重新加载
                                            Glide.with(getActivity().getApplicationContext())
                                                    .load((imageInfo.image).toString())
                                                    .priority(Priority.HIGH)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                                    .dontAnimate()
                                                    .into(imageView);
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                            return false;
                                        }
                                    })
                                    .crossFade()
                                    .into(imageView);
                            return imageView;
                        }

                    });
                }
            } else if (imageCycView.getData().size() > 0) {
                if (imageInfos.size() > 0) {
                    // The view already holds pages. Its data is replaced with the new list first,
                    // and then the pages are rebuilt with the same Glide loader as above.
                    bannerView.setData(imageInfos);
                    LogUtils.info("banner", "333333333333333()");
                    imageCycView.loadData(imageInfos, new ImageCycleView.LoadImageCallBack() {
                        @Override
                        public ImageView loadAndDisplay(final ImageCycleView.ImageInfo imageInfo) {
                            final ImageView imageView = new ImageView(getActivity());
                            Glide.with(getActivity().getApplicationContext())
                                    .load((imageInfo.image).toString())
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            // 加载失败时不带动画重新加载
                                            Glide.with(getActivity().getApplicationContext())
                                                    .load((imageInfo.image).toString())
                                                    .priority(Priority.HIGH)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                                    .dontAnimate()
                                                    .into(imageView);
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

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


        }
    }

    /**
     * 判断两个banner集合中的对象是否一致，true,不一致，否则相等
     *
     * @param data
     * @param olddata
     * @return
     */

    private boolean isBannerNoEquals(ArrayList<BannerLiveBean> data, ArrayList<BannerLiveBean> olddata) {
        // true means "different". Two nulls are equal, one null is different, and different sizes
        // are different. Otherwise pics are compared in order: old [a,b,c] against new [a,x,c]
        // returns true at index 1, and the same pics in another order also count as different.
        if (data == null && olddata == null) {
            return false;
        }
        if (data != null && olddata == null) {
            return true;
        }
        if (olddata != null && data == null) {
            return true;
        }
        if (data.size() != olddata.size()) {
            return true;
        }
        // 当长度相等
        for (int i = 0; i < data.size(); i++) {
            BannerLiveBean newbean = data.get(i);
            BannerLiveBean oldbean = olddata.get(i);
            if (!newbean.getPic().equals(oldbean.getPic())) {
                return true;
            }
        }
        return false;

    }

    /**
     * The BaseFragment request hooks below do no work here; this fragment's requests go through
     * LoadingUtils and its own thread instead.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void processCilck(int viewId) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorType, String jsonResult) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorType, String jsonResult) {

    }
}
