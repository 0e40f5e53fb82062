/*
 * Shows a paged, pull-to-refresh list of users fetched with ReqUserDao.reqUserLikeMe, passing the
 * user id, page number and session id from UserInfoDao. It also keeps each row's like flag in step
 * with broadcasts. initData sets the adapter, wires pull-down to reLoadingData and pull-up to
 * moreLoadingData, starts the first load with no login check, and registers MyReceiver once;
 * onDestroy unregisters it. Every loader parses the reply with RspUserDao.rspUserLikeMe, replaces
 * or appends userDtos, and passes isMore to checkEmpty. checkEmpty advances the shared pageNo and
 * sets the pull mode.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactFansAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeMeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：联系人界面的粉丝界面<br>
 */

public class ContactFansFragment extends BaseFragment {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private View rootFansView;
    private ContactFansAdapter contactFansAdapter;
    /**
     * Filled in place by the loaders and changed by MyReceiver; it is the same list the adapter
     * was built with.
     */
    private List<UserDto> userDtos = new ArrayList<UserDto>();
    private Activity mActivity;
    /**
     * Next page for a pull-up. It is reset to firstPageNo on each full reload, then incremented by
     * checkEmpty while the server reports more.
     */
    private int pageNo = 1;
    private final int firstPageNo = 1;
    //列表为空时显示的背景
    private RelativeLayout imgEmpty;
    private ImageView ivEmpty;


    @Override
    protected void processCilck(int v) {

    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        rootFansView = inflater.inflate(R.layout.fragment_contact_fans, null);
        return rootFansView;
    }

