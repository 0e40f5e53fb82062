/*
 * Shows a paged list of withdrawal records loaded from a remote withdraw-list endpoint, with
 * pull-down to reload page 1 and pull-up to append the next page. getWithDrawalsDataNet fetches on
 * a new thread, parses the JSON with Gson into the shared rspBillWithDrawalsBean field and posts a
 * message code. The handler then merges records into the list, shows the empty-state image or
 * shows a toast. recordPagerNum is the page being requested, and the handler steps it back after
 * an empty later page or a parse failure.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.os.Handler;
import android.os.Message;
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
import com.mirivex.app.xiaoyang.adapter.WithDrawalsRecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillWithDrawalsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveBillWithdrawalsFragment extends BaseFragment {

    /**
     * Codes posted to the handler: the first two and ERRO come from the fetch thread, NODATA from
     * the pull-up listener.
     */
    private static final int INCOME = 100;
    private static final int NOINCOME = 101;
    private static final int NODATA = 102;
    private static final int ERRO = 119;
    private ListView mListView;
    private ImageView tv_completeness;
    private PullToRefreshListView prListView;
    /**
     * Pages start at 1; page 1 means a full reload that replaces the list.
     */
    private int recordPagerNum = 1;
    private RspBillWithDrawalsBean rspBillWithDrawalsBean;
    /**
     * mVideosList is the adapter's data, while mVideosListLast briefly holds the newest page
     * before it is merged.
     */
    private ArrayList<RspBillWithDrawalsBean.ReturnListBean> mVideosList = new ArrayList<>();
    private ArrayList<RspBillWithDrawalsBean.ReturnListBean> mVideosListLast = new ArrayList<>();
    private WithDrawalsRecordAdapter withDrawalsRecordAdapter;
    /**
     * Total page count from the latest successful response; it limits how far pull-up may go and
     * is 0 before any response.
     */
    private int totalNum;
    /**
     * Runs on the Looper of the thread that created the fragment, keeping view updates off the
     * fetch thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INCOME:
                    // Each branch stops the pull indicator so the refresh gesture can be used
                    // again.
                    prListView.onRefreshComplete();
                    tv_completeness.setVisibility(View.GONE);
                    mVideosListLast.addAll(rspBillWithDrawalsBean.getReturn_list());
                    if (rspBillWithDrawalsBean != null) {
                        totalNum = rspBillWithDrawalsBean.getPages();
                        // Page 1 replaces the rows and sets a new adapter; a later page appends,
                        // e.g. 8 rows plus a second page of 8 gives 16.
                        if (recordPagerNum == 1) {
                            mVideosList.clear();
                            mVideosList.addAll(mVideosListLast);
                            initAdapter(mVideosList);
                        } else {
                            mVideosList.addAll(mVideosListLast);
                            if (withDrawalsRecordAdapter != null) {
                                withDrawalsRecordAdapter.notifyDataSetChanged();
                            }
                        }
                        // Clearing prevents these rows from being added again with the next page.
                        mVideosListLast.clear();
                    }
                    break;
                // An empty later page is given back; an empty first page shows the empty image.
                case NOINCOME:
                    prListView.onRefreshComplete();
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    } else {
                        BitmapUtils.glidViewHighPriority(getContext(), tv_completeness, R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    break;
                // Only stops the indicator; pull-up past the last page makes no request.
                case NODATA:
                    prListView.onRefreshComplete();
                    break;
                // A response that Gson could not parse rolls back the page so a later pull-up
                // retries it.
                case ERRO:
                    prListView.onRefreshComplete();
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    }
                    ToastUtils.showMToast(getContext(), "后台异常，稍后尝试");
                    break;
            }
        }
    };
    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        View viewLayout = inflater.inflate(R.layout.fragment_livebill_withdrawals, null);
        return viewLayout;
    }

    /**
     * The adapter is built on the list passed in, so appending to mVideosList and notifying is
     * enough for later pages.
     */
    private void initAdapter(ArrayList<RspBillWithDrawalsBean.ReturnListBean> list) {
        withDrawalsRecordAdapter = new WithDrawalsRecordAdapter(list, getContext());
        mListView.setAdapter(withDrawalsRecordAdapter);
    }

    @Override
    protected void initView() {
        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_withdrawals);
        // The session id is sent when logged in, otherwise an empty sid; the loading dialog
        // appears only on this first load.
        if(UserInfoDao.isLogin()){
            getWithDrawalsDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, true);
        }else{
            getWithDrawalsDataNet("", recordPagerNum, true);
        }
        initListView();
    }

    /**
     * The base-class request hooks are not used here; loading goes through getWithDrawalsDataNet.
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
        // BOTH turns on the pull-down and pull-up gestures handled below.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下啦刷新
                recordPagerNum = 1;
                // With the page back at 1, the handler replaces the list instead of appending.
                if(UserInfoDao.isLogin()) {
                    getWithDrawalsDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, false);
                }else{
                    getWithDrawalsDataNet("", recordPagerNum, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载下一页
                recordPagerNum = recordPagerNum + 1;
                // Example: totalNum 2 while on page 2; pull-up makes the page 3, which fails this
                // test, so NODATA is posted.
                if (recordPagerNum <= totalNum) {
                    if(UserInfoDao.isLogin()) {
                        getWithDrawalsDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum, false);
                    }else{
                        getWithDrawalsDataNet("", recordPagerNum, false);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });

    }

    /**
     * Sends sid and page on a background thread and maps the result to a handler message; diaFlag
     * decides whether the loading dialog is shown and dismissed.
     */
    private void getWithDrawalsDataNet(final String userInfoSid, final int page, boolean diaFlag) {
        if(diaFlag){
            LoadingDialogUtils.showLoadingDialog(getActivity());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                list.add(new KeyValuePair("sid", userInfoSid));
                list.add(new KeyValuePair("page", page + ""));
                String urlStringGet = CreateNetWorking.getDataFromNet("https://bill.example/finance/withdraw/list/", list);
                // An empty response string is handled like a page with no records.
                if ("".equals(urlStringGet)) {
                    handler.sendEmptyMessage(NOINCOME);
                } else {
                    try {
                        // Stored in a field so the handler can read the records when it processes
                        // INCOME.
                        rspBillWithDrawalsBean = new Gson().fromJson(urlStringGet, RspBillWithDrawalsBean.class);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        rspBillWithDrawalsBean = null;
                    }
                    if (rspBillWithDrawalsBean != null) {
                        // Only a non-empty return list is merged into the list.
                        if (rspBillWithDrawalsBean.getReturn_list().size() > 0) {
                            handler.sendEmptyMessage(INCOME);
                        } else {
                            handler.sendEmptyMessage(NOINCOME);
                        }
                    } else {
                        handler.sendEmptyMessage(ERRO);
                    }
                }
                // The dialog closes after the message is posted, whichever message it was.
                if(diaFlag){
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }
        }).start();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Takes the inner ListView from the pull-to-refresh wrapper for initAdapter and setTop.
        mListView = prListView.getRefreshableView();
    }

    @Override
    protected void processCilck(int id) {

    }

    /**
     * Smooth-scrolls to the top row; skipped while mListView has not been set yet.
     */
    public void setTop() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }
}
