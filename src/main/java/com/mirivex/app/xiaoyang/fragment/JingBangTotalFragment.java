/*
 * Shows a paged list of users in a pull-to-refresh list, filled from the ReqLiveDao.reqGiftAllList
 * request, and opens PersonalCenterActivity when a row is tapped. initView loads page 1, sets up
 * the pull handlers and registers a SUBSCRIBED_SOMEONE receiver. getTotalBillBoard sends each
 * request through LoadingUtils and gives a code 0 response to initTotalGit, which replaces the
 * rows on page 1 and appends them on later pages. recordPagerNum and totalNum carry the paging
 * state between the pull callbacks and the responses. The receiver updates the like flag of
 * matching rows in mVideosList and refreshes the adapter.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.adapter.TotalBillBroadAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class JingBangTotalFragment extends BaseFragment {

    /**
     * Taken from prListView in initData; the adapter, item clicks and setTop use it.
     */
    private ListView mListView;
    private PullToRefreshListView prListView;
    /**
     * Page of the newest request: set to 1 by pull-down, raised by pull-up, lowered by one when a
     * later page fails. initTotalGit checks it against 1.
     */
    private int recordPagerNum = 1;
    // whether the server reports further pages
    private boolean totalNum;
    private RspGiftAllListBean rspGiftAllListBean;
    /**
     * Backing list for the adapter. Because the adapter holds this same list, appended pages and
     * like-flag updates appear after notifyDataSetChanged.
     */
    private ArrayList<RspGiftAllListBean.UsersBean> mVideosList = new ArrayList<RspGiftAllListBean.UsersBean>();
    /**
     * Holds one page while it is merged, then is cleared.
     */
    private ArrayList<RspGiftAllListBean.UsersBean> mVideosListLast = new ArrayList<RspGiftAllListBean.UsersBean>();
    private TotalBillBroadAdapter totalBillBroadAdapter;
    private ImageView tv_completeness;
    /**
     * Handler message code that only finishes the pull animation.
     */
    private static final int NODATA = 102;
    private SubscribeBorad subscribeBorad;

    /**
     * Bound to the constructing thread's looper; onRefreshComplete runs on a later loop pass
     * instead of inside the pull callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NODATA:
                    prListView.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Called only when page 1 arrives, so each reload gets a new adapter over mVideosList.
     */
    private void initAdapter(ArrayList<RspGiftAllListBean.UsersBean> broadGitBeanLast) {
        totalBillBroadAdapter = new TotalBillBroadAdapter(broadGitBeanLast, getContext());
        mListView.setAdapter(totalBillBroadAdapter);
    }


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jingbang_total, null);
    }

    @Override
    protected void processCilck(int viewId) {

    }

    @Override
    protected void partPostExecute(boolean success, String errorMsg, String responseBody) {

    }

    @Override
    protected void allPostExecute(boolean success, String errorMsg, String responseBody) {

    }


    @Override
    protected void initView() {
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_consume);
        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);
        // With a login the stored sid is sent, without one an empty sid. The user id goes through
        // Integer.parseInt and throws if it is not numeric.
        if (UserInfoDao.isLogin()) {
            getTotalBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
        } else {
            getTotalBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
        }
        initListView();
        subscribeBorad = new SubscribeBorad();
        IntentFilter itFilter = new IntentFilter("SUBSCRIBED_SOMEONE");
        // Paired with unregisterReceiver in onDestroy.
        getContext().registerReceiver(subscribeBorad, itFilter);
    }

    private void initListView() {
        // BOTH enables both directions: pull-down reloads and pull-up loads more.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes initTotalGit replace the rows instead of appending them.
                recordPagerNum = 1;
                if (UserInfoDao.isLogin()) {
                    getTotalBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                } else {
                    getTotalBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalNum true, page 2 is requested; with false, NODATA ends the
                // pull and no request is sent.
                recordPagerNum += 1;
                if (totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getTotalBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                    } else {
                        getTotalBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }

            }
        });
    }

    /**
     * The final arguments are captured by the OnLoading callbacks. Any code 0 response is passed
     * to initTotalGit and returns early, so it keeps the new page number. A nonzero code or a null
     * parse result shows a toast, and so does a failed request.
     */
    private void getTotalBillBoard(final String userInfoSid, final int userInfoId, final int pageNum) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqLiveDao.reqGiftAllList(userInfoSid, userInfoId, pageNum);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String responseBody) {
                if (success) {
                    RspParamsBean dayParamsBean = RspStartLiveDao.rspGiftAllList(responseBody);
                    if (dayParamsBean != null && dayParamsBean.getCode() == 0) {
                        rspGiftAllListBean = (RspGiftAllListBean) dayParamsBean.getData();
                        initTotalGit(rspGiftAllListBean);
                        return;
                    } else {
                        ToastUtils.showMToast(getContext(), "后台异常，稍后重试");
                    }

                } else {
                    ToastUtils.showMToast(getContext(), "网络异常，请重新尝试");
                }
                // A failed page ends the pull, and a later one is given back so the next pull
                // requests it again.
                prListView.onRefreshComplete();
                if (pageNum > 1) {
                    // Example: a failed request for page 4 sets recordPagerNum back to 3, so the
                    // next pull-up retries page 4; page 1 stays 1.
                    recordPagerNum = pageNum - 1;
                }
            }
        });
    }


    /**
     * Merges one page into mVideosList. An empty page keeps the current rows and the previous
     * totalNum, and shows the empty-state image only when no rows are shown.
     */
    private void initTotalGit(RspGiftAllListBean dayListBeanLast) {
        if (dayListBeanLast.getUsers().size() > 0) {
            prListView.onRefreshComplete();
            tv_completeness.setVisibility(View.GONE);
            // Staging the page first lets the replace and append branches share the same copy
            // step.
            mVideosListLast.addAll(dayListBeanLast.getUsers());
            if (dayListBeanLast != null) {
                // Updated only by non-empty pages; an empty page leaves the previous value.
                totalNum = dayListBeanLast.isMore();
                // Example: page 1 with 15 users rebuilds the list as those 15 under a new adapter;
                // page 2 with 15 more appends them, giving 30, and refreshes the existing adapter.
                if (recordPagerNum == 1) {
                    mVideosList.clear();
                    mVideosList.addAll(mVideosListLast);
                    initAdapter(mVideosList);
                } else {
                    mVideosList.addAll(mVideosListLast);
                    if (totalBillBroadAdapter != null) {
                        totalBillBroadAdapter.notifyDataSetChanged();
                    }
                }
                // Emptying the staging list keeps the next page from repeating these rows.
                mVideosListLast.clear();
            }
        } else {
            prListView.onRefreshComplete();
            if (mVideosList.isEmpty()) {
                BitmapUtils.glidViewHighPriority(getContext(), tv_completeness, R.drawable.ic_empty_message, null);
                tv_completeness.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // Needs prListView from initView; initListener depends on the mListView set here.
        mListView = prListView.getRefreshableView();
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mVideosList != null && mVideosList.size() >= 0) {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // Index is position minus one, so list position 1 maps to mVideosList index 0.
                    bundle.putInt("userId", mVideosList.get(position - 1).getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showMToast(getContext(), "网络不好，请重新尝试");
                }
            }
        });
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    public void setTop() {
        // mListView is null before initData, and then nothing happens.
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(subscribeBorad);
        super.onDestroy();
    }

    /**
     * Applies subscription changes broadcast elsewhere in the app to the rows on screen.
     */
    class SubscribeBorad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SUBSCRIBED_SOMEONE")) {
                Bundle bundle = intent.getExtras();
                // Missing extras fall back to the Bundle defaults: false and 0.
                boolean isSubscribed = bundle.getBoolean("isSubscribed");
                int userId = bundle.getInt("userId");
                // Updates every row whose userId matches, then redraws once.
                for (int i = 0; i < mVideosList.size(); i++) {
                    if (mVideosList.get(i).getUserId() == userId) {
                        mVideosList.get(i).setIsLike(isSubscribed);
                    }
                }
                if (totalBillBroadAdapter != null) {
                    totalBillBroadAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
