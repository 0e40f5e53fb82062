/*
 * Shows a pull-to-refresh, paged list of income records loaded from a billing income endpoint, in
 * the same way LiveBillConsumeFragment loads consume records. A background thread sends the
 * session id (empty when logged out) and page number, parses the reply with Gson into a shared
 * field, and posts one message code to the handler. The handler replaces the list on page 1,
 * appends on later pages, steps the page counter back on failure and toggles the empty-state
 * image. recordPagerNum and totalNum link the refresh listener to the handler.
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
import com.mirivex.app.xiaoyang.adapter.IncomeRecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillIncomeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveBillIncomeFragment extends BaseFragment {
    private PullToRefreshListView prListView;
    private IncomeRecordAdapter incomeRecordAdapter;
    private ImageView tv_completeness;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_livebill_income,null);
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
        tv_completeness = (ImageView) rootView.findViewById(R.id.tv_completeness);
        prListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_income);
        // recordPagerNum is still 1 here, so the first request fetches page 1; without a login the
        // sid sent is empty.
        if (UserInfoDao.isLogin()){
            getIncomeDataNet(UserInfoDao.getUserInfoSid(),recordPagerNum);
        }else {
            getIncomeDataNet("",recordPagerNum);
        }
        initListView();
    }
    private void initListView() {
        // BOTH turns on pull-down reload and pull-up loading of the next page.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 tells the handler to clear the old rows and build a fresh adapter.
                recordPagerNum = 1;
                if (UserInfoDao.isLogin()){
                    getIncomeDataNet(UserInfoDao.getUserInfoSid(),recordPagerNum);
                }else {
                    getIncomeDataNet("",recordPagerNum);
                }
            }
            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before requesting so the handler can tell a first page from a later
                // one; failed loads decrement it again.
                recordPagerNum++;
                // Before any successful reply totalNum is 0, so pull-up always ends at NODATA.
                // Example: with 2 pages known and page 2 shown, a pull-up makes the counter 3 and
                // only stops the animation.
                if (recordPagerNum <= totalNum) {
                    if (UserInfoDao.isLogin()){
                        getIncomeDataNet(UserInfoDao.getUserInfoSid(),recordPagerNum);
                    }else {
                        getIncomeDataNet("",recordPagerNum);
                    }
                } else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });
    }
    /**
     * 收入接口
     */
    private int recordPagerNum = 1;
    private static final int INCOME = 100;  //有数据
    private static final int NOINCOME = 101;  //没数据
    /**
     * Set from getPages on each successful reply; limits how far pull-up can go.
     */
    private int totalNum;
    private static final int NODATA = 102;  //没数据
    /**
     * Filled on the worker thread and read by the handler on INCOME.
     */
    private RspBillIncomeBean rspBillIncomeBean;
    /**
     * mVideosList backs the adapter; mVideosListLast holds just the newest page until it is merged
     * and cleared.
     */
    private ArrayList<RspBillIncomeBean.ReturnListBean> mVideosList = new ArrayList<>();
    private ArrayList<RspBillIncomeBean.ReturnListBean> mVideosListLast = new ArrayList<>();
    /**
     * Assigned in initData from prListView; needed by initAdapter and setTop.
     */
    private ListView mListView;
    private static final int ERRO=119;  //后台异常
    /**
     * Every call ends in exactly one message: NOINCOME for an empty body or empty list, ERRO when
     * parsing yields null, INCOME otherwise.
     */
    private void getIncomeDataNet(String userInfoSid, int pageNum){
        final int pageNumF = pageNum;
        final String userInfoSidF = userInfoSid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> pairs = new ArrayList<>();
                pairs.add(new KeyValuePair("sid",userInfoSidF));
                pairs.add(new KeyValuePair("page",pageNumF+""));
                String url = "https://billing.example/finance/income/";
                String dataFromNet = CreateNetWorking.getDataFromNet(url, pairs);
                // Only an empty string counts as no data; a null body reaches Gson, which returns
                // null for it, and is reported as ERRO.
                if ("".equals(dataFromNet)) {
                    handler.sendEmptyMessage(NOINCOME);
                } else {
                    try {
                        rspBillIncomeBean = new Gson().fromJson(dataFromNet, RspBillIncomeBean.class);
                    } catch (JsonSyntaxException e) {
                        // Bad JSON is turned into null so the failure reaches the handler as ERRO.
                        e.printStackTrace();
                        rspBillIncomeBean = null;
                    }

                    if (rspBillIncomeBean!=null){
                        if (rspBillIncomeBean.getReturn_list().size()>0){
                            handler.sendEmptyMessage(INCOME);
                        } else {
                            handler.sendEmptyMessage(NOINCOME);
                        }

                    }else {
                        handler.sendEmptyMessage(ERRO);
                    }
                }
            }
        }).start();
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so list and view changes happen
     * there rather than on the worker thread.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INCOME:
                    // Stops the refresh animation in this and every other branch.
                    prListView.onRefreshComplete();
                    tv_completeness.setVisibility(View.GONE);
                    mVideosListLast.addAll(rspBillIncomeBean.getReturn_list());
                    if (rspBillIncomeBean != null){
                        totalNum = rspBillIncomeBean.getPages();
                        // A first page swaps in new rows and a new adapter; any other page is
                        // added to the end of the same list. Example: 15 rows plus a second page
                        // of 15 give 30 rows.
                        if (recordPagerNum == 1) {
                            mVideosList.clear();
                            mVideosList.addAll(mVideosListLast);
                            initAdapter(mVideosList);
                        } else {
                            mVideosList.addAll(mVideosListLast);
                            if (incomeRecordAdapter != null){
                                incomeRecordAdapter.notifyDataSetChanged();
                            }
                        }
                        // Cleared so the rows are not merged again with the next page.
                        mVideosListLast.clear();
                    }
                    break;
                case NODATA:
                    prListView.onRefreshComplete();
                    break;
                case NOINCOME:
                    prListView.onRefreshComplete();
                    // Stepping back lets a later pull-up retry the page that came back empty, e.g.
                    // 4 returns to 3.
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    } else {
                        // An empty first page shows the placeholder image.
                        BitmapUtils.glidViewHighPriority(getContext(),tv_completeness,R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    break;
                case ERRO: //后台出现异常
                    prListView.onRefreshComplete();
                    if (recordPagerNum > 1) {
                        recordPagerNum--;
                    }
                    // Toast telling the user the backend failed and to try again later.
                    ToastUtils.showMToast(getContext(), "后台异常，稍后尝试");
                    break;
            }
        }
    };

    /**
     * The adapter keeps a reference to mVideosList, which is why appending and notifying is enough
     * for later pages.
     */
    private void initAdapter(ArrayList<RspBillIncomeBean.ReturnListBean> mVideosList) {
        incomeRecordAdapter = new IncomeRecordAdapter(mVideosList, getContext());
        mListView.setAdapter(incomeRecordAdapter);
    }

    @Override
    protected void initData() {
        // Until this runs mListView is null.
        mListView = prListView.getRefreshableView();
    }

    /**
     * 返回顶部指令
     */
    public void setTop(){
        // Guards calls made before initData has set the list view.
        if (mListView != null){
            mListView.smoothScrollToPosition(0);
        }
    }

    /**
     * These BaseFragment hooks return null and do nothing; income data comes through
     * getIncomeDataNet.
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
