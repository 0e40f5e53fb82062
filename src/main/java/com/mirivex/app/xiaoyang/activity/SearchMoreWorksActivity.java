/*
 * Shows works matching a search string passed in the launching Intent's "data" extra, one page at
 * a time, in a list that loads more when pulled up at its end. initView sets up the list and reads
 * the extra, which starts the first request. A later pull asks for the next page only while the
 * last page said more rows exist. searchWorks runs each request through LoadingUtils, and a page
 * with code 0 is posted to handler, which appends it to listWorks and creates or refreshes the
 * adapter. pageNo is shared by the pull listener and the request callback, which steps it back
 * when a page fails.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SearchMoreMuiscAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotWorks;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class SearchMoreWorksActivity extends BaseActivity {
    private PullToRefreshListView lv_more_works;
    private ImageView iv_papaer_back;
    private ImageView iv_paper_write;
    private ImageView iv_paper_play;
    private ListView mListView;
    private SearchMoreMuiscAdapter worksAdapter;
    /**
     * Holds every row received so far, across pages; the adapter is built over this same list
     * object, so appending to it and notifying is how new rows appear.
     */
    private ArrayList<WorksDto> listWorks = new ArrayList<WorksDto>();
    private static final int SEARCHWORKS = 102;
    /**
     * Number of the last page requested, starting at 1.
     */
    private int pageNo = 1;
    /**
     * Stays false until a page answers, so a pull before the first response only closes the
     * refresh indicator.
     */
    private boolean hashMore = false;
    /**
     * The search string from the Intent, kept so that later pages repeat the same search.
     */
    private String info = "";
    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_moreworks);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("作品");
        lv_more_works = (PullToRefreshListView) findViewById(R.id.lv_more_works);
        iv_papaer_back = (ImageView) findViewById(R.id.iv_papaer_back);
        iv_paper_write = (ImageView) findViewById(R.id.iv_paper_write);
        iv_paper_write.setVisibility(View.GONE);
        iv_paper_play = (ImageView) findViewById(R.id.iv_paper_play);
        // Only pulling up at the bottom of the list triggers a refresh; there is no pull-down
        // refresh from the top.
        lv_more_works.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = lv_more_works.getRefreshableView();
        lv_more_works.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The listener fires on every pull state change, so only the REFRESHING state
                // starts a load.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                // Example: page 1 answers with more set, so the next pull raises pageNo to 2 and
                // requests page 2.
                if (hashMore) {
                    pageNo = pageNo + 1;
                    searchWorks(info,pageNo);
                } else {
                    // No request is sent here, so the refresh indicator has to be closed now,
                    // since no callback will close it.
                    lv_more_works.onRefreshComplete();
                }
            }
        });
        initDataFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the play icon in line with the shared playback state each time the screen returns
        // to the front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }


    private void initDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // The search starts only when the Intent carries extras.
            if (extras != null) {
                info = extras.getString("data");
                reqDataFromNet(info);
            }
        }
    }
    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        iv_papaer_back.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
    }

    private void reqDataFromNet(String info) {
        searchWorks(info,pageNo);
    }


    /**
     * Both parameters are final so the callback can read them; inside it, pageNo means the page
     * that was requested, not the current field.
     */
    private void searchWorks(final String info,final int pageNo) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqSearchWorks(info,pageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String ret, String json) {
                LoadingDialogUtils.dismissLoadingDialog();
                // The refresh indicator is closed for every outcome before the result is examined.
                lv_more_works.onRefreshComplete();
                RspParamsBean rspSearchWorks;
                if (isSuccess) {
                    rspSearchWorks = RspWorksDao.getSearchWorks(json);
                    if (rspSearchWorks != null) {
                        // Only code 0 delivers rows. Other codes show a message and step pageNo
                        // back, as does a response that cannot be parsed.
                        if (rspSearchWorks.getCode() == 0) {
                            // The response wraps the page twice: the parsed bean holds an
                            // RspHotWorks, whose own data holds the rows and the more flag.
                            RspHotWorks dto = (RspHotWorks) rspSearchWorks.getData();
                            RspHotWorks.RspHotWorksData data = dto.getData();
                            // The rows are handed to handler, whose callback runs on the thread
                            // that created the activity and updates the list there.
                            personCenterSendMessage(SEARCHWORKS, data);
                        } else {
                            searchWorksFailed(pageNo);
                        }
                    } else {
                        searchWorksFailed(pageNo);
                    }
                } else {
                    // If the network call fails, the field is set to one below the failed page.
                    // Example: a request for page 3 fails, pageNo becomes 2, and the next pull
                    // asks for page 3 again.
                    SearchMoreWorksActivity.this.pageNo = pageNo - 1;
                    ToastUtils.showMToast(SearchMoreWorksActivity.this, ret);
                }
            }
        });
    }


    /**
     * Same rollback as a network failure, with a fixed "load failed" toast in place of the
     * server's message.
     */
    private void searchWorksFailed(int failedPageNo) {
        pageNo = failedPageNo - 1;
        ToastUtils.showMToast(this, "加载失败");
    }


    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.iv_papaer_back:
                finish();
                break;
            case R.id.iv_paper_play:
                GlobleStateAudio.onClickPlayCycleImage(SearchMoreWorksActivity.this, iv_paper_play, null);
                break;
        }
    }



    private void personCenterSendMessage(int what, Object object) {
        // Message.obtain reuses a pooled Message rather than allocating a new one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SEARCHWORKS) {
                RspHotWorks.RspHotWorksData data = (RspHotWorks.RspHotWorksData) msg.obj;
                // Updated from every page, so a page that reports no more rows stops further
                // loading.
                hashMore = data.isMore();
                ArrayList<WorksDto> listWorksTmp = data.getData();
                // addAll copies the row references into listWorks, so clearing the response's own
                // list afterwards leaves the appended rows in place.
                listWorks.addAll(listWorks.size(), listWorksTmp);
                listWorksTmp.clear();
                if (listWorks != null && listWorks.size() > 0) {
                    // The adapter is created on the first non-empty page; later pages only notify
                    // it, since it already wraps listWorks.
                    if (worksAdapter == null) {
                        worksAdapter = new SearchMoreMuiscAdapter(SearchMoreWorksActivity.this, listWorks);
                        mListView.setAdapter(worksAdapter);
                    } else {
                        worksAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page creates no adapter and leaves the list blank.
                    if (worksAdapter != null) {
                        worksAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any page message still queued, so the callback does not touch the list after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    /**
     * The base class request hooks return null or do nothing here; this screen loads its data
     * through searchWorks instead.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String ret, String json) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String ret, String json) {

    }
}
