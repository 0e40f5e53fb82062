/*
 * Shows the user's own posts in a pull-to-refresh list, fetched page by page from the network,
 * with a locally saved unsent draft placed first. getDynamicListViewDataNet sends the request
 * through LoadingUtils and turns the outcome into a message for handler, which changes
 * mDynamicList and the adapter on the thread that created it. recordPagerNum is shared state:
 * pull-down sets it to 1, pull-up raises it, failures lower it again, and the handler reads it to
 * choose between replacing and appending. Two receivers registered in initData remove a deleted
 * post or reload page 1, and onDestroy unregisters them.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cjt2325.cameralibrary.FileUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.DynamicListAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripMineListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.bean.vobean.VideoBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 我的动态
 */
public class DynamicListActivity extends BaseActivity {

    /**
     * Message codes posted by the request callback and the pull-up listener, and switched on in
     * handler.
     */
    private static final int CONSUME = 100; // 有数据
    private static final int NOCONSUME = 101; // 没有数据
    private static final int NODATA = 102; // 没有更多了
    private static final int ERRO = 119; // 异常
    private PullToRefreshListView prListView;
    private ListView mListView;
    /**
     * mDynamicList backs the adapter; mDynamicListLast only stages one response and is emptied
     * after each merge.
     */
    private ArrayList<ScripItemBean> mDynamicList = new ArrayList<ScripItemBean>();
    private ArrayList<ScripItemBean> mDynamicListLast = new ArrayList<ScripItemBean>();
    private DynamicListAdapter dynamicListAdapter;
    /**
     * Page currently shown, starting at 1; handler compares it with 1 to decide whether to rebuild
     * or append.
     */
    private int recordPagerNum = 1;
    /**
     * Passed unchanged to every reqScripMineList call.
     */
    private int type = 2;
    private RspScripMineListBean rspScripMineListBean;
    private ImageView imgPlay;
    /**
     * Copied from the last successful response; it is false before any response, so an early
     * pull-up only closes the footer.
     */
    private boolean isMore;
    private DynamicReceiver dynamicReceiver;
    private DynamicRefreshReceiver dynamicRefreshReceiver;//刷新动态当前列表
    private ScripItemBean scripItemBeanFinally;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dynamic_list);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        prListView = (PullToRefreshListView) findViewById(R.id.lv_my_dynamic);
        tv_completeness = (ImageView) findViewById(R.id.tv_completeness);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("我的动态");
        mListView = prListView.getRefreshableView();
        if (UserInfoDao.isLogin()) {
            // The first load shows the blocking dialog; pull refreshes pass false because the list
            // shows its own indicator. A logged-out user sends an empty sid.
            getDynamicListViewDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, type, true);
        } else {
            getDynamicListViewDataNet("", recordPagerNum, type, true);
        }
        //加载listView
        initListView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from mDynamicList indexes: the row at position
                // 1 is element 0.
                if (mDynamicList.get(position - 1).isDrag()) {//判断是否为草稿
                    Intent draftIntent = new Intent(DynamicListActivity.this, IssueDynamicActivity.class);
                    Bundle draftBundle = new Bundle();
                    // Passes the scripItemBean field, the bean most recently built by getDraft,
                    // with the DRAFT flag set.
                    draftBundle.putSerializable("DYNAMICITEM", scripItemBean);
                    draftBundle.putBoolean("DRAFT", true);
                    draftIntent.putExtras(draftBundle);
                    startBaseActivity(true, draftIntent);
                } else {
                    Intent intent = new Intent(DynamicListActivity.this, DynamicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", mDynamicList.get(position - 1).getUserId());
                    bundle.putInt("position", position - 1);
                    bundle.putInt("commentTotal", mDynamicList.get(position - 1).getCommentTotal());//评论数量
                    // tweetId is parsed to an int here, so a non-numeric id would throw
                    // NumberFormatException.
                    intent.putExtra("tweetId", Integer.parseInt(mDynamicList.get(position - 1).getTweetId()));
                    intent.putExtras(bundle);
                    startBaseActivity(true, intent);
                }
            }
        });
        //设置广播
        intitBrocast();
    }

    /**
     * 设置广播接受数据
     */
    private void intitBrocast() {
        //我的动态删除广播
        dynamicReceiver = new DynamicReceiver();
        // Each receiver gets its own filter and action, and both must be unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivex.app.xiaoyang.sendDynamicListDelete.Broadcast");
        registerReceiver(dynamicReceiver, filter);
        //我的动态当前列表刷新广播
        dynamicRefreshReceiver = new DynamicRefreshReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.mirivex.app.xiaoyang.sendDynamicListRefresh.Broadcast");
        registerReceiver(dynamicRefreshReceiver, filter2);
    }

    /**
     * 初始化listView
     */
    private void initListView() {
        // 设置下拉刷新listview的模式为both（上拉加载更多和下拉刷新）
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the CONSUME branch replace the list and insert the draft
                // again.
                recordPagerNum = 1;
                if (UserInfoDao.isLogin()) {
                    getDynamicListViewDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, type, false);
                } else {
                    getDynamicListViewDataNet("", recordPagerNum, type, false);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced only when isMore says another page exists. When no
                // page remains, NODATA only closes the pull footer.
                if (isMore) {
                    // The field is raised before the request, because handler reads the field and
                    // not the request's parameter.
                    recordPagerNum++;
                    if (UserInfoDao.isLogin()) {
                        getDynamicListViewDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, type, false);
                    } else {
                        getDynamicListViewDataNet("", recordPagerNum, type, false);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });
    }

    //设置适配器
    private void initAdapter(ArrayList<ScripItemBean> list) {
        // A new adapter is made on every page-1 load; later pages only notify the existing one.
        dynamicListAdapter = new DynamicListAdapter(list, this);
        mListView.setAdapter(dynamicListAdapter);
    }

    /**
     * 刷新适配器显示数据 listview在没有更多数据时则模式为下拉刷新,有更多数据时则为both上拉下拉
     */
    private void refreshAdaterData(boolean isMore) {
        // BOTH allows pull-up paging as well as pull-down; PULL_FROM_START allows only pull-down.
        if (isMore) {
            prListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            prListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final int REQUEST_CODE_INFORMATION = 2;

    /**
     * The parameters shadow the fields of the same names, so callers must set the recordPagerNum
     * field first to keep handler in step with the page requested.
     */
    private void getDynamicListViewDataNet(final String sid, final int recordPagerNum, final int type, final boolean isShowLoadDialog) {
        if (isShowLoadDialog) {
            //显示 progress_dialog
            LoadingDialogUtils.showLoadingDialog(this);
        }
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // Runs inside LoadingUtils to build the request for this sid, page and type.
                return ReqScripDao.reqScripMineList(sid, recordPagerNum, type);
            }

            @Override
            public void postExecute(boolean isSuess, String error_code, String info) {
                if (isSuess) {
                    RspParamsBean rspParamsBean = RspScripDao.rspScripMineList(info);
                    // Only a parsed response with code 0 counts as data; a null result or any
                    // other code becomes NOCONSUME.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        rspScripMineListBean = (RspScripMineListBean) rspParamsBean.getData();
                        Message msg = Message.obtain();
                        msg.what = CONSUME;
                        msg.obj = rspScripMineListBean;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(NOCONSUME);
                    }
                } else {
                    //异常
                    handler.sendEmptyMessage(ERRO);
                }
                // The dialog is dismissed after the message is posted, whatever the outcome, but
                // only if this call opened it.
                if (isShowLoadDialog) {
                    //隐藏 progress_dialog
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity;
     * every list and view change below runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case CONSUME:
                    // Each branch first closes the pull header or footer, so the list never stays
                    // in its refreshing state.
                    prListView.onRefreshComplete();
                    rspScripMineListBean = (RspScripMineListBean) msg
                            .obj;
                    // Items are staged in mDynamicListLast and then merged according to the
                    // current page.
                    mDynamicListLast.addAll(rspScripMineListBean.getData());
                    if (rspScripMineListBean != null) {
                        isMore = rspScripMineListBean.isMore();
                        if (recordPagerNum == 1) {
                            mDynamicList.clear();
                            mDynamicList.addAll(mDynamicListLast);
                            // The draft is prepended only on page 1, so appended pages never
                            // repeat it.
                            scripItemBeanFinally = getDraft();
                            if (scripItemBeanFinally != null) {
                                mDynamicList.add(0, scripItemBeanFinally);
                            }
                            initAdapter(mDynamicList);
                        } else {
                            // Example: page 2 returns 10 items, so 10 are appended to
                            // mDynamicList, the adapter is notified, and the staging list is
                            // cleared.
                            mDynamicList.addAll(mDynamicListLast);
                            if (dynamicListAdapter != null) {
                                dynamicListAdapter.notifyDataSetChanged();
                            }
                        }
                        mDynamicListLast.clear();
                    }
                    // The empty-state image appears when no posts and no draft remain after the
                    // merge.
                    if (mDynamicList.size() <= 0) {
                        BitmapUtils.glidViewHighPriority(DynamicListActivity.this, tv_completeness, R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    } else {
                        tv_completeness.setVisibility(View.GONE);
                    }
                    break;
                case NOCONSUME:
                    prListView.onRefreshComplete();
                    // Rolls back a failed pull-up so the next one asks for the same page again.
                    // For example, pulling from page 2 to 3 with no data returns the field to 2;
                    // page 1 is never lowered.
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    }
                    BitmapUtils.glidViewHighPriority(DynamicListActivity.this, tv_completeness, R.drawable.ic_empty_message, null);
                    tv_completeness.setVisibility(View.VISIBLE);
                    break;
                case NODATA:
                    prListView.onRefreshComplete();
                    break;
                case ERRO:
                    prListView.onRefreshComplete();
                    // Same rollback as NOCONSUME, plus a toast, and the empty-state image is shown
                    // even if items are already listed.
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    }
                    ToastUtils.showMToast(DynamicListActivity.this, "后台异常，稍后尝试");
                    BitmapUtils.glidViewHighPriority(DynamicListActivity.this, tv_completeness, R.drawable.ic_empty_message, null);
                    tv_completeness.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    };
    private ImageView tv_completeness;

    @Override
    protected void initListener() {
        // Relies on initView having found imgPlay; clicks from it and from the bottom bar reach
        // processCilck.
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this); // 播放
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_play:    // 播放
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
        }
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuess, String error_code, String info) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuess, String error_code, String info) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers come from intitBrocast; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(dynamicReceiver);
        unregisterReceiver(dynamicRefreshReceiver);
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

    private class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing tweetId extra yields -1, and the broadcast is then ignored.
            if (intent.getIntExtra("tweetId", -1) != -1) {
                for (int i = 0; i < mDynamicList.size(); i++) {
                    // The draft's tweetId "0000000" parses to 0, so it takes part in the
                    // comparison without throwing.
                    if (Integer.parseInt(mDynamicList.get(i).getTweetId()) == intent.getIntExtra("tweetId", -1)) {
                        mDynamicList.remove(mDynamicList.get(i));
                        dynamicListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private class DynamicRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UserInfoDao.isLogin()) {
                // Always reloads page 1 with the dialog. The recordPagerNum field is reset to 1.
                recordPagerNum = 1;
                // The dialog is shown, and the field is reset before the call so handler rebuilds
                // the list from page 1.
                getDynamicListViewDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, type, true);
            } else {
                recordPagerNum = 1;
                getDynamicListViewDataNet("", recordPagerNum, type, true);
            }
        }
    }

    private ScripItemBean scripItemBean;
    private String content;
    private boolean isVideoOrPic;
    private boolean checkoutPic;
    private int picSize;
    private String pic;
    private String videoUrl;
    private String videoPic;
    private long videoSize;
    private long videoDuration;
    private ScripPicBean scripPicBean;
    private ArrayList<ScripPicBean> pics = new ArrayList<>();

    /**
     * Builds the draft row from values in SharedPreferences, flagged with setDrag(true) and
     * tweetId "0000000". It returns null when there is no saved text, no video and no pictures,
     * and reuses the same fields on every call.
     */
    public ScripItemBean getDraft() {
        scripItemBean = new ScripItemBean();
        scripItemBean.setDrag(true);
        scripItemBean.setTweetId("0000000");
        // The default "no" marks text that was never saved; that value is never used as content.
        content = SharedPrefsUtil.getValue(DynamicListActivity.this, "send_content", "no");
        if (!content.equals("no")) {
            scripItemBean.setContent(content);
        }
        isVideoOrPic = SharedPrefsUtil.getValue(DynamicListActivity.this, "uploadingVideo", false);
        checkoutPic = SharedPrefsUtil.getValue(DynamicListActivity.this, "pic_uri_flag", false);
        picSize = SharedPrefsUtil.getValue(DynamicListActivity.this, "pic_uri_num", 0);
        // A saved video takes precedence: when uploadingVideo is true, any saved pictures are
        // ignored.
        if (isVideoOrPic) { //存在视频
            videoUrl = SharedPrefsUtil.getValue(DynamicListActivity.this, "video_uri", "no");
            // Builds a thumbnail from the saved video path and writes it to a file before the bean
            // is filled.
            videoPic = getVideoPicUri(videoUrl);
            videoSize = SharedPrefsUtil.getValue(DynamicListActivity.this, "video_size", 0);
            videoDuration = SharedPrefsUtil.getValue(DynamicListActivity.this, "video_duration", 0);
            VideoBean videoBean = new VideoBean();
            videoBean.setPoster(videoPic);
            videoBean.setVideo(videoUrl);
            scripItemBean.setVideo(videoBean);
        } else if (picSize > 0) { //存在图片
            // pics is a shared field, so it is cleared before refilling to avoid piling up across
            // calls.
            pics.clear();
            for (int i = 0; i < picSize; i++) {
                // Reads keys pic_uri_0 to pic_uri_{picSize-1}; with picSize 3 that is pic_uri_0,
                // pic_uri_1 and pic_uri_2, and a missing key gives "no".
                pic = SharedPrefsUtil.getValue(DynamicListActivity.this, "pic_uri_" + i, "no");
                scripPicBean = new ScripPicBean();
                scripPicBean.setUrl(pic);
                pics.add(scripPicBean);
            }
            scripItemBean.setPics(pics);
        } else { //没有图片
            checkoutPic = SharedPrefsUtil.getValue(DynamicListActivity.this, "pic_uri_flag", false);
        }
        // Any single signal (text, video flag or a positive picture count) is enough to return the
        // draft.
        if (content.equals("no") && !isVideoOrPic && picSize <= 0) {
            return null;
        }
        return scripItemBean;
    }

    private String bitmapUrl;

    private String getVideoPicUri(String videoUrl) {
        // Level 8 and above use getVideoThumb2, lower levels use getVideoThumb; either bitmap is
        // saved under the name "xiaoyang_video" and the path FileUtil returns is passed back.
        if (Build.VERSION.SDK_INT >= 8) {
            bitmapUrl = FileUtil.saveBitmap(PilotUtils.getVideoThumb2(videoUrl), "xiaoyang_video");
        } else {
            bitmapUrl = FileUtil.saveBitmap(PilotUtils.getVideoThumb(videoUrl), "xiaoyang_video");
        }
        return bitmapUrl;
    }
}
