/*
 * Shows a paged, pull-to-refresh list of users fetched with ReqUserDao.reqUserILikeList for the
 * signed-in user, with an empty-state image when the list has no rows. initData needs initView to
 * have run first, because it sets the adapter on the ListView found there. It then wires pull-down
 * to reLoadingData and pull-up to moreLoadingData, each gated on UserInfoDao.isLogin(). Each
 * loader builds its request in prepareData, parses the reply with RspUserDao.rspUserILike,
 * replaces or appends userDtos, and passes the server's isMore flag to a layout method that calls
 * checkEmpty. The shared pageNo is the next page to request, and checkEmpty advances it.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.app.Activity;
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
import com.mirivex.app.xiaoyang.adapter.ContactAttentionAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserILikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：联系人界面的关注界面<br>
 */

public class ContactAttentionFragment extends BaseFragment {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;

    /**
     * 关注列表适配器
     */
    private ContactAttentionAdapter adapter;

    /**
     * Loaders clear and refill this list in place rather than replacing it, then notify the
     * adapter it was handed to in initData.
     */
    private List<UserDto> userDtos = new ArrayList<UserDto>();
    private Activity mActivity;

    private View rootAttentionView;
    /**
     * Next page for a pull-up. A full reload resets it to firstPageNo, then checkEmpty raises it
     * by one whenever the server reports more. For example, a first load with isMore true leaves
     * it at 2, so the next pull-up asks for page 2.
     */
    private int pageNo =  1;
    private final int firstPageNo =  1;
    //列表为空时显示的背景
    private RelativeLayout imgEmpty;
    private ImageView ivEmpty;

    @Override
    protected void processCilck(int v) {

    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the fragment returns this view and keeps it for the
        // findViewById calls in initView.
        rootAttentionView = inflater.inflate(R.layout.fragment_contact_attention, null);
        return rootAttentionView;
    }

