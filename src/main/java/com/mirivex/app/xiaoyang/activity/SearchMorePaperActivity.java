/*
 * Shows paged search results of papers for the keyword passed in the launching intent's "data"
 * extra, and keeps that list in step with screens opened from it. searchPaper runs each request
 * through LoadingUtils and posts a successful page to the handler as SEARCHPAPER, which appends it
 * to detailSumList and builds or refreshes the adapter. Pulling from the end asks for the next
 * page only while hasMore is true. onActivityResult either removes a row by position or refetches
 * one paper with requestTweetInfoFromNet, whose answer comes back as TWEETINFO and is inserted at
 * row 0 or swapped in by tweet id, as isAddPaper says. When a result arrives without an intent,
 * ids and positions are read from the static fields of PaperStateConstants, which are reset
 * afterwards.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SearchMorePaperAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendDataComment;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Description：搜索更多的纸条页面
 **/
public class SearchMorePaperActivity extends BaseActivity {
    private PullToRefreshListView lv_papaer;// 刷新列表
    private ImageView iv_papaer_back;// 返回键
    private ImageView iv_paper_write;// 就是隐藏的编辑纸条的菜单
    private ImageView iv_paper_play;// 音频播放图片按钮
    private RelativeLayout rl_scrip_comment;// 隐藏的编辑热评
    private TextView tv_paper_comm_more;// 查看更多的热评
    private TextView tv_base_title;
    /**
     * Last paper merged by a TWEETINFO message.
     */
    private PaperData mPapaerData;

    /**
     * Raised before each load-more request, and set back by searchPaper when that page fails.
     */
    private int pageNo = 1;// 当前的页码 默认获取第一页
    /**
     * Starts false and is set from the server's more flag on each page, so the pull only closes
     * until a page reports more.
     */
    private boolean hasMore;// 是否有更多的纸条 true表示有更多的纸条
    /**
     * The list the adapter shows; every position handled in onActivityResult indexes into it.
     */
    private ArrayList<PaperData> detailSumList = new ArrayList<PaperData>();// 集合总数
    /**
     * Staging list for one page; it is cleared after each SEARCHPAPER message, so it is empty
     * between pages.
     */
    private ArrayList<PaperData> detailList = new ArrayList<PaperData>();// 集合的数据

    private SearchMorePaperAdapter adapter;
    private ListView mListView;

    private final int SEARCHPAPER = 101;
    private final int TWEETINFO = 102;

    /**
     * Built with Handler(Callback) on the activity's main thread, so every list and adapter change
     * in this class happens there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCHPAPER:
                    RspPaperListBean paperInfo = (RspPaperListBean) msg.obj;

                    detailList.addAll(paperInfo.getData());
                    hasMore = paperInfo.getMore();// 是否还有更多的数据
                    lv_papaer.onRefreshComplete(); // 刷新完成

                    // Example: page 1 with 10 papers creates the adapter over 10 rows; page 2 with
                    // 5 more takes the next branch and grows the list to 15. An empty page matches
                    // neither branch, so an empty first page leaves no adapter.
                    if (detailList.size() > 0 && pageNo == 1) {
                        // 第一页
                        detailSumList.addAll(detailList);
                        initAdapterData();

                    } else if (detailList.size() > 0 && pageNo >= 2) {
                        // 后续页追加到末尾
                        detailSumList.addAll(detailSumList.size(), detailList);
                        adapter.notifyDataSetChanged();
                    }

                    // 清除集合数据
                    detailList.clear();

                    break;
                case TWEETINFO:// 回来的纸条信息
                    PaperData paperData = (PaperData) msg.obj;
                    if (paperData != null) {
                        // A paper coming back from the editor is inserted as the first row instead
                        // of being matched by id.
                        if (isAddPaper) {
                            mPapaerData = paperData;
                            detailSumList.add(0, mPapaerData);
                            // The adapter is still null when no non-empty search page has arrived
                            // yet, so it is built here over detailSumList.
                            if (adapter == null) {
                                initAdapterData();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Leaves the switch, skipping the id lookup below.
                            break;
                        }

                        // Only the first row with the same tweet id is replaced; if no row
                        // matches, nothing changes.
                        for (int i = 0; i < detailSumList.size(); i++) {
                            // 获取纸条的id
                            if (detailSumList.get(i).getTweetId() == paperData
                                    .getTweetId()) {
                                mPapaerData = paperData;
                                detailSumList.set(i, mPapaerData);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    break;

                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    private String info;// 搜索的内容

    private String json = "";// 搜索返回的json
    /**
     * Checked before the request code, so any child returning 22 triggers a paper fetch.
     */
    private final int RSPONSECODE = 22;

    // 请求码与结果码
    private final int PAPERREQUESTCODE = 84;
    private final int DELETEPAPERCODE = 85;
    private final int DELETESELFT = 90;// 删除自己的纸条
    private final int DONOTHING = 71;// 什么都不做，直接拦截

