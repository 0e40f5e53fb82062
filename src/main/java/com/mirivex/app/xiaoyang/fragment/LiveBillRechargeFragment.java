/*
 * Shows a paged list of recharge records that it fetches from a remote order-list endpoint, with
 * pull-down to reload page 1 and pull-up to load the next page. getRechargeDataNet runs each
 * request on a new thread, parses the JSON with Gson into the shared rspBillRechargeBean field and
 * posts one of four message codes to the handler. The handler then updates the list, shows the
 * empty-state image or shows a toast. recordPagerNum holds the page being requested: the refresh
 * listeners set it before fetching, and the handler steps it back when a later page comes back
 * empty or fails.
 */
package com.mirivex.app.xiaoyang.fragment;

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
import com.mirivex.app.xiaoyang.adapter.RechargeRecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillRechargeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveTradeRecordBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveBillRechargeFragment extends BaseFragment {
    /**
     * Message codes that the fetch thread posts to the handler; NODATA is posted by the pull-up
     * listener instead.
     */
    private static final int RECHARGE = 100;
    private static final int NORECHARGE = 101;
    private static final int NODATA = 102;
    private static final int ERRO = 119;
    private PullToRefreshListView prListView;
    private ListView mListView;
    /**
     * Page numbers start at 1, and page 1 is treated as a full reload that replaces the list.
     */
    private int recordPagerNum = 1;
    private RspBillRechargeBean rspBillRechargeBean;
    private ImageView tv_completeness;
    private RechargeRecordAdapter rechargeRecordAdapter;
    /**
     * mVideosList backs the adapter, while mVideosListLast holds only the page just received until
     * it is merged and cleared.
     */
    private ArrayList<RspBillRechargeBean.RecordsBean> mVideosList = new ArrayList<>();
    private ArrayList<RspBillRechargeBean.RecordsBean> mVideosListLast = new ArrayList<>();
    /**
     * Page count from the last successful response, checked against the next page number on
     * pull-up; it stays 0 until a response arrives.
     */
    private int totalNum;
    private RspLiveTradeRecordBean bean;
    /**
     * Handler runs on the Looper of the thread that created the fragment, so list and view updates
     * happen there and not on the fetch thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECHARGE:
                    // Every branch ends the pull indicator; otherwise the header or footer would
                    // keep spinning.
                    prListView.onRefreshComplete();
                    tv_completeness.setVisibility(View.GONE);
                    mVideosListLast.addAll(rspBillRechargeBean.getRecords());
                    if (rspBillRechargeBean != null) {
                        totalNum = rspBillRechargeBean.getPages();
                        // Page 1 replaces the list and builds a new adapter; later pages append
                        // and notify the existing one, e.g. 10 rows on page 1 plus 10 on page 2
                        // gives 20 rows.
                        if (recordPagerNum == 1) {
                            mVideosList.clear();
                            mVideosList.addAll(mVideosListLast);
                            initAdapter(mVideosList);
                        } else {
                            mVideosList.addAll(mVideosListLast);
                            if (rechargeRecordAdapter != null) {
                                rechargeRecordAdapter.notifyDataSetChanged();
                                Log.e("走这里啦->1", mVideosList.size() + "");
                            }
                        }
                        // Emptying the staging list keeps the next page from adding these rows a
                        // second time.
                        mVideosListLast.clear();
                    }
                    break;
                // An empty later page is given back; an empty first page shows the empty image.
                case NORECHARGE:
                    prListView.onRefreshComplete();
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    } else {
                        BitmapUtils.glidViewHighPriority(getContext(), tv_completeness, R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent when pull-up goes past totalNum, so no request is made and only the
                // indicator stops.
                case NODATA:
                    prListView.onRefreshComplete();
                    break;
                // A response that Gson could not parse steps the page back, so the next pull-up
                // asks for the same page again.
                case ERRO:
                    prListView.onRefreshComplete();
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    }
                    ToastUtils.showMToast(getContext(), "网络不好，稍后尝试");
                    break;
            }
        }
    };

    /**
     * The adapter wraps the given list itself, which is why appending to mVideosList and calling
     * notifyDataSetChanged is enough for later pages.
     */
    private void initAdapter(ArrayList<RspBillRechargeBean.RecordsBean> list) {
        rechargeRecordAdapter = new RechargeRecordAdapter(list, getContext());
        mListView.setAdapter(rechargeRecordAdapter);
    }


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        View viewLayout = inflater.inflate(R.layout.fragment_livebill_recharge, null);
        return viewLayout;
    }

    @Override
    protected void initView() {
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_recharge);
        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);
        // Logged-in users send their session id; otherwise an empty sid is sent. Only this first
        // load shows the loading dialog.
        if (UserInfoDao.isLogin()) {
            getRechargeDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, true);
        } else {
            getRechargeDataNet("", recordPagerNum, true);
        }
        initListView();
    }

    /**
     * These base-class request hooks return null or do nothing here; data comes only from
     * getRechargeDataNet.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg, String result) {

    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg, String result) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    private void initListView() {
        // BOTH enables the pull-down and pull-up gestures handled below.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下啦刷新
                recordPagerNum = 1;
                // The page has already been reset to 1, so the handler will replace the list
                // instead of appending to it.
                if (UserInfoDao.isLogin()) {
                    getRechargeDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, false);
                } else {
                    getRechargeDataNet("", recordPagerNum, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载下一页
                recordPagerNum = recordPagerNum + 1;
                // Example: with totalNum 3 and page 3 shown, pull-up makes the page 4, which fails
                // this test and posts NODATA without a request.
                if (recordPagerNum <= totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getRechargeDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, false);
                    } else {
                        getRechargeDataNet("", recordPagerNum, false);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });

    }

    /**
     * Builds sid and page parameters, fetches on a background thread and turns the outcome into a
     * handler message; diaFlag controls the loading dialog.
     */
    private void getRechargeDataNet(final String userInfoSid, final int page, boolean diaFlag) {
        if (diaFlag) {
            LoadingDialogUtils.showLoadingDialog(getActivity());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> list = new ArrayList<>();
                list.add(new KeyValuePair("sid", userInfoSid));
                list.add(new KeyValuePair("page", page + ""));
                String urlStringGet = CreateNetWorking.getDataFromNet("https://bill.example/orders/list/", list);
                // An empty response string is treated like a page with no records.
                if ("".equals(urlStringGet)) {
                    handler.sendEmptyMessage(NORECHARGE);
                } else {
                    try {
                        // The result goes into a field that the handler reads later when it
                        // processes RECHARGE.
                        rspBillRechargeBean = new Gson().fromJson(urlStringGet, RspBillRechargeBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        rspBillRechargeBean = null;
                    }
                    if (rspBillRechargeBean != null) {
                        // Only a page with at least one record is merged into the list.
                        if (rspBillRechargeBean.getRecords().size() > 0) {
                            handler.sendEmptyMessage(RECHARGE);
                        } else {
                            handler.sendEmptyMessage(NORECHARGE);
                        }
                    } else {
                        handler.sendEmptyMessage(ERRO);
                    }
                }
                // The dialog is dismissed after the message has been posted, whatever the outcome.
                if (diaFlag) {
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }
        }).start();
    }


    private void loadVideoList() {
        if (rechargeRecordAdapter == null) {
            rechargeRecordAdapter = new RechargeRecordAdapter(mVideosList, getContext());
            mListView.setAdapter(rechargeRecordAdapter);
        } else {
            mVideosList.clear();
            rechargeRecordAdapter.notifyDataSetChanged();
            rechargeRecordAdapter = null;
            mVideosList.addAll(mVideosListLast);
            rechargeRecordAdapter = new RechargeRecordAdapter(mVideosList, getContext());
            mListView.setAdapter(rechargeRecordAdapter);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The inner ListView of the pull-to-refresh wrapper, used by initAdapter and setTop.
        mListView = prListView.getRefreshableView();
    }

    @Override
    protected void processCilck(int id) {

    }

    /**
     * Smooth-scrolls to the first row; does nothing until initData has set mListView.
     */
    public void setTop() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }
}
