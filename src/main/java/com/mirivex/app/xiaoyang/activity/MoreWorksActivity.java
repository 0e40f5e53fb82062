/*
 * Shows the works under one tag and pages through them in a pull-to-refresh list; the tag id and
 * title arrive as intent extras. initView disables pulling and requests page 1. The callback in
 * getWorkslistByTapAndroid merges each page into rspandroid, rebuilds the adapter and chooses the
 * pull mode from isMore, so the pull listeners are attached only after a page succeeds. Pulling
 * down resets pageNo to 1, pulling up advances it, and a failed later page moves it back. getpage
 * and SetListView form a second paging path that collects items in worksDtoList, guarded by
 * isFirst. The bottom play button mirrors the shared audio state in onResume and hands its view
 * back in onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MoreworksAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListByTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListByTagBeanAndroid;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreWorksActivity extends BaseActivity {
    private PullToRefreshListView listview = null;
    private MoreworksAdapter madapter;
    private ImageView imgempty;
    /**
     * Page most recently requested, starting at 1. Pulling up raises it, pulling down resets it,
     * and it drops back by one when a later page fails.
     */
    private int pageNo = 1;
    private String title;
    private String tagId;
    /**
     * Holds the last response accepted by getWorkslistByTag, and that method returns it.
     */
    private RspStoreWorksListByTagBean rsp = new RspStoreWorksListByTagBean();
    /**
     * Every item loaded since the last page-1 load, in page order; the adapter is built from this
     * object.
     */
    private RspStoreWorksListByTagBeanAndroid rspandroid = new RspStoreWorksListByTagBeanAndroid();
    /**
     * Item list for the getpage path. It is created in test(), so getpage's callback and
     * SetListView need test() to have run first.
     */
    private List<WorksDto> worksDtoList;
    private ImageView iv_paper_play;
    /**
     * Stays true until getpage receives its first non-empty page; it decides whether SetListView
     * builds the list or new items are only appended.
     */
    private boolean isFirst = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more_works);
        Intent intent = getIntent();
        title = intent.getStringExtra("moreWorkstitle");
        tagId = intent.getStringExtra("moreWorksTagId");
        listview = (PullToRefreshListView) findViewById(R.id.lv_Moreworks);
        imgempty = (ImageView) findViewById(R.id.img_Moresworks_empty);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        // Pulling stays off until the first page answers, because the refresh listeners are
        // attached only in the response callback.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        getWorkslistByTapAndroid(pageNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the play icon with the global player state, which may have changed while another
        // screen was in front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        // title is read from the intent in initView, so this needs initView to have run first.
        setBaseActivityTitleText(title);
        setBaseActivityBottomOnClickListener(this);
    }

    @Override
    protected void initListener() {
        iv_paper_play.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(MoreWorksActivity.this, iv_paper_play, null);
                break;
        }
    }

    /**
     * Loads one page of the tag's works through LoadingUtils; the callback merges it into
     * rspandroid and refreshes the list. The return value is rspandroid as it stands when
     * loading() returns, and initView ignores it.
     */
    private RspStoreWorksListByTagBeanAndroid getWorkslistByTapAndroid(final int page) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreWorksListByTagAndroid(UserInfoDao.getUserInfoSid(), page + "", tagId);
            }

            @Override
            public void postExecute(boolean isSuccess, String msg, String netResult) {
                if (isSuccess) {
                    RspParamsBean rspBean = RspStoreDao.rspStoreWorksListByTagAndorid(netResult);
                    // Code 0 always ends at the return below, even when the response is null. The
                    // page rollback at the end therefore applies only to network failures and
                    // non-zero codes.
                    if (rspBean.getCode() == 0) {
                        RspStoreWorksListByTagBeanAndroid response = (RspStoreWorksListByTagBeanAndroid) rspBean.getData();
                        if (response != null) {
                            // A page with no items, even a later one, takes the else branch:
                            // pulling is disabled and the empty image is shown, while rspandroid
                            // keeps its earlier items.
                            if (response != null && response.getData().size() > 0) {
                                imgempty.setVisibility(View.INVISIBLE);
                                if (page > 1) {
                                    // Earlier pages go in front of the new ones. Example: page 1
                                    // gave 10 items and page 2 gives 8, so the response list
                                    // becomes 18 with page 1's items first. Nothing is prepended
                                    // on page 1, so a pull-down replaces the whole list.
                                    response.getData().addAll(0, rspandroid.getData());
                                }
                                rspandroid = response;
                                // The adapter is built from rspandroid, which holds every page
                                // loaded since page 1.
                                madapter = new MoreworksAdapter(MoreWorksActivity.this, rspandroid, title);
                                listview.setAdapter(madapter);
                                // isMore comes from the latest response and sets the pull mode.
                                // While more pages exist it is BOTH with a two-way listener;
                                // otherwise it is pull-from-start only.
                                if (rspandroid.isMore()) {
                                    imgempty.setVisibility(View.INVISIBLE);
                                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                                    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                        @Override
                                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                            pageNo = 1;
                                            getWorkslistByTapAndroid(pageNo);
                                            // This runs right after the request is handed to
                                            // LoadingUtils; the list is rebuilt with a new adapter
                                            // in the callback.
                                            madapter.notifyDataSetChanged();
                                            // FinishRefresh does no background work and then calls
                                            // onRefreshComplete on the UI thread, which ends the
                                            // pull indicator.
                                            new FinishRefresh().execute();
                                        }

                                        @Override
                                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                            pageNo += 1;
                                            getWorkslistByTapAndroid(pageNo);
                                            madapter.notifyDataSetChanged();
                                            new FinishRefresh().execute();
                                        }
                                    });
                                } else {
                                    // With no more pages, the two-way listener is replaced by a
                                    // single refresh listener that only reloads page 1.
                                    listview.onRefreshComplete();
                                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                                        @Override
                                        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                            pageNo = 1;
                                            getWorkslistByTapAndroid(pageNo);
                                            new FinishRefresh().execute();
                                        }
                                    });
                                }
                            } else {
                                listview.setMode(PullToRefreshBase.Mode.DISABLED);
                                imgempty.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else if (rspBean.getCode() == -1) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "标签ID不能为空");
                    } else if (rspBean.getCode() == -2) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "标签不存在");
                    } else if (rspBean.getCode() == -3) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "页码不能为空");
                    } else if (rspBean.getCode() == -4) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "页码必须大于0");
                    }
                }
                // A failed later page is given back, so the next pull requests it again.
                if (page > 1) {
                    // Example: pulling up from page 2 sets pageNo to 3; if page 3 fails, pageNo
                    // returns to 2 and the next pull asks for page 3 again.
                    pageNo = page - 1;
                }
            }
        });
        return rspandroid;
    }

    /**
     * Requests a page from the non-Android tag endpoint and stores the response only in rsp; it
     * does not touch the list view. It returns rsp as it stands when loading() returns.
     */
    private RspStoreWorksListByTagBean getWorkslistByTag(final int page) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreWorksListByTag(UserInfoDao.getUserInfoSid(), page + "", tagId);
            }

            @Override
            public void postExecute(boolean isSuccess, String msg, String netResult) {
                if (isSuccess) {
                    RspParamsBean rspBean = RspStoreDao.rspStoreWorksListByTag(netResult);
                    if (rspBean.getCode() == 0) {
                        RspStoreWorksListByTagBean response = (RspStoreWorksListByTagBean) rspBean.getData();
                        if (response != null) {
                            rsp = response;

                        }
                    } else if (rspBean.getCode() == -1) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "标签ID不能为空");
                    } else if (rspBean.getCode() == -2) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "标签不存在");
                    } else if (rspBean.getCode() == -3) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "页码不能为空");
                    } else if (rspBean.getCode() == -4) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "页码必须大于0");
                    }
                }
            }
        });
        return rsp;

    }


    /**
     * Starts the worksDtoList path: it creates a fresh list and requests pageNo through getpage.
     */
    private void test() {

        worksDtoList = new ArrayList<>();
        getpage(pageNo);
    }

    private void getpage(final int page) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreWorksListByTagAndroid(UserInfoDao.getUserInfoSid(), page + "", tagId);
            }

            @Override
            public void postExecute(boolean isSuccess, String msg, String netResult) {
                if (isSuccess) {
                    RspParamsBean rspBean = RspStoreDao.rspStoreWorksListByTagAndorid(netResult);
                    if (rspBean.getCode() == 0) {
                        RspStoreWorksListByTagBeanAndroid response = (RspStoreWorksListByTagBeanAndroid) rspBean.getData();
                        if (response != null) {
                            if (response != null && response.getData().size() > 0) {
                                // The first non-empty page builds the adapter and listeners. Later
                                // pages are only appended to worksDtoList, the list given to that
                                // adapter.
                                if (isFirst) {
                                    SetListView(response);
                                    isFirst = false;
                                } else {
                                    worksDtoList.addAll(response.getData());
                                }
                            }
                        }
                    } else if (rspBean.getCode() == -1) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "标签ID不能为空");
                    } else if (rspBean.getCode() == -2) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "标签不存在");
                    } else if (rspBean.getCode() == -3) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "页码不能为空");
                    } else if (rspBean.getCode() == -4) {
                        ToastUtils.showMToast(MoreWorksActivity.this, "页码必须大于0");
                    }
                }
            }
        });

    }

    /**
     * Builds the adapter from worksDtoList and, as in the main loader, sets the pull mode from
     * isMore. Its pull listeners call initListData and LoadmoreData.
     */
    private void SetListView(RspStoreWorksListByTagBeanAndroid response) {
        worksDtoList.addAll(response.getData());
        imgempty.setVisibility(View.INVISIBLE);
        madapter = new MoreworksAdapter(this, worksDtoList);
        listview.setAdapter(madapter);
        if (response.isMore()) {
            imgempty.setVisibility(View.INVISIBLE);
            listview.setMode(PullToRefreshBase.Mode.BOTH);
            listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    initListData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    LoadmoreData();

                }
            });
        } else {
            listview.onRefreshComplete();
            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Clears worksDtoList before refetching page 1. isFirst is not reset, so the reloaded page is
     * appended to the list rather than rebuilding the adapter.
     */
    private void initListData() {
        pageNo = 1;
        worksDtoList.clear();
        getpage(pageNo);
        madapter.notifyDataSetChanged();
        new FinishRefresh().execute();
    }

    private void LoadmoreData() {
        // Advances pageNo and never rolls it back on failure, unlike getWorkslistByTapAndroid.
        pageNo += 1;
        getpage(pageNo);
        madapter.notifyDataSetChanged();
        new FinishRefresh().execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the playingProgress call in onResume; it hands the same icon view to
        // GlobleStateAudio as the screen is destroyed.
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    /**
     * The background step does no work. onPostExecute then ends the pull-to-refresh indicator on
     * the UI thread, after the current pull callback has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listview.onRefreshComplete();
        }

    }


    /**
     * The base class's data hooks return null and do nothing here; this screen makes its requests
     * through LoadingUtils.loading.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String msg, String netResult) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String msg, String netResult) {

    }
}
