/*
 * Shows a paged list of live videos in a pull-to-refresh list and keeps it in step with broadcasts
 * from elsewhere in the app. initView registers the broadcast receiver and fetches page 1.
 * Pull-down reloads page 1, and pull-up asks for the next page until totalNum is reached. Each
 * fetch runs on a new thread, stores the parsed reply in rspLiveListBean and posts only a status
 * code to handler, which is where the views and mVideosList are changed. The receiver finds rows
 * in mVideosList by slug code and edits, removes or selects them in place.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.LiveNewListAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveNewVideoFragment extends BaseFragment {

    private PullToRefreshListView prListView;
    private LiveNewListAdapter liveNewListAdapter;
    private RspLiveListBean rspLiveListBean;
    private ListView mListView;
    private ImageView tv_completeness;
    /**
     * Page count from the last successful reply, which pull-up uses to stop paging; it stays 0
     * until the first page arrives, so a pull-up before then goes straight to NODATA.
     */
    private int totalNum;
    /**
     * Rows shown by the adapter: page 1 replaces its contents, later pages append to it, and the
     * receiver edits it by slug code.
     */
    private ArrayList<RspLiveListBean.ReturnListBean> mVideosList = new ArrayList<>();
    /**
     * Staging buffer: RECHARGE copies the reply's rows here, moves them into mVideosList and
     * clears it again.
     */
    private ArrayList<RspLiveListBean.ReturnListBean> mVideosListLast = new ArrayList<>();
    /**
     * These what-codes carry no payload: the fetch thread posts only the code, and handler reads
     * the reply from rspLiveListBean.
     */
    private final int RECHARGE = 100; // 获取直播最热列表成功
    private final int NORECHARGE = 101; // 获取数据失败
    private final int NODATA = 102; // 最后一页
    private final int ERRO = 119;// 数据解析失败
    /**
     * Registered in initView and unregistered in onDestroy, so the two must stay paired;
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private LiveRemoveReceiver removeReceiver;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_live_new, null);
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String tag, String result) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String tag, String result) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processCilck(int clickId) {

    }

    @Override
    protected void initView() {
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_new);

        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);

        // The receiver is registered before the first fetch, while mVideosList is still empty;
        // until rows arrive, getItemPosition finds nothing and every broadcast is ignored.
        registerLiveRemoveReceiver();
        // A logged-in user's sid is sent with the request; otherwise the sid parameter is sent
        // empty.
        if (UserInfoDao.isLogin()) {
            getLiveHotDataNet(UserInfoDao.getUserInfoSid(), hotPagerNum);
        } else {
            getLiveHotDataNet("", hotPagerNum);
        }

        initListView();
    }

    /**
     * 1-based page being requested or last shown. Pull-up raises it before fetching, and handler
     * lowers it again on failure so the same page is asked for next time; e.g. with pages 1 and 2
     * loaded, pull-up sets 3, an empty reply posts NORECHARGE, and it returns to 2.
     */
    private int hotPagerNum = 1;

    private void initListView() {
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);


        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                hotPagerNum = 1;
                if (UserInfoDao.isLogin()) {
                    getLiveHotDataNet(UserInfoDao.getUserInfoSid(), hotPagerNum);
                } else {
                    getLiveHotDataNet("", hotPagerNum);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: totalNum 3 with page 3 shown; pull-up makes it 4, which exceeds 3, so
                // no request is made and NODATA only ends the refresh animation.
                hotPagerNum++;
                if (hotPagerNum <= totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getLiveHotDataNet(UserInfoDao.getUserInfoSid(), hotPagerNum);
                    } else {
                        getLiveHotDataNet("", hotPagerNum);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });
    }

    /**
     * Runs the request on a new thread and reports back only through handler messages, so no view
     * is touched here. An empty body maps to NORECHARGE and a body Gson cannot parse to ERRO. A
     * parsed reply maps to RECHARGE only when its return list has at least one row.
     */
    private void getLiveHotDataNet(final String userInfoSid, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> pairs = new ArrayList<>();
                pairs.add(new KeyValuePair("sid", userInfoSid));
                pairs.add(new KeyValuePair("page", "" + page));
                String data = CreateNetWorking.getDataFromNet("https://api.example/live/list/", pairs);

                if ("".equals(data)) {
                    handler.sendEmptyMessage(NORECHARGE);
                    return;
                } else {

                    try {
                        // The parsed reply is kept in the field rather than sent in the message,
                        // so handler works on whatever reply was stored last.
                        rspLiveListBean = new Gson().fromJson(data, RspLiveListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        rspLiveListBean = null;
                    }
                    if (rspLiveListBean != null) {
                        if (rspLiveListBean.getReturn_list() != null) {
                            if (rspLiveListBean.getReturn_list().size() > 0) {
                                handler.sendEmptyMessage(RECHARGE);
                            } else {
                                handler.sendEmptyMessage(NORECHARGE);
                            }
                        } else {
                            handler.sendEmptyMessage(NORECHARGE);
                        }
                    } else {
                        handler.sendEmptyMessage(ERRO);
                    }


                }
            }
        }).start();
    }

    @Override
    protected void initData() {

        // mListView is set here from the pull-to-refresh wrapper; setTop, initAdapter and the
        // receiver use it.
        mListView = prListView.getRefreshableView();
    }

    /**
     * Scrolls back to the first row; does nothing before initData has set mListView.
     */
    public void setTop() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }


    /**
     * Posts a message carrying a payload; a null object or a negative code is dropped without
     * sending.
     */
    private void sendMessage(int what, Object object) {
        if (object == null) {
            return;
        }
        if (what < 0) {
            return;
        }
        Message obtain = Message.obtain();
        obtain.what = what;
        obtain.obj = object;
        handler.sendMessage(obtain);
    }

    // 初始化监听器
    private void registerLiveRemoveReceiver() {
        // One receiver handles three actions: remove a row, update its watch count, or update its
        // status. Each action identifies the row by the slug_code extra.
        removeReceiver = new LiveRemoveReceiver();
        IntentFilter filter = new IntentFilter("REMOVE_LIVE_LIST_ITEM");
        filter.addAction("CHANGE_LIVE_LIST_WATCHNUM");
        filter.addAction("CHANGE_LIVE_LIST_VIDEOSTATUS");
        getContext().registerReceiver(removeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(removeReceiver);
        super.onDestroy();
    }

    /**
     * A missing bundle, or a slug that is null or not in mVideosList, leaves the list unchanged;
     * otherwise the row is changed in place and the adapter is told to redraw.
     */
    class LiveRemoveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("REMOVE_LIVE_LIST_ITEM")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String slugCode = bundle.getString("slug_code");
                    // getItemPosition is called again for each use, scanning the list each time;
                    // the bounds check filters out its -1 not-found result.
                    if (getItemPosition(slugCode) >= 0 && getItemPosition(slugCode) < mVideosList.size()) {
                        LogUtils.info("删除视频", "第" + getItemPosition(slugCode) + "条视频被删除");
                        mVideosList.remove(getItemPosition(slugCode));
                        liveNewListAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("CHANGE_LIVE_LIST_WATCHNUM")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int watchedNum = bundle.getInt("watch_num");
                    String slugCode = bundle.getString("slug_code");
                    if (getItemPosition(slugCode) >= 0 && getItemPosition(slugCode) < mVideosList.size()) {
                        mVideosList.get(getItemPosition(slugCode)).setWatched_num(watchedNum);
                        liveNewListAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("CHANGE_LIVE_LIST_VIDEOSTATUS")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int videoStatus = bundle.getInt("video_status");
                    String slugCode = bundle.getString("slug_code");
                    if (getItemPosition(slugCode) >= 0 && getItemPosition(slugCode) < mVideosList.size()) {
                        mVideosList.get(getItemPosition(slugCode)).setStatus(videoStatus);
                        liveNewListAdapter.notifyDataSetChanged();
                        // A status change also moves the list selection to the changed row.
                        mListView.setSelection(getItemPosition(slugCode));
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first row whose slug code equals slugCode, or -1 for null or
     * no match; e.g. slugs [a, b, c] and "b" give 1.
     */
    private int getItemPosition(String slugCode) {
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

    /**
     * Creates a new adapter over the given list and attaches it. Only page 1 comes here; later
     * pages reuse the adapter and notify it.
     */
    private void initAdapter(ArrayList<RspLiveListBean.ReturnListBean> mVideosList) {
        liveNewListAdapter = new LiveNewListAdapter(mVideosList, getActivity());
        mListView.setAdapter(liveNewListAdapter);
    }

    /**
     * Built with no Looper argument, so handleMessage runs on the looper of the thread that
     * creates the fragment; every view and list change that follows a fetch goes through here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ERRO:
                    prListView.onRefreshComplete();
                    // Undoes the page step that pull-up made, so the next pull-up retries the same
                    // page; page 1 is never lowered.
                    if (hotPagerNum > 1) {
                        hotPagerNum--;
                    }
                    ToastUtils.showMToast(getContext(), "网络不好，稍后尝试");
                    break;
                case RECHARGE:
                    prListView.onRefreshComplete();
                    tv_completeness.setVisibility(View.GONE);
                    // The reply's rows pass through mVideosListLast into mVideosList, and totalNum
                    // is refreshed from each successful page.
                    mVideosListLast.addAll(rspLiveListBean.getReturn_list());
                    if (rspLiveListBean != null) {
                        totalNum = rspLiveListBean.getTotal_page();
                        // Page 1 (first load or pull-down) replaces the rows and builds a fresh
                        // adapter; any other page appends and notifies the existing adapter.
                        if (hotPagerNum == 1) {
                            mVideosList.clear();
                            mVideosList.addAll(mVideosListLast);
                            initAdapter(mVideosList);
                        } else {
                            mVideosList.addAll(mVideosListLast);
                            if (liveNewListAdapter != null) {
                                // 让Adapter重新加载当前item
                                liveNewListAdapter.notifyDataSetChanged();
                                Log.e("LiveNewVideoFragment", mVideosList.size() + "");

                            }
                        }
                        mVideosListLast.clear();
                    }

                    break;
                case NORECHARGE:
                    prListView.onRefreshComplete();
                    // A failed later page keeps the rows already shown and only undoes the page
                    // step.
                    if (hotPagerNum > 1) {
                        hotPagerNum--;
                    } else {
                        // Shows the empty-state image when the first page fails or returns no
                        // items.
                        BitmapUtils.glidViewHighPriority(getContext(), tv_completeness, R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    break;
                case NODATA:
                    // Reached only from a pull-up past totalNum; nothing was fetched, so only the
                    // refresh indicator is stopped.
                    prListView.onRefreshComplete();
                    break;
            }
        }
    };

}
