/*
 * Shows a paged feed of moments in a pull-to-refresh list and plays, muted, the video in the row
 * passed to activeOnScrolled, a callback this fragment hands to a ListCalculator together with its
 * inner ListView. Four loaders (getData, refreshData, getMoreData and getDataTitleRefresh) request
 * a page through LoadingUtils with the stored pageNo and startId. They rewrite or extend the one
 * dataList that backs the adapter and switch the pull mode by the reply's isMore flag. Three of
 * them then post a message to the handler, which refreshes the adapter and installs a scroll
 * listener that forwards scroll states to the static calculator. Hiding the fragment, pausing,
 * stopping and destroying release the tracked players and drop the calculator, so scrolling no
 * longer starts playback.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.DynamicAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean.DataList;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.CallBack;
import com.mirivex.app.xiaoyang.listener.ListCalculator;
import com.mirivex.app.xiaoyang.listener.ListViewGetter;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.FansMusican_fragmentdynamic_Dialog;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

/**
 * Acts as its own pull listener through OnRefreshListener2 and as the CallBack given to
 * ListCalculator. Playback state lives in the fields videoView and videoViewRelease and in the
 * static calculator.
 */
public class MainDynamicFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, CallBack {
    private View view;
    private TextView tv_fansmusicandynamic_fragment;
    private PullToRefreshListView pull_listView;
    private DynamicAdapter dynamicAdapter;
    private FansMusican_fragmentdynamic_Dialog dialog;
    private ListView listView;
    private boolean isFirstVisible;
    private boolean isPrepared;//通过标识判断是否显示给布局
    /**
     * Cursor sent with every request. It is taken from each successful reply's getStartId and set
     * back to 0 only by getDataTitleRefresh.
     */
    private int startId = 0;
    /**
     * Last page held in dataList. Full reloads reset it to 1. getMoreData asks for pageNo + 1 but
     * stores the new number only when the reply says more pages follow.
     */
    private int pageNo = 1;
    private RelativeLayout rl_empty_dynamic_fragment;
    private RelativeLayout rlDoubleLoad;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        //给Fragment设置是否是屏幕的可见状态
        isFirstVisible = true;
        // With a null root the view is not attached here, and the root layout's layout attributes
        // have no parent to apply to.
        view = inflater.inflate(R.layout.fragment_dynamic, null);

