/*
 * Shows, page by page, the users that a given user subscribes to, and loads the next page when the
 * list is pulled up from the bottom. initView reads userId from the launching intent and requests
 * page 1. getUserILike runs the request through LoadingUtils and, on a zero result code, posts the
 * decoded page to handler. The handler appends it to mUserList and either builds the adapter (page
 * 1) or refreshes it (later pages). pageNo and mHasMore are shared by the pull listener, the
 * request callback and the handler: a pull advances pageNo only when the last response said more
 * pages exist, and a failed request sets it back.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.HimFriendsAdaper;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSubscriberBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 个人中心--我喜欢的人
 */
public class PersonCenterSubscribeActivity extends BaseActivity {

    private PullToRefreshListView lv_subscribe;
    private ListView mListView;
    private HimFriendsAdaper adaper;
    private int userId;
    /**
     * Message code for a loaded page; getUserILike sends it and the handler acts only on this
     * code.
     */
    private final int SUBSCRIBER = 10;
    private int pageNo = 1;                        //接口的页码数
    private boolean mHasMore = false;            //用来判断是否还能加载下一页
    /**
     * Every loaded page is appended here in order; from page 1 on the adapter wraps this same
     * list, so later appends appear once notifyDataSetChanged runs.
     */
    private ArrayList<UserDto> mUserList = new ArrayList<>();
    private ImageView iv_comment;


    //底部栏中间区域
    private RelativeLayout rl_papaer_center;
    //底部栏中的，返回
    private ImageView iv_papaer_back;
    //底部栏中的，播放
    private ImageView iv_paper_play;
    /**
     * Bound to the looper of the thread that constructs the activity, so list and adapter changes
     * happen there; returning false lets the Handler's own empty handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == SUBSCRIBER) {
                RspSubscriberBean mSubscriberBean = (RspSubscriberBean) message.obj;
                // A code-0 response can still carry null data; such a message changes nothing.
                if (mSubscriberBean != null) {
                    ArrayList<UserDto> tempList = mSubscriberBean.getUsers();
                    mHasMore = mSubscriberBean.isMore();
                    // Page 1 chooses between the placeholder and the list and creates the adapter;
                    // later pages only append. Example: page 1 with 10 users builds the adapter
                    // over 10 items, then page 2 with 10 more makes it 20 and notifies.
                    if (pageNo == 1) {
                        if (tempList != null) {
                            mUserList.addAll(tempList);
                        }
                        initAllCommentsData();
                    } else if (tempList != null) {
                        mUserList.addAll(mUserList.size(), tempList);
                        adaper.notifyDataSetChanged();
                    }
                    if (tempList != null) {
                        // The users were already copied into mUserList, so clearing the response's
                        // own list leaves the shown list intact.
                        tempList.clear();
                    }
                }
            }
            return false;
        }
    });

    /**
     * Called only for page 1: with no users it shows iv_comment in place of the list, otherwise it
     * shows the list and attaches a new adapter over mUserList.
     */
    private void initAllCommentsData() {
        if (mUserList.size() == 0) {
            iv_comment.setVisibility(View.VISIBLE);
            lv_subscribe.setVisibility(View.GONE);
        } else {
            iv_comment.setVisibility(View.GONE);
            lv_subscribe.setVisibility(View.VISIBLE);
            adaper = new HimFriendsAdaper(PersonCenterSubscribeActivity.this, mUserList);
            mListView.setAdapter(adaper);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_subscribe);
        lv_subscribe = (PullToRefreshListView) findViewById(R.id.lv_subscribe);
        iv_papaer_back = (ImageView) findViewById(R.id.iv_papaer_back);
        rl_papaer_center = (RelativeLayout) findViewById(R.id.rl_papaer_center);
        iv_paper_play = (ImageView) findViewById(R.id.iv_paper_play);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        rl_papaer_center.setVisibility(View.GONE);
        // Only the bottom end can be pulled, so the gesture always means loading the next page.
        lv_subscribe.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = lv_subscribe.getRefreshableView();
        // Called on each pull state change; only a REFRESHING event with mHasMore true starts a
        // request, and every other event closes the indicator at once. mHasMore is false until a
        // response says otherwise, so pulling before page 1 arrives loads nothing.
        lv_subscribe.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (mHasMore && state == PullToRefreshBase.State.REFRESHING) {
                    // Raised before the request so getUserILike gets the new page. Example: page 1
                    // said more, the pull asks for page 2, and a failure sets pageNo back to 1.
                    pageNo++;
                    requestNetService();
                } else {
                    lv_subscribe.onRefreshComplete();
                }
            }
        });
        iv_papaer_back.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
        // Runs after the view lookups above, because the response reaches the handler, which uses
        // lv_subscribe, iv_comment and mListView.
        initDataFromIntent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * Returns no request; this screen builds its request in getUserILike instead.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSucess, String errorMsg, String content) {
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSucess, String errorMsg, String content) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the play button with the shared playback state each time the screen returns to the
        // front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    /**
     * Sends the session id only for a logged-in user; userId and pageNo are read at call time.
     */
    private void requestNetService() {
        if (UserInfoDao.isLogin()) {
            getUserILike(userId, pageNo, UserInfoDao.getUserInfoSid());
        } else {
            getUserILike(userId, pageNo, "");
        }

    }

    //获取传入的userId，如果大于0=》请求网络
    private void initDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                userId = extras.getInt("userId");
                // Bundle.getInt yields 0 for a missing key, so without a positive userId no
                // request is sent.
                if (userId > 0) {
                    requestNetService();
                }
            }
        }
    }

    @Override
    protected void processCilck(int id) {
        // Receives the ids of the two bottom-bar views that initView registered with this activity
        // as click listener.
        switch (id) {
            case R.id.iv_papaer_back:
                this.finish();
                break;
            case R.id.iv_paper_play:
                GlobleStateAudio.onClickPlayCycleImage(PersonCenterSubscribeActivity.this, iv_paper_play, null);
                break;
        }

    }

    /**
     * The callbacks capture these parameters, so the rollback below uses the page that was asked
     * for, not the current field value.
     */
    private void getUserILike(final int userId, final int pageNo, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSubscriber(userId, pageNo, sid);
            }

            @Override
            public void postExecute(boolean isSucess, String errorMsg, String content) {
                // Closes the pull indicator on every outcome, before the result is inspected.
                lv_subscribe.onRefreshComplete();
                if (isSucess) {
                    RspParamsBean mRspParamsBean = RspUserDao.rspUserSubscriber(content);
                    // Only code 0 counts as success; another code shows the response's errmsg, a
                    // null parse result shows nothing, and both fall through to the rollback.
                    if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
                        RspSubscriberBean mRspSubscriberBean = (RspSubscriberBean) mRspParamsBean.getData();
                        Message message = Message.obtain();
                        message.what = SUBSCRIBER;
                        message.obj = mRspSubscriberBean;
                        handler.sendMessage(message);
                        // Skips the page rollback below, which is meant only for failures.
                        return;
                    } else if (mRspParamsBean != null) {
                        ToastUtils.showMToast(PersonCenterSubscribeActivity.this, mRspParamsBean.getErrmsg());
                    }

                } else {
                    ToastUtils.showMToast(PersonCenterSubscribeActivity.this, errorMsg);
                }
                // A failed page is given back, so the next pull requests it again.
                PersonCenterSubscribeActivity.this.pageNo = pageNo - 1;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any page message still queued, so it is not handled after destruction.
        handler.removeCallbacksAndMessages(null);
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }
}