    /**
     * 0 is also Activity.RESULT_CANCELED, so a child closed without setting a result lands in that
     * branch too, with null data.
     */
    private final int RESULTCODE = 0;// 修改成功后的事件回调返回值
    private int position = 0;// 获取item的位置
    private int tweetId = 0;// 获取到tweetId
    /**
     * Chooses how TWEETINFO merges its paper. true inserts it as row 0; false looks the paper up
     * by tweet id.
     */
    private boolean isAddPaper = false;// 判断是新建的纸条

    @Override
    protected void initView() {
        setContentView(R.layout.activity_paper);
        // 监听列表的下拉显示上拉
        lv_papaer = (PullToRefreshListView) findViewById(R.id.lv_papaer);
        // 返回
        iv_papaer_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
        // 编辑纸条菜单
        iv_paper_write = (ImageView) findViewById(R.id.img_scrip_comment);
        // 播放的图片按钮
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        // 隐藏的编辑纸条布局
        rl_scrip_comment = (RelativeLayout) findViewById(R.id.rl_scrip_comment);
        // title
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);

        // 设置编辑功能图片
        iv_paper_write.setImageResource(R.drawable.scrip_edit);
        // 设置标题
        tv_base_title.setText("纸条");
        // The comment bar is hidden on this screen.
        rl_scrip_comment.setVisibility(View.GONE);

