/*
 * Shows a pull-to-refresh, paged list of consume records loaded from a billing history endpoint.
 * Each load starts a new background thread that sends the session id (empty when logged out) and
 * the page number, parses the JSON reply with Gson into a shared response field, and posts one
 * message code to the handler. The handler rebuilds the list for page 1 or appends for later
 * pages, steps the page counter back when a page fails, and shows or hides an empty-state image.
 * The refresh listener and the handler share recordPagerNum and totalNum to drive paging.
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
import com.mirivex.app.xiaoyang.adapter.ConsumeRecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillConsumeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveBillConsumeFragment extends BaseFragment {

    private PullToRefreshListView prListView;
    private ConsumeRecordAdapter consumeRecordAdapter;
    private ImageView tv_completeness;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_livebill_consume, null);
        return view;
    }

    @Override
    protected void processCilck(int viewId) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_consume);
        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);
        // The first load asks for page 1, since recordPagerNum starts at 1; a logged-out user
        // still gets a request, with an empty sid.
        if (UserInfoDao.isLogin()) {
            getConsumeDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum);
        } else {
            getConsumeDataNet("", recordPagerNum);
        }
        initListView();
    }

    private void initListView() {
        // BOTH enables pulling down to reload and pulling up to load the next page.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the handler clear the list and create a new adapter instead
                // of appending.
                recordPagerNum = 1;
                if (UserInfoDao.isLogin()) {
                    getConsumeDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum);
                } else {
                    getConsumeDataNet("", recordPagerNum);
                }
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves forward before the request so the handler knows which page
                // arrived; the NOCONSUME and ERRO branches step it back.
                recordPagerNum++;
                // totalNum stays 0 until a successful response sets it, so before that every
                // pull-up goes to NODATA. Example: with totalNum 3 and recordPagerNum 3, a pull-up
                // makes it 4, fails this check and only ends the refresh animation.
                if (recordPagerNum <= totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getConsumeDataNet(UserInfoDao.getUserInfoSid(), recordPagerNum);
                    } else {
                        getConsumeDataNet("", recordPagerNum);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });
    }

    /**
     * 消费接口
     */
    private int recordPagerNum = 1;
    private static final int CONSUME = 100;  //有数据
    private static final int NOCONSUME = 101;  //没数据
    /**
     * Page count from the last successful response, used as the upper bound for pull-up paging.
     */
    private int totalNum;
    private static final int NODATA = 102;  //没数据
    /**
     * Written on the worker thread and read by the handler when CONSUME arrives.
     */
    private RspBillConsumeBean rspBillConsumeBean;
    /**
     * mVideosList is the list the adapter shows; mVideosListLast stages the newest page and is
     * emptied after merging.
     */
    private ArrayList<RspBillConsumeBean.ReturnListBean> mVideosList = new ArrayList<>();
    private ArrayList<RspBillConsumeBean.ReturnListBean> mVideosListLast = new ArrayList<>();
    /**
     * Inner ListView of prListView, assigned in initData and used for the adapter and for
     * scrolling.
     */
    private ListView mListView;
    private static final int ERRO = 119;  //后台异常

    /**
     * Each call posts exactly one message: NOCONSUME for an empty body or empty list, ERRO for a
     * reply that parses to null, CONSUME otherwise.
     */
    private void getConsumeDataNet(String userInfoSid, int pageNum) {
        final int pageNumF = pageNum;
        final String userInfoSidF = userInfoSid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> pairs = new ArrayList<>();
                pairs.add(new KeyValuePair("sid", userInfoSidF));
                pairs.add(new KeyValuePair("page", pageNumF + ""));
                String url = "https://billing.example/finance/history/";
                String dataFromNet = CreateNetWorking.getDataFromNet(url, pairs);
                // A null body is not equal to "" and goes on to parsing, where Gson returns null
                // for null input, so it ends as ERRO.
                if ("".equals(dataFromNet)) {
                    handler.sendEmptyMessage(NOCONSUME);
                } else {
                    try {
                        rspBillConsumeBean = new Gson().fromJson(dataFromNet, RspBillConsumeBean.class);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON becomes null here so it is reported as ERRO instead of
                        // ending the worker thread with an exception.
                        e.printStackTrace();
                        rspBillConsumeBean = null;
                    }

                    if (rspBillConsumeBean != null) {
                        if (rspBillConsumeBean.getReturn_list().size() > 0) {
                            handler.sendEmptyMessage(CONSUME);
                        } else {
                            handler.sendEmptyMessage(NOCONSUME);
                        }

                    } else {
                        handler.sendEmptyMessage(ERRO);
                    }
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the view updates below run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONSUME:
                    // Each branch ends the refresh animation, whether the load came from a pull or
                    // from the first request.
                    prListView.onRefreshComplete();
                    tv_completeness.setVisibility(View.GONE);
                    mVideosListLast.addAll(rspBillConsumeBean.getReturn_list());
                    if (rspBillConsumeBean != null) {
                        totalNum = rspBillConsumeBean.getPages();
                        // Page 1 replaces the list and builds a new adapter; later pages append to
                        // the same list and only notify the adapter. Example: pages 1 and 2 of 10
                        // rows each show 20 rows; a pull-down then shows only the 10 rows of the
                        // new page 1.
                        if (recordPagerNum == 1) {
                            mVideosList.clear();
                            mVideosList.addAll(mVideosListLast);
                            initAdapter(mVideosList);
                        } else {
                            mVideosList.addAll(mVideosListLast);
                            if (consumeRecordAdapter != null) {
                                consumeRecordAdapter.notifyDataSetChanged();
                            }
                        }
                        // Emptying the buffer keeps the next page from adding these rows a second
                        // time.
                        mVideosListLast.clear();
                    }
                    break;
                case NODATA:
                    prListView.onRefreshComplete();
                    break;
                case NOCONSUME:
                    prListView.onRefreshComplete();
                    // Undoing the failed page makes the next pull-up ask for the same page again,
                    // e.g. an empty page 3 puts recordPagerNum back to 2.
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    } else {
                        // An empty first page shows the placeholder image.
                        BitmapUtils.glidViewHighPriority(getContext(), tv_completeness, R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    break;
                case ERRO: //后台出现异常
                    prListView.onRefreshComplete();
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    }
                    // Shows a short toast saying the backend failed and to try later.
                    ToastUtils.showMToast(getContext(), "后台异常，稍后尝试");
                    break;
            }
        }
    };

    /**
     * The adapter holds the same list object, so later addAll calls on mVideosList appear once
     * notifyDataSetChanged runs.
     */
    private void initAdapter(ArrayList<RspBillConsumeBean.ReturnListBean> mVideosList) {
        consumeRecordAdapter = new ConsumeRecordAdapter(mVideosList, getContext());
        mListView.setAdapter(consumeRecordAdapter);
    }

    @Override
    protected void initData() {
        // mListView is null until this runs; initAdapter and setTop depend on it.
        mListView = prListView.getRefreshableView();
    }

    /**
     * 返回顶部指令
     */
    public void setTop() {
        // The null check lets setTop be called before initData has run.
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }

    /**
     * These BaseFragment request hooks return null and do nothing here, as loading goes through
     * getConsumeDataNet.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean taskFlag, String code, String content) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean taskFlag, String code, String content) {
    }
}
