/*
 * Lists the friends of the user whose id arrives in the launching intent, one page at a time, and
 * loads more on a pull from the bottom. ButterKnife fills the annotated views in initView, which
 * then requests page 1. getUserFriendsFromNet runs the request through LoadingUtils and posts a
 * successful page to handler, which appends it to mUserLikeMeList and builds or refreshes the
 * adapter. pageNo and hasMore are shared by the pull listener, the callbacks and the handler, and
 * a failed friends request goes through onFriendsRequestFailed, which sets pageNo back and closes
 * the pull indicator. getUserLikeMeFromNet feeds the same list through a second message code.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.HimFriendsAdaper;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriends;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeMeBean;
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
 * 个人中心--好友列表
 */
public class PersonalFriendsListActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in initView and set to null again by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.lv_friendslist)
    PullToRefreshListView lv_friendslist;

    private static final int USERFANS = 101;                                                    // 喜欢我的
    private static final int USERFRIEND = 102;                                               // 好友
    private ListView mListView;
    private HimFriendsAdaper adaper;
    /**
     * Points at the latest response's users while the handler copies them, and is cleared
     * afterwards.
     */
    ArrayList<UserDto> mUserTempList = new ArrayList<>();
    /**
     * Accumulates every loaded page in order, whichever message code delivered it; the adapter
     * wraps this same list.
     */
    ArrayList<UserDto> mUserLikeMeList = new ArrayList<>();
    //底部栏中间区域
    @Bind(R.id.rl_papaer_center)
    RelativeLayout rl_papaer_center;
    //底部栏中的，返回
    @Bind(R.id.iv_papaer_back)
    ImageView iv_papaer_back;
    //列表为空时显示
    @Bind(R.id.iv_comment)
    ImageView iv_comment;
    //底部栏中的，播放
    @Bind(R.id.iv_paper_play)
    ImageView iv_paper_play;
    /**
     * Both cases copy the response's users into mUserLikeMeList: page 1 goes through
     * initAllCommentsData to choose between list and placeholder, later pages append and notify
     * the existing adapter. Returning false lets the Handler's own empty handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case USERFANS:
                    mRspUserLikeMeBean = (RspUserLikeMeBean) message.obj;
                    hasMore = mRspUserLikeMeBean.isMore();
                    mUserTempList = mRspUserLikeMeBean.getUsers();
                    // In this case the pull indicator is closed only when the response reports no
                    // further pages.
                    if (!hasMore) {
                        lv_friendslist.onRefreshComplete();
                    }
                    if (mUserLikeMeList != null && pageNo == 1) {
                        mUserLikeMeList.addAll(mUserTempList);
                        initAllCommentsData();
                    } else {
                        mUserLikeMeList.addAll(mUserLikeMeList.size(), mUserTempList);
                        adaper.notifyDataSetChanged();
                    }
                    // The users are already copied, so clearing the response's list leaves
                    // mUserLikeMeList intact; the next response replaces mUserTempList.
                    mUserTempList.clear();
                    break;
                case USERFRIEND:
                    mRspUserLikeMeBean1 = (RspUserFriends) message.obj;
                    hasMore = mRspUserLikeMeBean1.isMore();
                    mUserTempList = mRspUserLikeMeBean1.getData();
                    // lv_friendslist is null once ButterKnife.unbind has run in onDestroy, so a
                    // response delivered after that stops here before touching any view.
                    if (lv_friendslist == null) {
                        return false;
                    }
                    // Unlike the USERFANS case, every friends page closes the pull indicator.
                    lv_friendslist.onRefreshComplete();
                    if (mUserLikeMeList != null && pageNo == 1) {
                        mUserLikeMeList.addAll(mUserTempList);
                        initAllCommentsData();
                    } else {
                        mUserLikeMeList.addAll(mUserLikeMeList.size(), mUserTempList);
                        adaper.notifyDataSetChanged();
                    }
                    mUserTempList.clear();

                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Last decoded responses, kept by the handler; mRspUserLikeMeBean1 holds the friends response.
     */
    private RspUserLikeMeBean mRspUserLikeMeBean;
    private RspUserFriends mRspUserLikeMeBean1;
    /**
     * False until a response reports more pages, so a pull before page 1 arrives only closes the
     * indicator.
     */
    private boolean hasMore = false;
    /**
     * Starts at 1, rises with each pull that loads, and is lowered again by
     * onFriendsRequestFailed.
     */
    private int pageNo = 1;                        //接口的页码数
    private int userId;


    /**
     * Called only for page 1 responses: shows iv_comment instead of the list when there are no
     * users, otherwise shows the list with a new adapter over mUserLikeMeList.
     */
    private void initAllCommentsData() {
        if (mUserLikeMeList == null) {
            iv_comment.setVisibility(View.VISIBLE);
            lv_friendslist.setVisibility(View.GONE);
        }
        else if (mUserLikeMeList.size() == 0) {
            iv_comment.setVisibility(View.VISIBLE);
            lv_friendslist.setVisibility(View.GONE);

        } else {
            iv_comment.setVisibility(View.GONE);
            lv_friendslist.setVisibility(View.VISIBLE);
            adaper = new HimFriendsAdaper(PersonalFriendsListActivity.this, mUserLikeMeList);
            mListView.setAdapter(adaper);

        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_friendslist);
        // Must precede initBottomView and the setup below, which all use the bound fields.
        ButterKnife.bind(this);
        initBottomView();
        lv_friendslist.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = lv_friendslist.getRefreshableView();
        lv_friendslist.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Other pull states are ignored; REFRESHING either loads the next page or, with no
                // more pages, closes the indicator at once.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                if (hasMore) {
                    // Raised before the request so the callback receives the new number. Example:
                    // after page 1 reports more, a pull asks for page 2.
                    pageNo++;
                    // Sends the session id only for a logged-in user.
                    if (UserInfoDao.isLogin()) {
                        getUserFriendsFromNet(userId, pageNo, UserInfoDao.getUserInfoSid());
                    } else {
                        getUserFriendsFromNet(userId, pageNo, "");

                    }
                } else {
                    lv_friendslist.onRefreshComplete();
                }
            }
        });
        initDataFromIntent();
    }

    @Override
    protected void initData() {

    }

    //获取传入的userId，如果大于0=》请求网络
    private void initDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getInt yields 0 for a missing key, so no request runs without a positive
                // userId.
                userId = extras.getInt("userId");
                if (userId > 0) {
                    if (UserInfoDao.isLogin()) {
                        // pageNo is still 1 here, so this loads the first page.
                        getUserFriendsFromNet(userId, pageNo, UserInfoDao.getUserInfoSid());
                    } else {
                        getUserFriendsFromNet(userId, pageNo, "");

                    }

                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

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


    /**
     * Loads the users who like userId, without a session id; success posts USERFANS with the
     * decoded page, while failures only show a toast and leave pageNo and the pull indicator
     * unchanged.
     */
    private void getUserLikeMeFromNet(final int userId, final int pageNo) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLikeMe(userId, pageNo);
            }

            @Override
            public void postExecute(boolean isSucess, String errorMsg, String content) {
                if (isSucess) {
                    RspParamsBean mRspParamsBean = RspUserDao.rspUserLikeMe(content);
                    if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
                        RspUserLikeMeBean mRspUserLikeMeBean = (RspUserLikeMeBean) mRspParamsBean.getData();
                        Message message = Message.obtain();
                        message.what = USERFANS;
                        message.obj = mRspUserLikeMeBean;
                        handler.sendMessage(message);
                    } else if (mRspParamsBean != null) {
                        // Codes -1, -2 and -3 each map to a fixed message about the page number or
                        // userId; other nonzero codes show nothing.
                        if (-1 == mRspParamsBean.getCode()) {
                            ToastUtils.showMToast(PersonalFriendsListActivity.this, "页码不能为空");
                        } else if (-2 == mRspParamsBean.getCode()) {
                            ToastUtils.showMToast(PersonalFriendsListActivity.this, "页码必须大于0");

                        } else if (-3 == mRspParamsBean.getCode()) {
                            ToastUtils.showMToast(PersonalFriendsListActivity.this, "userId不存在");

                        }
                    }
                } else {
                    ToastUtils.showMToast(PersonalFriendsListActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * The callbacks capture these parameters, so onFriendsRequestFailed gets the page this request
     * asked for even if the field has moved since.
     */
    private void getUserFriendsFromNet(final int userId, final int pageNo, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserFriends(userId, pageNo, sid);
            }

            @Override
            public void postExecute(boolean isSucess, String errorMsg, String content) {
                if (isSucess) {
                    RspParamsBean mRspParamsBean = RspUserDao.rspUserFriendsInfo(content);
                    if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
                        RspUserFriends mRspUserLikeMeBean = (RspUserFriends) mRspParamsBean.getData();
                        Message message = Message.obtain();
                        message.what = USERFRIEND;
                        message.obj = mRspUserLikeMeBean;
                        handler.sendMessage(message);
                    } else {
                        onFriendsRequestFailed(pageNo);
                        if (mRspParamsBean == null) {
                            return;
                        }
                        if (-1 == mRspParamsBean.getCode()) {
                            ToastUtils.showMToast(PersonalFriendsListActivity.this, "页码不能为空");
                        } else if (-2 == mRspParamsBean.getCode()) {
                            ToastUtils.showMToast(PersonalFriendsListActivity.this, "页码必须大于0");

                        } else if (-3 == mRspParamsBean.getCode()) {
                            ToastUtils.showMToast(PersonalFriendsListActivity.this, "userId不存在");
                        }
                    }
                } else {
                    // A transport failure also rolls the page back before showing errorMsg.
                    onFriendsRequestFailed(pageNo);
                    ToastUtils.showMToast(PersonalFriendsListActivity.this, errorMsg);
                }
            }
        });
    }


    /**
     * Sets pageNo back only if the failed page is above 1 and no later pull has moved pageNo past
     * it. Example: a pull raises pageNo to 3 and page 3 fails, so pageNo returns to 2 and the next
     * pull asks for 3 again; a failed page 1 leaves pageNo at 1.
     */
    private void onFriendsRequestFailed(int failedPageNo) {
        if (failedPageNo > 1 && pageNo == failedPageNo) {
            pageNo = failedPageNo - 1;
        }
        // The view is null after unbind, so a late failure skips closing the indicator.
        if (lv_friendslist != null) {
            lv_friendslist.onRefreshComplete();
        }
    }

    /**
     * Hides the bottom bar's middle area and hooks up its back and play buttons; needs the fields
     * bound by ButterKnife first.
     */
    private void initBottomView() {
        rl_papaer_center.setVisibility(View.GONE);
        initBottomListener();
    }


    private void initBottomListener() {
        iv_papaer_back.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        // Receives the ids of the back and play views that initBottomListener registered with this
        // activity.
        switch (id) {
            case R.id.iv_papaer_back:
                this.finish();
                break;
            case R.id.iv_paper_play:
                GlobleStateAudio.onClickPlayCycleImage(PersonalFriendsListActivity.this, iv_paper_play, null);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued page messages first; unbind comes last because onPlayingProgressDestory
        // still takes iv_paper_play, which unbind sets to null.
        handler.removeCallbacksAndMessages(null);
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the play button with the shared playback state each time the screen returns to the
        // front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }
}