    /**
     * 实例化界面上有ID的UI组件
     */
    @Override
    protected void initView() {
        mPullToRefreshListView = (PullToRefreshListView) rootAttentionView.findViewById(R.id.pr_attention);

        // Both directions stay enabled until the first reply; checkEmpty then narrows this to
        // pull-down only once the server says there are no more pages.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullToRefreshListView.getRefreshableView();

        imgEmpty = (RelativeLayout) rootAttentionView.findViewById(R.id.rl_img_empty);
        ivEmpty = (ImageView)rootAttentionView.findViewById(R.id.img_empty);
        // Loaded with the application context, so the Glide request follows the application
        // lifecycle rather than this fragment's.
        Glide.with(getActivity().getApplicationContext()).load(R.drawable.ic_empty_message).into(ivEmpty);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mActivity = getActivity();
        adapter = new ContactAttentionAdapter(mActivity, userDtos,this);
        mListView.setAdapter(adapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(UserInfoDao.isLogin()){
                    reLoadingData();
                }else{
                    // The gesture has already started the refresh indicator, so it is completed
                    // here before the login dialog opens; otherwise the list would stay in its
                    // refreshing state.
                    mPullToRefreshListView.onRefreshComplete();
                    LoginDialogUtils.showLoginJoinDialog(getActivity(),null);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(UserInfoDao.isLogin()){
                    moreLoadingData();
                }else{
                    // Same as the pull-down branch: stop the indicator, then ask the user to log
                    // in.
                    mPullToRefreshListView.onRefreshComplete();
                    LoginDialogUtils.showLoginJoinDialog(getActivity(),null);
                }
            }
        });
        // Logged-out users get no initial load; the list stays empty until they pull after signing
        // in.
        if(UserInfoDao.isLogin()){
            initLoadingData();
        }else{
            LoginDialogUtils.showLoginJoinDialog(getActivity(),null);
        }


    }

    /**
     * 初始化请求数据
     */
    private void initLoadingData() {
        OnLoading basicOn = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // Uses firstPageNo; pageNo is reset to it with the rows, as a recreated view
                // loads again.
                return ReqUserDao.reqUserILikeList(UserInfoDao.getUserInfoUserId(), firstPageNo);
            }

            @Override
            public void postExecute(boolean isOk, String url, String body) {
                // No onRefreshComplete here, because no pull gesture started this load. A failed
                // request, a non-zero code or null data leaves userDtos and pageNo unchanged.
                if (isOk) {
                    RspParamsBean r = RspUserDao.rspUserILike(body);
                    if (r != null && r.getCode() == 0) {
                        RspUserILikeBean data = (RspUserILikeBean) r.getData();
                        if (null != data) {
                            pageNo = firstPageNo;
                            userDtos.clear();
                            userDtos.addAll(data.getUsers());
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
        // checkEmpty runs before the adapter is notified, so the empty image, pageNo and pull mode
        // already match the new rows. The adapter is only rebuilt if it is null.
        checkEmpty(isMore);
        if(userDtos == null || userDtos.size() == 0){

        }else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ContactAttentionAdapter(mActivity, userDtos, this);
                mListView.setAdapter(adapter);
            }
        }
    }

    /**
     * 下拉刷新的数据加载
     */
    private void reLoadingData() {
        OnLoading basicOn = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // A refresh always restarts paging at page 1; pageNo is reset with the rows, and
                // checkEmpty then moves it to 2 if the server reports more.
                return ReqUserDao.reqUserILikeList(UserInfoDao.getUserInfoUserId(), firstPageNo);
            }

            @Override
            public void postExecute(boolean isOk, String url, String body) {
                // Completed first, so the pull-down indicator ends even when the request fails or
                // the reply is rejected.
                mPullToRefreshListView.onRefreshComplete();
                if (isOk) {
                    RspParamsBean r = RspUserDao.rspUserILike(body);
                    if (r != null && r.getCode() == 0) {
                        RspUserILikeBean data = (RspUserILikeBean) r.getData();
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
        // Unlike initLayout, the adapter is notified even when the refresh returns no rows, so
        // rows that were cleared also disappear from the list.
        if(userDtos == null || userDtos.size() == 0){
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ContactAttentionAdapter(mActivity, userDtos,this);
                mListView.setAdapter(adapter);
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
                // Uses pageNo as advanced by the last checkEmpty, for example 2 after a first load
                // that reported more.
                return ReqUserDao.reqUserILikeList(UserInfoDao.getUserInfoUserId(), pageNo);
            }

            @Override
            public void postExecute(boolean isOk, String url, String body) {
                mPullToRefreshListView.onRefreshComplete();
                if (isOk) {
                    RspParamsBean r = RspUserDao.rspUserILike(body);
                    if (r != null && r.getCode() == 0) {
                        RspUserILikeBean data = (RspUserILikeBean) r.getData();
                        if (null != data) {
                            // Appends without clearing and without resetting pageNo; checkEmpty in
                            // moreLayout advances it again if the server reports more.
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
     * 上拉加载更多的UI填充
     */
    private void moreLayout(boolean isMore) {
        checkEmpty(isMore);
        if(userDtos == null || userDtos.size() == 0){

        }else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ContactAttentionAdapter(mActivity, userDtos,this);
                mListView.setAdapter(adapter);
            }
        }
    }

    /**
     * Shared by all three layout paths after each successful load. When isMore is true, pageNo
     * goes up by one and pull-up stays on. When it is false, only pull-down is allowed, so
     * moreLoadingData cannot be triggered past the last page, and pageNo is left where it is.
     */
    private void checkEmpty(boolean isMore){
        if(userDtos == null || userDtos.size() == 0){
            imgEmpty.setVisibility(View.VISIBLE);
        }else{
            imgEmpty.setVisibility(View.GONE);
        }
        if(isMore){
            pageNo++;
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    /**
     * Public entry for removing rows from outside the load cycle. It removes every row whose
     * getUserId equals picId, notifies the adapter after each removal, and then updates the empty
     * image. It returns at once on an empty list and never changes pageNo.
     */
    public void deleteMyWork(int picId){

        if(userDtos == null || userDtos.size() == 0){
            return;
        }
        if(userDtos != null && userDtos.size() != 0) {
            // Removing through the iterator keeps the loop valid while rows are deleted during
            // iteration.
            for (Iterator it = userDtos.iterator(); it.hasNext();) {
                UserDto userDto = (UserDto) it.next();
                if(userDto!= null && picId == userDto.getUserId()){
                    it.remove();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            if(userDtos != null && userDtos.size() != 0){
                imgEmpty.setVisibility(View.GONE);
            }else{
                imgEmpty.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    protected void initListener() {

    }


    /**
     * Requests for this fragment are built in its own OnLoading callbacks, so this hook returns
     * null.
     */
    @Override
    protected  ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected  void partPostExecute(boolean isOk, String url, String body) {
    }

    @Override
    protected  ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected  void allPostExecute(boolean isOk, String url, String body) {
    }


}
