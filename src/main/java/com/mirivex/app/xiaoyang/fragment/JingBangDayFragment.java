/*
 * Shows a paged list of users in a pull-to-refresh list, filled from the ReqLiveDao.reqGiftDayList
 * request, and opens PersonalCenterActivity for a tapped row. initView loads page 1 and registers
 * a broadcast receiver, and pull-down reloads from page 1. Pull-up asks for the next page only
 * while totalNum is true. getDayBillBoard runs each request through LoadingUtils and passes a
 * parsed page to initDayGit, which replaces the rows for page 1 and appends them for later pages.
 * A SUBSCRIBED_SOMEONE broadcast changes the like flag of matching rows in mVideosList, the same
 * list the adapter shows.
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
import com.mirivex.app.xiaoyang.adapter.DayBillBroadAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class JingBangDayFragment extends BaseFragment {
    /**
     * Inner ListView of prListView, taken in initData; the adapter, the item clicks and setTop all
     * use it.
     */
    private ListView mListView;
    private PullToRefreshListView prListView;
    /**
     * Page number of the newest request: set to 1 on pull-down, raised by one on pull-up and
     * lowered by one after a failed later page. initDayGit compares it with 1 to choose between
     * replacing and appending.
     */
    private int recordPagerNum = 1;
    // whether the server reports further pages
    private boolean totalNum;
    private RspGiftDayListBean rspGiftDayListBean;
    /**
     * Rows shown by the adapter. initAdapter hands the adapter this same list, so appends and
     * like-flag changes show after notifyDataSetChanged.
     */
    private ArrayList<RspGiftDayListBean.UserBean> mVideosList = new ArrayList<RspGiftDayListBean.UserBean>();
    /**
     * Holds one incoming page until it is merged, and is emptied after each merge.
     */
    private ArrayList<RspGiftDayListBean.UserBean> mVideosListLast = new ArrayList<RspGiftDayListBean.UserBean>();
    private DayBillBroadAdapter dayBillBroadAdapter;
    private ImageView tv_completeness;
    /**
     * Message code that makes the handler end a pull without sending a request.
     */
    private static final int NODATA = 102;
    private SubscribeBorad subscribeBorad;

    /**
     * No-arg Handler, bound to the looper of the thread that builds the fragment;
     * onRefreshComplete therefore runs on a later message-loop pass, not inside the pull callback.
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
     * A new adapter is built around the given list each time page 1 arrives, which resets the list
     * view's adapter.
     */
    private void initAdapter(ArrayList<RspGiftDayListBean.UserBean> broadGitBeanLast) {
        dayBillBroadAdapter = new DayBillBroadAdapter(broadGitBeanLast, getContext());
        mListView.setAdapter(dayBillBroadAdapter);
    }


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jingbang_day, null);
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
        // A logged-in user sends the stored sid; otherwise an empty sid is sent. Integer.parseInt
        // throws NumberFormatException if the stored user id is not numeric.
        if (UserInfoDao.isLogin()) {
            getDayBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
        } else {
            getDayBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
        }
        initListView();
        subscribeBorad = new SubscribeBorad();
        IntentFilter itFilter = new IntentFilter("SUBSCRIBED_SOMEONE");
        // Registered on the context here and unregistered in onDestroy, so the two calls must stay
        // paired.
        getContext().registerReceiver(subscribeBorad, itFilter);
    }

    private void initListView() {
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes initDayGit clear the rows and build a fresh adapter.
                recordPagerNum = 1;
                if (UserInfoDao.isLogin()) {
                    getDayBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                } else {
                    getDayBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1 reports isMore true, pull-up requests page 2; if it
                // reported false, no request is made and NODATA only ends the pull.
                recordPagerNum += 1;
                if (totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getDayBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                    } else {
                        getDayBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), recordPagerNum);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }

            }
        });
    }

    /**
     * Arguments are final so the anonymous OnLoading can read them: prepareData builds the request
     * and postExecute receives the result. A code 0 response with non-null data goes to initDayGit
     * and returns early, which skips the page rollback. A failed request or null data shows a
     * toast. An unparsed body or a nonzero code shows none but still ends the pull.
     */
    private void getDayBillBoard(final String userInfoSid, final int userInfoId, final int pageNum) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqLiveDao.reqGiftDayList(userInfoSid, userInfoId, pageNum);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String responseBody) {
                if (success) {
                    RspParamsBean dayParamsBean = RspStartLiveDao.rspGiftDayList(responseBody);
                    if (dayParamsBean != null && dayParamsBean.getCode() == 0) {
                        rspGiftDayListBean = (RspGiftDayListBean) dayParamsBean.getData();
                        if (rspGiftDayListBean != null) {
                            initDayGit(rspGiftDayListBean);
                            return;
                        } else {
                            ToastUtils.showMToast(getContext(), "后台异常，稍后重试");
                        }
                    }

                } else {
                    ToastUtils.showMToast(getContext(), "网络异常，请重新尝试");
                }
                // A failed page ends the pull, and a later one is given back so the next pull
                // requests it again.
                prListView.onRefreshComplete();
                if (pageNum > 1) {
                    // Example: a failed pull-up for page 3 leaves recordPagerNum at 2, so the next
                    // pull-up asks for page 3 again. A failed page 1 stays at 1.
                    recordPagerNum = pageNum - 1;
                }
            }
        });
    }


    /**
     * Merges one page into mVideosList. An empty page keeps the rows already shown, leaves
     * totalNum as it was and shows the empty-state image only when no rows are shown.
     */
    private void initDayGit(RspGiftDayListBean dayListBeanLast) {
        if (dayListBeanLast.getUser().size() > 0) {
            prListView.onRefreshComplete();
            tv_completeness.setVisibility(View.GONE);
            // The page goes into the staging list first, and the same merge code then serves both
            // replace and append.
            mVideosListLast.addAll(dayListBeanLast.getUser());
            if (dayListBeanLast != null) {
                // totalNum changes only here, so it always reflects the last non-empty page.
                totalNum = dayListBeanLast.isMore();
                // Example: page 1 with 20 users clears mVideosList, adds 20 and installs a new
                // adapter; page 2 with 20 more appends them, giving 40, and refreshes the existing
                // adapter.
                if (recordPagerNum == 1) {
                    mVideosList.clear();
                    mVideosList.addAll(mVideosListLast);
                    initAdapter(mVideosList);
                } else {
                    mVideosList.addAll(mVideosListLast);
                    if (dayBillBroadAdapter != null) {
                        dayBillBroadAdapter.notifyDataSetChanged();
                    }
                }
                // Clearing the staging list keeps this page from being added again with the next
                // one.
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
        // Reads prListView, so initView must already have run; initListener in turn needs the
        // mListView set here.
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
                    // The row index is position minus one, so list position 1 opens the first user
                    // in mVideosList.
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
        // Null until initData runs; before then the call does nothing.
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
     * Receives subscription changes sent elsewhere in the app and keeps the like flags of the
     * shown rows in step with them.
     */
    class SubscribeBorad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SUBSCRIBED_SOMEONE")) {
                Bundle bundle = intent.getExtras();
                // Bundle defaults apply when an extra is missing: false for isSubscribed and 0 for
                // userId.
                boolean isSubscribed = bundle.getBoolean("isSubscribed");
                int userId = bundle.getInt("userId");
                // Every row with a matching userId is updated, not only the first one.
                for (int i = 0; i < mVideosList.size(); i++) {
                    if (mVideosList.get(i).getUserId() == userId) {
                        mVideosList.get(i).setIsLike(isSubscribed);
                    }
                }
                if (dayBillBroadAdapter != null) {
                    dayBillBroadAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
