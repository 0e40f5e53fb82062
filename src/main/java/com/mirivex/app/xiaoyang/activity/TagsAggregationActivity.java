/*
 * Lists the works under one tag, using the "tagId", "userId" and "tagName" extras, with pull-down
 * refresh and pull-up for the next page. loadWorks serves both directions. A refresh fixes a new
 * timestamp that later pages reuse. pageNo advances only after a successful response, and the pull
 * mode is narrowed to refresh-only once the server reports no more pages.
 */
package com.mirivex.app.xiaoyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.TagsAggregationSongListAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListWorksByTagIdBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签聚合：某个标签下的作品列表，下拉刷新、上拉加载更多，点击即在列表中播放
 */
public class TagsAggregationActivity extends BaseActivity {

    private PullToRefreshListView prListView;
    private ImageView iv_paper_play;
    private TagsAggregationSongListAdapter adapter;
    private List<RspListWorksByTagIdBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private int tagId;
    private int userId;
    /**
     * The last page loaded successfully; the next pull-up requests pageNo + 1.
     */
    private int pageNo = 1;
    /** 第一页的请求时间，翻页时不变，保证分页稳定 */
    private long timestamp;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_tags_aggregation);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        prListView = (PullToRefreshListView) findViewById(R.id.lv_tags_aggregation);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        String tagName = "";
        if (extras != null) {
            tagName = extras.getString("tagName");
            String id = extras.getString("tagId");
            // A missing or empty id becomes 0, and surrounding spaces are trimmed before parsing.
            // Text that is not a number throws NumberFormatException.
            tagId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id.trim());
            userId = extras.getInt("userId");
        }
        setBaseActivityTitleText("#" + tagName);
        ListView listView = prListView.getRefreshableView();
        adapter = new TagsAggregationSongListAdapter(this, mList, listView);
        listView.setAdapter(adapter);
        // Both directions start enabled, and each response then sets the mode again.
        prListView.setMode(PullToRefreshBase.Mode.BOTH);
        loadWorks(true);
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        prListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadWorks(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadWorks(false);
            }
        });
    }

    /**
     * 按标签获取作品，refresh为true时从第一页开始
     */
    private void loadWorks(final boolean refresh) {
        if (refresh) {
            timestamp = System.currentTimeMillis();
        }
        // Example: with pageNo 3, a pull-up requests page 4, while a refresh always requests page
        // 1. The value is captured so the response is applied to the page that was actually
        // requested.
        final int page = refresh ? 1 : pageNo + 1;
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqListWorksByTagId(tagId, page, userId, timestamp);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // The refresh indicator is stopped on every outcome, including errors.
                prListView.onRefreshComplete();
                // A transport failure and an unparseable response both end in the same
                // network-error toast.
                RspParamsBean rsp = success ? RspWorksDao.rspListWorksByTagId(response) : null;
                if (rsp == null) {
                    ToastUtils.showMToast(TagsAggregationActivity.this, "网络异常");
                    return;
                }
                if (rsp.getCode() != 0) {
                    ToastUtils.showMToast(TagsAggregationActivity.this, rsp.getErrmsg());
                    return;
                }
                RspListWorksByTagIdBean bean = (RspListWorksByTagIdBean) rsp.getData();
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // Because pageNo changes only here, a failed pull-up retries the same page next
                // time.
                pageNo = page;
                if (refresh) {
                    // The list is cleared only after a successful refresh, so a failed refresh
                    // keeps the old items.
                    mList.clear();
                }
                if (bean.getData().getData() != null) {
                    mList.addAll(bean.getData().getData());
                }
                adapter.notifyDataSetChanged();
                // When isMore is false, only pull-down stays available, which stops further page
                // requests.
                prListView.setMode(bean.getData().isMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
        // This relies on initData having already created the adapter.
        adapter.setMusicState();
    }

    @Override
    protected void processCilck(int id) {
        if (id == R.id.img_base_activity_bottom_play) {
            GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
        }
    }
}