    /**
     * 实例化界面上有ID的UI组件
     */
    @Override
    protected void initView() {
        mPullToRefreshListView = (PullToRefreshListView) rootFansView.findViewById(R.id.pr_fans);

        // Both directions are enabled until the first reply; checkEmpty switches to pull-down only
        // when no more pages exist.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullToRefreshListView.getRefreshableView();

        imgEmpty = (RelativeLayout) rootFansView.findViewById(R.id.rl_img_empty);
        ivEmpty = (ImageView) rootFansView.findViewById(R.id.img_empty);
        // Glide is given the application context, so the load is tied to the application
        // lifecycle.
        Glide.with(getActivity().getApplicationContext()).load(R.drawable.ic_empty_message).into(ivEmpty);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mActivity = getActivity();

        contactFansAdapter = new ContactFansAdapter(mActivity, userDtos);
        mListView.setAdapter(contactFansAdapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both gestures load directly, without a login check.
                reLoadingData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreLoadingData();
            }
        });
        initLoadingData();
        // Registering only while mMMyReceiver is null means a repeated initData does not add a
        // second receiver for the same action.
        if (mMMyReceiver == null) {
            intitBrocast();
        }
    }

    /**
     * 初始化请求数据
     */
    private void initLoadingData() {
        OnLoading basicOn = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLikeMe(UserInfoDao.getUserInfoUserId(), firstPageNo, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isOk, String url, String body) {
                // No onRefreshComplete here, because no gesture started this load. A failed
                // request, a non-zero code or null data leaves userDtos and pageNo untouched.
                if (isOk) {
                    RspParamsBean r = RspUserDao.rspUserLikeMe(body);
                    if (r != null && r.getCode() == 0) {
                        RspUserLikeMeBean data = (RspUserLikeMeBean) r.getData();
                        if (null != data) {
                            pageNo = firstPageNo;
                            userDtos.clear();
                            userDtos.addAll(data.getUsers());
                            LogUtils.info("qq---", data.isMore() + "");
                            // Calls the private initLayout(boolean) overload, not the inflating
                            // override.
                            initLayout(data.isMore());
                        }
                    }
                }
            }

        };
        LoadingUtils.loading(basicOn);
    }

    /**
     * 请求到数据后，填充界面
     */
    private void initLayout(boolean isMore) {
        // checkEmpty updates the empty image, pageNo and pull mode before the adapter is notified;
        // a new adapter is created only if none exists.
        checkEmpty(isMore);
        if (userDtos == null || userDtos.size() == 0) {

        } else {
            if (contactFansAdapter != null) {
                contactFansAdapter.notifyDataSetChanged();
            } else {
                contactFansAdapter = new ContactFansAdapter(mActivity, userDtos);
                mListView.setAdapter(contactFansAdapter);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void reLoadingData() {
        OnLoading basicOn = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // A refresh always restarts at page 1; pageNo is reset with the rows, and
                // checkEmpty moves it on to 2 if more exist.
                return ReqUserDao.reqUserLikeMe(UserInfoDao.getUserInfoUserId(), firstPageNo, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isOk, String url, String body) {
                // Completed before the result is checked, so the pull-down indicator ends even on
                // failure.
                mPullToRefreshListView.onRefreshComplete();
                if (isOk) {
                    RspParamsBean r = RspUserDao.rspUserLikeMe(body);
                    if (r != null && r.getCode() == 0) {
                        RspUserLikeMeBean data = (RspUserLikeMeBean) r.getData();
                        if (null != data) {
                            pageNo = firstPageNo;
                            userDtos.clear();
                            userDtos.addAll(data.getUsers());
                            reLayout(data.isMore());
                        }
                    }
                }
            }

        };
        LoadingUtils.loading(basicOn);
    }

    /**
     * 下拉刷新的UI填充
     */
    private void reLayout(boolean isMore) {
        checkEmpty(isMore);
        // The adapter is notified even with no rows, so a refresh that empties the list also
        // clears what is shown.
        if (userDtos == null || userDtos.size() == 0) {
            if (contactFansAdapter != null) {
                contactFansAdapter.notifyDataSetChanged();
            }
        } else {
            if (contactFansAdapter != null) {
                contactFansAdapter.notifyDataSetChanged();
            } else {
                contactFansAdapter = new ContactFansAdapter(mActivity, userDtos);
                mListView.setAdapter(contactFansAdapter);
            }
        }
    }

    /**
     * 上拉加载更多的数据加载
     */
    private void moreLoadingData() {
        OnLoading basicOn = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // Asks for the page that the previous checkEmpty advanced pageNo to.
                return ReqUserDao.reqUserLikeMe(UserInfoDao.getUserInfoUserId(), pageNo, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isOk, String url, String body) {
                mPullToRefreshListView.onRefreshComplete();
                if (isOk) {
                    RspParamsBean r = RspUserDao.rspUserLikeMe(body);
                    if (r != null && r.getCode() == 0) {
                        RspUserLikeMeBean data = (RspUserLikeMeBean) r.getData();
                        if (null != data) {
                            // Appends to the existing rows; pageNo is not reset here.
                            userDtos.addAll(data.getUsers());
                            moreLayout(data.isMore());
                        }
                    }
                }
            }

        };
        LoadingUtils.loading(basicOn);
    }

    /**
     * Layout step after an append: checkEmpty, then notify the adapter, or create it if it is
     * null.
     */
    private void moreLayout(boolean isMore) {
        checkEmpty(isMore);
        if (userDtos == null || userDtos.size() == 0) {

        } else {
            if (contactFansAdapter != null) {
                contactFansAdapter.notifyDataSetChanged();
            } else {
                contactFansAdapter = new ContactFansAdapter(mActivity, userDtos);
                mListView.setAdapter(contactFansAdapter);
            }
        }
    }

    /**
     * Trace: a first load with isMore true moves pageNo from 1 to 2 and keeps both pull
     * directions. Pull-up then requests page 2. If that reply has isMore false, pageNo stays 2 and
     * only pull-down remains, so no further page is requested.
     */
    private void checkEmpty(boolean isMore) {
        if (userDtos == null || userDtos.size() == 0) {
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }
        if (isMore) {
            pageNo++;
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    /*
    * 注销广播
    * */
    @Override
    public void onDestroy() {
        // Pairs with the registration on the same activity in intitBrocast.
        getActivity().unregisterReceiver(mMMyReceiver);
        super.onDestroy();
    }

    /*
            自定义广播接受者*/
    private class MyReceiver extends BroadcastReceiver {

        /**
         * The position defaults to -1, and the bounds check drops broadcasts that have no usable
         * index or an index past the current rows. The matching row's like flag is set in place
         * and the list is redrawn.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isClick = intent.getBooleanExtra("isThumbupClicked", false);
            int position = intent.getIntExtra("mContactFansAdapterPosition", -1);
            if (position >= 0 && position < userDtos.size()) {
                UserDto userDto = userDtos.get(position);
                userDto.setLike(isClick);
                if (contactFansAdapter != null) {
                    contactFansAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //广播接受者
    private MyReceiver mMMyReceiver;

    /**
     * Registers on mActivity for one action string; initData sets mActivity before calling this.
     */
    private void intitBrocast() {
        mMMyReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendContactFansFgBroadcast");
        mActivity.registerReceiver(mMMyReceiver, filter);
    }

    @Override
    protected void initListener() {

    }


    /**
     * Requests here come from the fragment's own OnLoading callbacks, so this base hook returns
     * null.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isOk, String url, String body) {
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isOk, String url, String body) {
    }

}