        // 上拉加载
        lv_papaer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = lv_papaer.getRefreshableView();
        lv_papaer.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The listener fires on every state change; only REFRESHING starts work.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                if (hasMore) {
                    // 搜索的更多纸条
                    pageNo++;
                    searchPaper(info, pageNo);

                } else {
                    lv_papaer.onRefreshComplete();
                }
            }
        });


        // 根据传入的关键字搜索纸条
        initDataFromIntent();
    }

    @Override
    protected void onResume() {
        // Brings the play button in line with the global playback state each time the screen
        // returns.
        super.onResume();
        // 重新显示
        GlobleStateAudio.playingProgress(iv_paper_play,
                GlobleStateAudio.isPlaying());

    }

    // 从intent里面中获取数据
    private void initDataFromIntent() {
        // 获取intent
        Intent intent = getIntent();
        if (intent != null) {
            // 获取数据
            Bundle bundle = intent.getExtras();

            // Without extras nothing is loaded and the list stays empty; a missing "data" key
            // leaves info null and it is sent as is.
            if (bundle != null) {
                // 获取搜索的关键字
                info = bundle.getString("data");

                // 弹出加载框
                LoadingDialogUtils.showLoadingDialog(this, "正在加载\n请稍等...");

                // 搜索纸条
                searchPaper(info, pageNo);
            }
        }

    }

    /**
     * Loads one result page for the keyword. The loading dialog and the pull are closed first in
     * every case. A non-zero server code is dropped silently; a failed request shows errorMsg as a
     * toast. Either gives the page back, so the next pull requests it again.
     */
    private void searchPaper(final String info, final int page) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqSearchPaper(info, page);
            }

            @Override
            public void postExecute(boolean dataSuccess, String errorMsg,
                                    String responseJson) {
                // The pull is closed here as well, because the error paths below never reach the
                // handler.
                LoadingDialogUtils.dismissLoadingDialog();
                lv_papaer.onRefreshComplete();
                json = responseJson;
                if (dataSuccess) {
                    // 操作成功
                    // 解析数据
                    RspParamsBean rspParams = RspScripDao
                            .rspSearchPaper(responseJson);
                    if (rspParams != null) {
                        // 请求成功
                        if (rspParams.getCode() == 0) {
                            // 传递数据过去
                            RspPaperListBean rspData = (RspPaperListBean) rspParams
                                    .getData();
                            // Returning skips the page rollback below.
                            personCenterSendMessage(SEARCHPAPER, rspData);
                            return;
                        }
                    }

                } else {
                    // 操作失败
                    ToastUtils.showMToast(SearchMorePaperActivity.this, errorMsg);
                }
                // Example: a pull from page 1 asks for 2; if it fails pageNo goes back to 1 and
                // the next pull asks for 2 again. If the first page fails, pageNo becomes 0 and
                // hasMore stays false, so pulls only close.
                pageNo = page - 1;
            }
        });

    }

    private void personCenterSendMessage(int pager, Object data) {
        // Message.obtain takes a message from the platform pool instead of allocating one.
        Message message = Message.obtain();
        message.what = pager;
        message.obj = data;
        handler.sendMessage(message);
    }

    private void initAdapterData() {
        // The adapter wraps the same detailSumList instance, so later adds and removes need only
        // notifyDataSetChanged.
        adapter = new SearchMorePaperAdapter(
                SearchMorePaperActivity.this, detailSumList);
        mListView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // 点击返回事件
        iv_papaer_back.setOnClickListener(this);
        // 点击播放
        iv_paper_play.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_back:// 返回事件
                finish();
                break;
            case R.id.img_base_activity_bottom_play:// 播放的图片按钮
                // 播放
                GlobleStateAudio.onClickPlayCycleImage(
                        SearchMorePaperActivity.this, iv_paper_play, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 回收handler
        handler.removeCallbacksAndMessages(null);

        // 回收播放暂停
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 纸条的状态码
        if (RSPONSECODE == resultCode) {
            // With no intent data, the paper id is read from the static
            // PaperStateConstants.paperId instead.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    String paperId = bundle.getString("paperId");
                    if (!TextUtils.isEmpty(paperId)) {
                        // Set before the request so the TWEETINFO reply inserts the paper as row
                        // 0.
                        isAddPaper = true;
                        requestTweetInfoFromNet(paperId);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(PaperStateConstants.paperId)) {
                    String paperId = PaperStateConstants.paperId;

                    isAddPaper = true;
                    requestTweetInfoFromNet(paperId);
                }

            }
        }

        // Both delete codes do the same thing: remove the row at the returned position.
        // Bundle.getInt returns 0 for a missing key, so a result without "position" removes row 0.
        // An out-of-range position falls through the checks below without matching any of them, so
        // nothing changes.
        if (PAPERREQUESTCODE == requestCode) {
            if (DELETEPAPERCODE == resultCode && null != data) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // 获得position
                    position = bundle.getInt("position");
                    // Example: position 3 with 10 rows removes row 3 and leaves 9.
                    if (position >= 0 && position < detailSumList.size()) {
                        detailSumList.remove(position);
                        adapter.notifyDataSetChanged();
                        return;
                    }

                }

            }

            if (DELETESELFT == resultCode && null != data) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // 获得position
                    position = bundle.getInt("position");
                    if (position >= 0 && position < detailSumList.size()) {
                        detailSumList.remove(position);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            if (DONOTHING == resultCode) {
                // 什么都不做，直接拦截
                LogUtils.info("纸条", "什么都不做，直接拦截...");
                return;
            }

            // 处理事件回调
            if (RESULTCODE == resultCode) {
                LogUtils.info("纸条", "RESULTCODE，直接拦截...0");
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        isAddPaper = false;
                        // 判断点赞或者评论或者转发有没有变化
                        boolean isChanage = bundle.getBoolean("finish");
                        if (!isChanage) {
                            // 表示没有变化，直接拦截
                            LogUtils.info("纸条", "什么都不做，直接拦截...");
                            PaperStateConstants.detailChange = false;
                            return;
                        }

                        // 获取列表中的item
                        position = bundle.getInt("position");
                        tweetId = bundle.getInt("tweetId");
                        // The position is only bounds-checked; the row to replace is found by
                        // tweet id when TWEETINFO arrives.
                        if (position >= 0 && position < detailSumList.size()) {
                            requestTweetInfoFromNet(Integer.toString(tweetId));
                            // 然后恢复PaperControllData的数据
                            revertPaperControllData();
                        }
                    }
                } else {
                    // data为空，使用PaperStateConstants中保存的数据
                    position = PaperStateConstants.position;
                    if (position >= 0 && position < detailSumList.size()) {
                        isAddPaper = false;
                        requestTweetInfoFromNet(Integer
                                .toString(PaperStateConstants.tweetId));

                        // 然后恢复PaperControllData的数据
                        revertPaperControllData();
                    }
                }
            }

        }
    }

    // 从网络请求纸条数据
    private void requestTweetInfoFromNet(final String tweetId) {
        // No pull is open for this request, so only the loading dialog is dismissed.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqTweetInfo(tweetId);
            }

            @Override
            public void postExecute(boolean dataSuccess, String errorMsg,
                                    String responseJson) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (dataSuccess) {
                    // 操作成功
                    // 解析数据
                    RspParamsBean rspParams = RspScripDao
                            .rspTweetInfo(responseJson);
                    if (rspParams != null) {
                        // 请求成功
                        if (rspParams.getCode() == 0) {
                            RspSendDataComment rspData = (RspSendDataComment) rspParams
                                    .getData();

                            // 获取到数据
                            personCenterSendMessage(TWEETINFO,
                                    rspData.getData());
                        } else if (rspParams.getCode() == -1) {
                            // 无效页号
                            ToastUtils.showMToast(SearchMorePaperActivity.this,
                                    "无效页号");
                        }
                    }
                } else {
                    // 操作失败
                    ToastUtils.showMToast(SearchMorePaperActivity.this, errorMsg);
                }
            }
        });
    }

    // 恢复纸条控制的数据
    private void revertPaperControllData() {
        // Puts the shared paper state back to its defaults, with the comment count at 4, so later
        // results start clean.
        PaperStateConstants.paperId = "0";
        PaperStateConstants.tweetId = 0;
        PaperStateConstants.position = 0;
        // 默认显示评论数为4
        PaperStateConstants.commNum = 4;
        PaperStateConstants.detailChange = false;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean dataSuccess, String errorMsg,
                                  String responseJson) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean dataSuccess, String errorMsg,
                                   String responseJson) {

    }

}
