/*
 * Lists users found for the keyword in the launching intent's "data" extra, loading more pages as
 * the list is pulled from the end. searchPlayer sends each request through LoadingUtils; a code 0
 * response is passed to the handler as SEARCHPLAYER, which appends that page's users to listPaper,
 * stores the more flag in hashMore and creates the adapter on the first non-empty page. On failure
 * the page number is stepped back so the next pull asks for the same page again.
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
import com.mirivex.app.xiaoyang.adapter.SearchMorePlayerAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Description：搜索更多的音乐人
 **/
public class SearchMorePlayerActivity extends BaseActivity {

    private final static int SEARCHPLAYER = 102;

    private PullToRefreshListView lv_more_player;

    // /////以下是标题栏的控件///////////////////////
    private ImageView iv_papaer_back;// 返回键
    private ImageView iv_paper_write;// 就是隐藏的编辑纸条的菜单
    private ImageView iv_paper_play;// 音频播放图片按钮

    /**
     * Backing list of the adapter; pages are only ever appended to it.
     */
    private ArrayList<RspHotUserBean.RspHotUserData.HotUserData> listPaper = new ArrayList<RspHotUserBean.RspHotUserData.HotUserData>();

    private int pageNo = 1;
    /**
     * False until a page reports more, so pulls before that only close the indicator.
     */
    private boolean hashMore = false;

    private String info = "";// 搜索的关键词
    private SearchMorePlayerAdapter playerAdapter;
    private ListView mListView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_moreworks);

        // 获取列表
        lv_more_player = (PullToRefreshListView) findViewById(R.id.lv_more_works);

        // 标题栏
        iv_papaer_back = (ImageView) findViewById(R.id.iv_papaer_back);
        iv_paper_write = (ImageView) findViewById(R.id.iv_paper_write);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("音乐人");
        // The write icon is hidden; it is not used on this screen.
        iv_paper_write.setVisibility(View.GONE);
        // 播放的图片按钮
        iv_paper_play = (ImageView) findViewById(R.id.iv_paper_play);

        // 上拉加载
        lv_more_player.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // 获取listView
        mListView = lv_more_player.getRefreshableView();

        lv_more_player.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The listener fires on every state change; only REFRESHING starts a request.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                if (hashMore) {
                    // Example: after page 1, a pull raises pageNo to 2 and requests page 2.
                    pageNo++;
                    // 搜索数据
                    searchPlayer(info, pageNo);
                } else {
                    lv_more_player.onRefreshComplete();
                }

            }
        });

        // 从intent中获取数据
        initDataFromIntent();

    }

    @Override
    protected void onResume() {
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

            // Without extras nothing is requested and the list stays empty.
            if (bundle != null) {
                // 获取搜索的关键字
                info = bundle.getString("data");

                reqDataFromNet(info);
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // 标题栏的监听
        iv_papaer_back.setOnClickListener(this);

        // 播放键
        iv_paper_play.setOnClickListener(this);
    }

    // 访问网络数据
    private void reqDataFromNet(String keyword) {
        // Uses the current pageNo, which is 1 when called from initDataFromIntent.
        searchPlayer(keyword, pageNo);
    }

    /**
     * A non-zero server code or unparsable body shows a message, a failed request shows errorMsg;
     * either gives the page back and ends the pull.
     */
    private void searchPlayer(final String info, final int page) {
        // 根据关键字搜索音乐人
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqSearchUser(info, page);

            }

            @Override
            public void postExecute(boolean dataSuccess, String errorMsg,
                                    String responseJson) {
                LoadingDialogUtils.dismissLoadingDialog();

                if (dataSuccess) {
                    // 操作成功
                    // 解析数据
                    RspParamsBean rspParams = RspUserDao
                            .rspSearchUser(responseJson);

                    if (rspParams != null) {
                        // 请求成功
                        if (rspParams.getCode() == 0) {
                            RspHotUserBean hotpaper = (RspHotUserBean) rspParams
                                    .getData();

                            // Returning skips the page rollback and pull closing below; the
                            // handler closes the pull.
                            personCenterSendMessage(SEARCHPLAYER, hotpaper.getData());
                            return;
                        }
                    }
                    // Reached when the body could not be parsed or the code was not 0.
                    ToastUtils.showMToast(SearchMorePlayerActivity.this, "搜索失败");

                } else {
                    ToastUtils.showMToast(SearchMorePlayerActivity.this, errorMsg);
                }
                // Example: a failed request for page 3 sets pageNo to 2, so the next pull asks for
                // page 3 again.
                pageNo = page - 1;
                lv_more_player.onRefreshComplete();

            }
        });
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.iv_papaer_back:// 返回
                finish();
                break;
            case R.id.iv_paper_play:// 播放
                // 播放
                GlobleStateAudio.onClickPlayCycleImage(
                        SearchMorePlayerActivity.this, iv_paper_play, null);
                break;

            default:
                break;
        }

    }

    /**
     * Built with Handler(Callback) on the activity's main thread, so the list and adapter are only
     * changed there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCHPLAYER:// 搜索音乐人
                    RspHotUserBean.RspHotUserData Data = (RspHotUserBean.RspHotUserData) msg.obj;
                    hashMore = Data.isMore();

                    ArrayList<RspHotUserBean.RspHotUserData.HotUserData> repHot = Data.getData();

                    // Appends at the end, after the rows already shown.
                    listPaper.addAll(listPaper.size(), repHot);
                    // addAll copied the references into listPaper, so clearing the response list
                    // does not remove them from it.
                    repHot.clear();
                    if (listPaper != null && listPaper.size() > 0) {
                        // The adapter is created once, on the first non-empty page; later pages
                        // only notify it.
                        if(playerAdapter==null){
                            playerAdapter = new SearchMorePlayerAdapter(
                                    SearchMorePlayerActivity.this, listPaper);
                            mListView.setAdapter(playerAdapter);

                        }else{
                            playerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //为空的时候
                        if(playerAdapter!=null){
                            playerAdapter.notifyDataSetChanged();
                        }
                    }
                    // Closes the pull opened by a load-more request.
                    lv_more_player.onRefreshComplete();

                    break;

                default:
                    break;
            }
            return false;
        }
    });

    private void personCenterSendMessage(int pager, Object data) {
        // Message.obtain takes a message from the platform pool instead of allocating one.
        Message message = Message.obtain();
        message.what = pager;
        message.obj = data;

        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 回收
        handler.removeCallbacksAndMessages(null);

        // 回收播放暂停
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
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
