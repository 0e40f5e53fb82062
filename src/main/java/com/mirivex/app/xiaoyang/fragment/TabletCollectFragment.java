/*
 * Shows the logged-in user's collected messages in a pull-to-refresh list with paging. initData
 * builds the adapter over messageBeans, sends pull-down to reLoadingMessage and pull-up to
 * moreLoadingMessage, then starts initLoadingMessage for page 1. Each successful response refills
 * or extends messageBeans and then goes through checkEmpty, which advances pageNo and enables both
 * pull directions when the server reports more pages, or allows only pull-down otherwise. pageNo
 * therefore holds the next page that a pull-up will request. When the user is not logged in, no
 * request is sent.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.TabletCollectAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMessageCollectBean;
import com.mirivex.app.xiaoyang.bean.vobean.CollectMessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspMessageDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TabletCollectFragment extends BaseFragment {

    private View collectView;

    private ImageView imgEmpty;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private TabletCollectAdapter adapter;
    /**
     * The next page a pull-up asks for. A page-1 response with isMore gives 2; a pull-up then
     * loads page 2, and if isMore holds again it becomes 3.
     */
    private int pageNo = 1;
    private final int firstPageNo = 1;
    /**
     * The adapter's backing list, cleared or appended in place and never replaced, so
     * notifyDataSetChanged picks up every change.
     */
    private List<CollectMessageBean> messageBeans = new ArrayList<>();


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root element's layout params from the XML are not
        // applied.
        collectView = inflater.inflate(R.layout.fragment_tablet_collect, null);
        return collectView;
    }

    @Override
    protected void initView() {
        mPullToRefreshListView = (PullToRefreshListView) collectView.findViewById(R.id.rl_tablet_collect);
        imgEmpty = (ImageView) collectView.findViewById(R.id.img_like_empty);
    }

    @Override
    protected void initData() {
        // Pulling stays off until the first response arrives; checkEmpty sets the mode on success.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
        // The adapter is attached before any data arrives, so the list starts empty and later
        // responses only notify.
        adapter = new TabletCollectAdapter(activity, messageBeans);
        mListView.setAdapter(adapter);
        // OnRefreshListener2 gives pull-down and pull-up separate callbacks, which the modes set
        // in checkEmpty turn on or off.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                reLoadingMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                moreLoadingMessage();
            }
        });
        initLoadingMessage();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processCilck(int id) {

    }

    private void initLoadingMessage() {
        // Without a login nothing is requested, and pulling stays disabled as set above.
        if (UserInfoDao.isLogin()) {
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    // The first load always asks for page 1; pageNo is reset to it on success,
                    // and checkEmpty advances it afterwards if more pages exist.
                    return ReqMessageDao.reqUserMessageCollect(UserInfoDao.getUserInfoSid(), firstPageNo);
                }

                @Override
                public void postExecute(boolean state, String message, String info) {
                    mPullToRefreshListView.onRefreshComplete();
                    // Pull-down is enabled once any response comes back, even a failed one, so the
                    // user can retry; checkEmpty may widen this to BOTH on success.
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (state) {
                        RspParamsBean rspParamsBean = RspMessageDao.rspUserMessageCollect(info);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            RspMessageCollectBean messageCollectBean = (RspMessageCollectBean) rspParamsBean.getData();
                            pageNo = firstPageNo;
                            messageBeans.clear();
                            messageBeans.addAll(messageCollectBean.getData());
                            // The three layout methods have the same body: checkEmpty first, then
                            // a notify on the adapter that initData already created.
                            initLayoutMessage(messageCollectBean.isMore());
                        }
                    }
                }
            });
        }
    }

    private void initLayoutMessage(boolean isMore) {
        checkEmpty(isMore);
        if (adapter == null) {
            adapter = new TabletCollectAdapter(activity, messageBeans);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-down: replaces all rows with page 1. On failure the old rows and pageNo are kept.
     */
    private void reLoadingMessage() {
        LogUtils.error("TabletCollectFragment", "1");
        if (UserInfoDao.isLogin()) {
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    // Always page 1; pageNo is reset with the rows, and after a response with more
                    // pages checkEmpty sets it to 2.
                    return ReqMessageDao.reqUserMessageCollect(UserInfoDao.getUserInfoSid(), firstPageNo);
                }

                @Override
                public void postExecute(boolean state, String message, String info) {
                    // The spinner stops on every outcome; a failed reload changes neither the rows
                    // nor the mode.
                    mPullToRefreshListView.onRefreshComplete();
                    if (state) {
                        RspParamsBean rspParamsBean = RspMessageDao.rspUserMessageCollect(info);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            RspMessageCollectBean messageCollectBean = (RspMessageCollectBean) rspParamsBean.getData();
                            pageNo = firstPageNo;
                            messageBeans.clear();
                            messageBeans.addAll(messageCollectBean.getData());
                            reLayoutMessage(messageCollectBean.isMore());
                        }
                    }
                }
            });
        } else {
            // Without a login the pull still has to be completed, or the spinner would keep
            // showing.
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    private void reLayoutMessage(boolean isMore) {
        checkEmpty(isMore);
        if (adapter == null) {
            adapter = new TabletCollectAdapter(activity, messageBeans);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-up: requests pageNo as advanced by the last checkEmpty. Because pageNo changes only on
     * success, a failed pull asks for the same page next time.
     */
    private void moreLoadingMessage() {
        LogUtils.error("TabletCollectFragment", "" + pageNo);
        if (UserInfoDao.isLogin()) {
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    // pageNo is read when the request is built, after any earlier checkEmpty has
                    // advanced it.
                    return ReqMessageDao.reqUserMessageCollect(UserInfoDao.getUserInfoSid(), pageNo);
                }

                @Override
                public void postExecute(boolean state, String message, String info) {
                    mPullToRefreshListView.onRefreshComplete();
                    if (state) {
                        RspParamsBean rspParamsBean = RspMessageDao.rspUserMessageCollect(info);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            RspMessageCollectBean messageCollectBean = (RspMessageCollectBean) rspParamsBean.getData();
                            // Rows are appended with no duplicate check, so a page fetched twice
                            // shows its rows twice.
                            messageBeans.addAll(messageCollectBean.getData());
                            moreLayoutMessage(messageCollectBean.isMore());
                        }
                    }
                }
            });
        } else {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    private void moreLayoutMessage(boolean isMore) {
        checkEmpty(isMore);
        if (adapter == null) {
            adapter = new TabletCollectAdapter(activity, messageBeans);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            LogUtils.error("TabletCollectFragment", "refreshData");
        }
    }

    /**
     * The only place pageNo is incremented, and it happens only when isMore is true. The empty
     * image follows the list size: with 0 rows it is visible, otherwise it is gone.
     */
    private void checkEmpty(boolean isMore) {
        if (isMore) {
            pageNo++;
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        if (messageBeans == null || messageBeans.size() == 0) {
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean state, String message, String info) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean state, String message, String info) {

    }
}