        isPrepared = true;//指示可见状态的值设置为true
        return view;
    }

    @Override
    protected void initView() {
        pull_listView = (PullToRefreshListView) view.findViewById(R.id.pull_lv_dynamic_fragment);
        // The inner ListView is what the scroll listeners, the calculator's ListViewGetter and the
        // position checks use, not the pull-to-refresh wrapper.
        listView = pull_listView.getRefreshableView();
        rl_empty_dynamic_fragment = (RelativeLayout) view.findViewById(R.id.rl_empty_dynamic_fragment);
        tv_fansmusicandynamic_fragment = (TextView) view.findViewById(R.id.tv_fansmusicandynamic_fragment);
        rlDoubleLoad = (RelativeLayout) view.findViewById(R.id.rl_double_load);
    }

    /**
     * view——条目的view
     * position——正在被激活的条目位置
     * 在这个方法中判断当前位置的条目是哪种类型，为当前的VideoView赋值
     * 判断当前是不是又播放器
     * 如果是进行播放*/
    @Override
    public void activeOnScrolled(android.view.View view, int position) {
      // Shifts the list position down by one to index dataList: position 3 reads dataList item 2,
      // and position 0 stays 0. After any load-more a negative position is clamped to 0; before
      // one, a negative position passes through unchanged.
      if(isLoadMore){
          if(position>0){
              position--;
          }else {
              position=0;
          }
      }else {
          if(position>0){
              position--;
          }
      }
        // Only types 1, 3 and 6 pick a player: unforwarded rows use videView_dynamicitem1 and
        // forwarded rows use videView_dynamicitem3. For any other type no branch matches, so
        // videoView keeps its previous value.
        if (dataList != null && dataList.size() > 0) {
            if (dataList.get(position).getType() == 1 && !dataList.get(position).getIsForward()) {
                videoView = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem1);
            } else if (dataList.get(position).getType() == 3 && !dataList.get(position).getIsForward()) {
                videoView = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem1);
            } else if (dataList.get(position).getType() == 6 && !dataList.get(position).getIsForward()) {
                videoView = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem1);
            } else if (dataList.get(position).getType() == 1 && dataList.get(position).getIsForward()) {
                videoView = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem3);
            } else if (dataList.get(position).getType() == 3 && dataList.get(position).getIsForward()) {
                videoView = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem3);
            } else if (dataList.get(position).getType() == 6 && dataList.get(position).getIsForward()) {
                videoView = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem3);
            }
            if (videoView != null) {
                // The player is prepared only when the row's entity carries a video source; it is
                // made visible, given that source, muted and started, in that order.
                if (dataList.get(position).getEntity().getVideo() != null && dataList.get(position).getEntity().getVideo().getVideo() != null) {
                    if (videoView != null) {
                        videoView.setVisibility(View.VISIBLE);
                    }
                    if (videoView != null) {
                        videoView.setUp(dataList.get(position).getEntity().getVideo().getVideo());
                    }
                    if (videoView != null) {
                        videoView.setMute(true);
                    }
                    if (videoView != null) {
                        videoView.play();
                    }
                    if (videoView != null) {
                        // The listener reads the videoView field when the status fires, so it
                        // releases whatever view the field holds at that moment, which after
                        // further scrolling can be the player of another row.
                        videoView.setPlayListener(new PlayListener() {
                            @Override
                            public void onEvent(int code, Integer... p) {

                            }

                            @Override
                            public void onMode(int mode) {

                            }

                            @Override
                            public void onStatus(int status) {
                                // 播放完成后释放播放器
                                if (status == 5) {
                                    if (videoView != null) {
                                        videoView.release();
                                    }

                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Player most recently started by activeOnScrolled. It is released again on pause, stop,
     * destroy, on hiding while playing and by the back-key handler.
     */
    DemoQSVideoView videoView;
    /**
     * Player looked up by the latest deactivate call, or null when that row's type has no player.
     */
    DemoQSVideoView videoViewRelease;

    /**
     * view——条目的view
     * position——正在被激活的条目位置
     * 在这个方法中判断当前位置的条目是哪种类型，为当前的VideoView赋值
     * 判断当前是不是又播放器
     * 如果是就消失播放器*/
    @Override
    public void deactivate(View view, int position) {
        // Uses the same position shift as activeOnScrolled, so both callbacks resolve a given row
        // to the same dataList item.
        if (isLoadMore) {
            if (position > 0) {
                position--;
            } else {
                position = 0;
            }
        } else {
            if (position > 0) {
                position--;
            }
        }
        if (dataList != null && dataList.size() > 0) {
            if (dataList.get(position).getType() == 1 && !dataList.get(position).getIsForward()) {
                videoViewRelease = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem1);
            } else if (dataList.get(position).getType() == 3 && !dataList.get(position).getIsForward()) {
                videoViewRelease = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem1);
            } else if (dataList.get(position).getType() == 6 && !dataList.get(position).getIsForward()) {
                videoViewRelease = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem1);
            } else if (dataList.get(position).getType() == 1 && dataList.get(position).getIsForward()) {
                videoViewRelease = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem3);
            } else if (dataList.get(position).getType() == 3 && dataList.get(position).getIsForward()) {
                videoViewRelease = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem3);
            } else if (dataList.get(position).getType() == 6 && dataList.get(position).getIsForward()) {
                videoViewRelease = (DemoQSVideoView) view.findViewById(R.id.videView_dynamicitem3);
            } else {
                videoViewRelease = null;
            }
            // Only a visible player is released, and through releaseInThread. For other types,
            // nothing is released.
            if (videoViewRelease != null && videoViewRelease.getVisibility() == View.VISIBLE) {
                if (videoViewRelease != null) {
                    videoViewRelease.releaseInThread();
                }
            }
        }
    }


    @Override
    protected void onFragmentFirstVisible() {
        // Wraps listView in a ListViewGetter and passes this fragment as the CallBack. The result
        // goes into the static calculator that the scroll listeners read.
        super.onFragmentFirstVisible();
        //fragment第一次可见的时候调用，之后就不再调用
        calculator = new ListCalculator(new ListViewGetter(listView), MainDynamicFragment.this);
    }

    //只有fragment发生最上层试图变化的时候才会调用
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible builds a fresh calculator. Becoming hidden clears it, so the scroll
        // listeners stop forwarding, and releases either player only if it is playing at that
        // moment.
        if (isVisible) {
            calculator = new ListCalculator(new ListViewGetter(listView), MainDynamicFragment.this);
        } else {
            calculator = null;
            if (videoView != null && videoView.isPlaying()) {
                videoView.release();
            }
            if (videoViewRelease != null && videoViewRelease.isPlaying()) {
                videoViewRelease.release();
            }
        }
    }

    @Override
    public void activeOnScrolling(View view, int position) {
    }

    @Override
    protected void initData() {
        // The adapter is given the dataList field; every loader later clears or appends to that
        // same list before refreshing the adapter.
        dynamicAdapter = new DynamicAdapter(getActivity(), dataList);
        if (pull_listView != null) {
            pull_listView.setAdapter(dynamicAdapter);
        }
        getData();
    }

    @Override
    protected void initListener() {
        // BOTH allows pull-down refresh and pull-up paging at the start. Each successful full load
        // then narrows it to PULL_FROM_START when the reply reports no more pages.
        pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
        pull_listView.setOnRefreshListener(this);
        tv_fansmusicandynamic_fragment.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.tv_fansmusicandynamic_fragment:
                // Each click builds a new dialog that a touch outside does not cancel. Closing it
                // dismisses it and reloads page 1 through getData. The other two actions ask the
                // dialog for a new set of users, one of them after a success toast.
                dialog = new FansMusican_fragmentdynamic_Dialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnFansMusicanListener(new FansMusican_fragmentdynamic_Dialog.OnFansMusicanListener() {
                    @Override
                    public void onCloseDialog() {
                        dialog.dismiss();
                        getData();

                    }

                    @Override
                    public void onChangeOtherMusican() {
                        dialog.getHotUser();

                    }

                    @Override
                    public void onFansAllMusican() {
                        ToastUtils.showMToast(getActivity(), "关注成功");
                        dialog.getHotUser();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Returns no request; this fragment loads through its own LoadingUtils.loading calls instead.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg, String response) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg, String response) {

    }


    private final int firstPageNo = 1;//首次加载的时候页码一定要是first
    /**
     * Whether the server has pages beyond those loaded. Each successful reply sets it, and
     * onPullUpToRefresh reads it to choose between paging and just ending the pull.
     */
    private boolean isMore = false;
    /**
     * The single list behind the adapter and behind the player lookups in activeOnScrolled and
     * deactivate. It is also the object every handler message carries.
     */
    private List<DataList> dataList = new ArrayList<>();
    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. All three cases repeat the same steps: create the adapter if it does not exist
     * yet, otherwise notify it, then replace the list's scroll listener.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 666://第一次加载
                    // This local shadows the field, but msg.obj is the field's list anyway,
                    // because every sender posts dataList.
                    List<DataList> dataList = (List<DataList>) msg.obj;
                    if (dynamicAdapter == null) {
                        dynamicAdapter = new DynamicAdapter(getActivity(), dataList);
                        if (pull_listView != null) {
                            pull_listView.setAdapter(dynamicAdapter);
                        }
                    } else {
                        dynamicAdapter.notifyDataSetChanged();
                    }
                    if (listView != null) {
                        // Each new listener starts with newState 0, the value of
                        // SCROLL_STATE_IDLE. onScroll passes the last seen state to
                        // calculator.onScrolling, and reaching idle calls
                        // calculator.onScrolled(300). Both calls are skipped while calculator is
                        // null.
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                            int newState = 0;

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                newState = scrollState;
                                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                    if (calculator != null) {
                                        calculator.onScrolled(300);
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                if (calculator != null) {
                                    calculator.onScrolling(newState);
                                }
                            }
                        });
                    }
                    break;
                // Sent by refreshData and handled exactly like 666.
                case 888://下拉刷新
                    List<DataList> datalist = (List<DataList>) msg.obj;
                    if (dynamicAdapter == null) {
                        dynamicAdapter = new DynamicAdapter(getActivity(), datalist);
                        if (pull_listView != null) {
                            pull_listView.setAdapter(dynamicAdapter);
                        }
                    } else {
                        dynamicAdapter.notifyDataSetChanged();
                    }
                    if (listView != null) {
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                            int newState = 0;

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                newState = scrollState;
                                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                    if (calculator != null) {
                                        calculator.onScrolled(300);
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                if (calculator != null) {
                                    calculator.onScrolling(newState);
                                }
                            }
                        });
                    }
                    break;
                // Sent by getMoreData after a page is appended and handled the same way.
                case 999://上拉刷新
                    List<DataList> dataListzjy = (List<DataList>) msg.obj;
                    if (dynamicAdapter == null) {
                        dynamicAdapter = new DynamicAdapter(getActivity(), dataListzjy);
                        if (pull_listView != null) {
                            pull_listView.setAdapter(dynamicAdapter);
                        }
                    } else {
                        dynamicAdapter.notifyDataSetChanged();
                    }
                    if (listView != null) {
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                            int newState = 0;

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                newState = scrollState;
                                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                    if (calculator != null) {
                                        calculator.onScrolled(300);
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                if (calculator != null) {
                                    calculator.onScrolling(newState);
                                }
                            }
                        });
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Full reload of page 1 with the current startId, which is not reset here. A code-0 reply
     * replaces dataList, sets pageNo to 1 and startId from the reply, switches between the list
     * and the empty view, and posts 666. Codes -1, -2 and -3 show a toast. A failed call or any
     * other code only closes the loading dialog.
     */
    public void getData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqMomentList(UserInfoDao.getUserInfoSid(), 1, startId);

            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String resultString) {
                // The loading dialog is closed before the result is checked, so it also closes on
                // failure.
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspMomentList(resultString);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspMomentListBean data = (RspMomentListBean) rspParamsBean.getData();
                        isMore = data.isMore();//判断是否需要上拉加载
                        pageNo = 1;
                        dataList.clear();
                        dataList.addAll(data.getData());
                        startId = data.getStartId();
                        // The size decides between the list, with its pull mode chosen by isMore,
                        // and the empty view.
                        if (dataList != null && dataList.size() > 0) {
                            if (rl_empty_dynamic_fragment != null) {
                                rl_empty_dynamic_fragment.setVisibility(View.GONE);
                            }
                            if (pull_listView != null) {
                                pull_listView.setVisibility(View.VISIBLE);
                                pull_listView.onRefreshComplete();
                            }
                            if (isMore) {
                                if (pull_listView != null) {
                                    pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                if (pull_listView != null) {
                                    pull_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }
                        } else {
                            if (rl_empty_dynamic_fragment != null) {
                                rl_empty_dynamic_fragment.setVisibility(View.VISIBLE);
                            }
                            if (pull_listView != null) {
                                pull_listView.setVisibility(View.GONE);
                            }

                        }
                        // Posted even for an empty page, so the adapter is still refreshed and the
                        // scroll listener installed.
                        Message msg = new Message();
                        msg.what = 666;
                        msg.obj = dataList;
                        handler.sendMessage(msg);

                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(getActivity(), "页码不能为空");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(getActivity(), "页码必须大于0");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(getActivity(), "startId不能为空");
                    }
                }
            }
        });

    }

    /**
     * Set true by every getMoreData reply, whether it succeeds or not, and never set back to false
     * in this class. It changes how activeOnScrolled and deactivate treat a negative position.
     */
    private boolean isLoadMore = false;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // isMore holds the value from the last successful reply of any loader.
        if (isMore) {
            getMoreData();//加载更多的请求
        } else {
            if (pull_listView != null) {
                pull_listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull_listView.onRefreshComplete();
                    }
                }, 1000);
                //没有更多了，一秒钟后结束上拉刷新
            }
        }
    }

    /**
     * Requests the page after pageNo with the current startId and appends its rows to dataList.
     * Example: with pageNo 1 it asks for page 2. If the reply's isMore is true, pageNo becomes 2
     * and the next call asks for page 3. If it is false, pageNo stays 1 and onPullUpToRefresh
     * stops asking until a reload sets isMore again.
     */
    private void getMoreData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqMomentList(UserInfoDao.getUserInfoSid(), pageNo + 1, startId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String resultString) {
                isLoadMore = true;
                if (pull_listView != null) {
                    // The pull indicator ends before the result is read, so it also stops on
                    // failure.
                    pull_listView.onRefreshComplete();
                }
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspMomentList(resultString);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspMomentListBean data = (RspMomentListBean) rspParamsBean.getData();
                        isMore = data.isMore();
                        List<DataList> datalist = data.getData();
                        startId = data.getStartId();
                        // New rows go after the existing ones, so positions already shown keep
                        // their items; the reply's startId is what the next request sends.
                        dataList.addAll(datalist);
                        if (isMore) {
                            pageNo = pageNo + 1;
                        }
                        Message msg = new Message();
                        msg.what = 999;
                        msg.obj = dataList;
                        handler.sendMessage(msg);
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(getActivity(), "页码不能为空");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(getActivity(), "页码必须大于0");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(getActivity(), "startId不能为空");
                    }
                } else {
                    // Of the four loaders, only this one shows errorMsg when the call itself
                    // fails.
                    ToastUtils.showMToast(getActivity(), errorMsg);
                }
            }
        });

    }


    /**
     * Serves pull-down refresh and the first-visible resume path. It ends the pull indicator,
     * marks the fragment as user-visible on success, replaces dataList when the reply carries
     * rows, and posts 888.
     */
    private void refreshData() {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // pageNo is reset to 1 only with the rows of a successful reply. Unlike
                // getDataTitleRefresh, startId is not reset, and the value from the last response
                // is sent.
                return ReqUserDao.reqMomentList(UserInfoDao.getUserInfoSid(), 1, startId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String resultString) {
                if (pull_listView != null) {
                    pull_listView.onRefreshComplete();
                }
                if (isSuccess) {
                    if (MainDynamicFragment.this != null) {
                        // Runs for every successful call, before the reply code is checked.
                        MainDynamicFragment.this.setUserVisibleHint(true);
                    }
                    RspParamsBean rspParamsBean = RspUserDao.rspMomentList(resultString);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspMomentListBean data = (RspMomentListBean) rspParamsBean.getData();
                        isMore = data.isMore();
                        List<DataList> dataListzjy = data.getData();
                        // A null item list leaves the current items in place. Only the empty view
                        // and the pull mode are updated here, not the list visibility.
                        if (dataListzjy != null) {
                            pageNo = 1;//首次加载与下拉刷新页码设置为1
                            dataList.clear();
                            dataList.addAll(dataListzjy);
                        }
                        startId = data.getStartId();
                        if (dataList != null && dataList.size() > 0) {
                            if (rl_empty_dynamic_fragment != null) {
                                rl_empty_dynamic_fragment.setVisibility(View.GONE);
                            }
                            if (pull_listView != null) {
                                pull_listView.setMode(isMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            if (rl_empty_dynamic_fragment != null) {
                                rl_empty_dynamic_fragment.setVisibility(View.VISIBLE);
                            }
                        }
                        // Posted even when the empty view is shown.
                        Message msg = new Message();
                        msg.what = 888;
                        msg.obj = dataList;
                        handler.sendMessage(msg);

                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(getActivity(), "页码不能为空");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(getActivity(), "页码必须大于0");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(getActivity(), "startId不能为空");
                    }
                }
            }
        });

    }

    /**
     * Smoothly scrolls the inner ListView to position 0.
     */
    public void setTop() {
        if (pull_listView != null) {
            pull_listView.getRefreshableView().smoothScrollToPosition(0);
        }

    }

    /**
     * Static, so every instance of this fragment shares one calculator. Any instance that pauses,
     * stops, hides or is destroyed clears it for all of them, and the scroll listeners skip their
     * calls while it is null.
     */
    public static ListCalculator calculator;

    /**
     * Reload that starts again from startId 0 and shows rlDoubleLoad while the request runs.
     * Unlike the other loaders it updates the adapter directly instead of posting a handler
     * message. It therefore keeps whatever scroll listener the list already has and does not call
     * onRefreshComplete.
     */
    public void getDataTitleRefresh() {
        if (rlDoubleLoad != null) {
            rlDoubleLoad.setVisibility(View.VISIBLE);
        }
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // startId is reset when the request is built, so the reset holds even if the call
                // then fails.
                startId = 0;
                return ReqUserDao.reqMomentList(UserInfoDao.getUserInfoSid(), 1, startId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String resultString) {
                // Hidden whatever the outcome of the call.
                if (rlDoubleLoad != null) {
                    rlDoubleLoad.setVisibility(View.GONE);
                }
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspMomentList(resultString);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspMomentListBean data = (RspMomentListBean) rspParamsBean.getData();
                        isMore = data.isMore();//判断是否需要上拉加载
                        pageNo = 1;
                        dataList.clear();
                        dataList.addAll(data.getData());
                        startId = data.getStartId();
                        if (dataList != null && dataList.size() > 0) {
                            if (rl_empty_dynamic_fragment != null) {
                                rl_empty_dynamic_fragment.setVisibility(View.GONE);
                            }
                            if (pull_listView != null) {
                                pull_listView.setVisibility(View.VISIBLE);

                            }
                            if (isMore) {
                                if (pull_listView != null) {
                                    pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                if (pull_listView != null) {
                                    pull_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }
                        } else {
                            if (rl_empty_dynamic_fragment != null) {
                                rl_empty_dynamic_fragment.setVisibility(View.VISIBLE);
                            }
                            if (pull_listView != null) {
                                pull_listView.setVisibility(View.GONE);
                            }

                        }
                        if (dynamicAdapter == null) {
                            dynamicAdapter = new DynamicAdapter(getActivity(), dataList);
                            if (pull_listView != null) {
                                pull_listView.setAdapter(dynamicAdapter);
                            }
                        } else {
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(getActivity(), "页码不能为空");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(getActivity(), "页码必须大于0");
                    } else if (rspParamsBean != null && rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(getActivity(), "startId不能为空");
                    }
                }
            }
        });

    }

    /**
     * True only when the inner list's first visible position is 0; false also when pull_listView
     * is null.
     */
    public boolean getTopPosition() {
        if (pull_listView != null && pull_listView.getRefreshableView().getFirstVisiblePosition() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFragmentFirstVisible comes from BaseFragment. When it returns true, the feed reloads
        // through refreshData, which sends the stored startId rather than 0.
        if (isFragmentFirstVisible()) {
            refreshData();
        }
        if (pull_listView != null) {
            pull_listView.getRefreshableView().isStackFromBottom();
        }
    }

    /**
     * 获取焦点
     */
    private void getFocus() {
        // The root view must be focusable in touch mode and hold focus for its OnKeyListener to
        // receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled: visible players are released and
                // returning true consumes the event. The key press itself and every other key
                // return false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("qwer", "点了返回了");
                    if (videoViewRelease != null && videoViewRelease.getVisibility() == View.VISIBLE) {
                        if (videoViewRelease != null) {
                            videoViewRelease.release();
                        }
                    }
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        if (videoView != null) {
                            videoView.release();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only onDestroy tells the adapter to clean up. Releasing the players and clearing the
        // static calculator repeat what onPause and onStop already do.
        if (dynamicAdapter != null) {
            dynamicAdapter.onDestory();
        }

        if (videoView != null) {
            videoView.release();
        }
        if (videoViewRelease != null) {
            videoViewRelease.release();
        }
        calculator = null;
        if (MainDynamicFragment.this != null) {
            MainDynamicFragment.this.setUserVisibleHint(false);
        }
    }

    @Override
    public void onStop() {
        // Repeats the teardown of onPause.
        super.onStop();
        if (videoView != null) {
            videoView.release();
        }
        if (videoViewRelease != null) {
            videoViewRelease.release();
        }
        calculator = null;
        if (MainDynamicFragment.this != null) {
            MainDynamicFragment.this.setUserVisibleHint(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback ends whenever the fragment pauses. Both tracked players are released whether or
        // not they are playing, the shared calculator is cleared so scrolling starts nothing, and
        // the visible hint is set to false.
        if (videoView != null) {
            videoView.release();
        }
        if (videoViewRelease != null) {
            videoViewRelease.release();
        }
        calculator = null;
        if (MainDynamicFragment.this != null) {
            MainDynamicFragment.this.setUserVisibleHint(false);
        }
    }
}
