/*
 * Shows the user's collected works in a pull-to-refresh list, loaded page by page from the server
 * when logged in and from a local store otherwise. Resuming or calling refresh loads page one
 * again. Pull-down reloads page one in place, and pull-up appends the page held in pageNo. After
 * each server load, checkEmpty advances pageNo, picks the pull mode and toggles the empty image.
 * mWorkBean is the shared list that the adapter, taps, long presses and removals all index by
 * position; a tap fetches fresh details and opens the audio player, and a long press offers to
 * cancel the collection.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.adapter.CollectWorkAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksCancleCollectBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksMyZanWorksBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CollectWorkItemView;

import java.util.ArrayList;
import java.util.List;

public class CollectWorkFragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    /**
     * Rows currently shown; taps, long presses and removals all index into it by position, so its
     * order must match the list's rows.
     */
    private List<WorksDto> mWorkBean;
    private CollectWorkAdapter mAdapter;
    /**
     * Page number the next pull-up asks for; set back to 1 after a first-page load and raised by
     * one in checkEmpty whenever the server reports more pages.
     */
    private int pageNo = 1;
    private final int firstPageNo = 1;
    private ImageView imgCollectEmpty;
    /**
     * Flag from the last successful server load telling whether another page exists; checkEmpty
     * reads it to choose the pull mode.
     */
    private boolean more;


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_collect_work, null);
        return view;

    }

    @Override
    protected void initView() {

        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.rl_collect_work);
        mListView = pullToRefreshListView.getRefreshableView();
        imgCollectEmpty = (ImageView) rootView.findViewById(R.id.img_collect_work_empty);
        // Glide is given the application context, so this image request follows the application's
        // lifecycle rather than this fragment's.
        Glide.with(getActivity().getApplicationContext())
                .load(R.drawable.collect_empty_bg)
                .into(imgCollectEmpty);
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The code treats list positions as one past the matching index in
                        // mWorkBean, so one is taken off first; returning true consumes the long
                        // press.
                        delete(position - 1);
                        return true;
                    }
                }
        );
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same one-off shift as the long press before the tapped work is looked up.
                checkWork(position - 1);
            }
        });

        // Both pull directions start enabled; checkEmpty later narrows this to pull-down only, or
        // disables pulling, once data arrives.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reLoadingData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreLoadingData();
            }
        });
        //listView滑动监听
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Any change in scroll state hides a cancel-collect overlay left open on a row; only
            // rows currently attached as children are checked, and rows without the collect_item
            // view are skipped.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                int count = mListView.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = mListView.getChildAt(j);//获得可见Item的布局
                    CollectWorkItemView mCollectWorkItemView = (CollectWorkItemView) view.findViewById(R.id.collect_item);
                    if (mCollectWorkItemView != null) {
                        if (mCollectWorkItemView.isCancleCollectShowing()) {
                            mCollectWorkItemView.dismissCancleCollect();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String msg, String rspJson) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String msg, String rspJson) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded each time the fragment comes back: server
        // page one when logged in, the stored collection otherwise.
        if (UserInfoDao.isLogin()) {
            initLoadingData();
        } else {
            initDataFromCache();
        }
    }

    //联网请求数据我喜欢的
    private void initLoadingData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // This load always asks for the first page; pageNo is reset to it on success.
                return ReqWorksDao.reqWorksMyZanWorks(UserInfoDao.getUserInfoSid(), firstPageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String url, String rspJson) {

                if (isSuccess) {
                    // A failed request, an unparsed reply or a nonzero code leaves the current
                    // list, page and view untouched.
                    RspParamsBean rspParamsBean = RspWorksDao.rspWorksMyZanWorks(rspJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspWorksMyZanWorksBean rspWorksMyZanWorksBean = (RspWorksMyZanWorksBean) rspParamsBean.getData();
                        if (rspWorksMyZanWorksBean != null) {
                            pageNo = firstPageNo;
                            // Replaces the list object outright, so initLayoutData then builds and
                            // attaches a new adapter around it.
                            CollectWorkFragment.this.mWorkBean = rspWorksMyZanWorksBean.getData();
                            more = rspWorksMyZanWorksBean.isMore();
                            initLayoutData();
                        }
                    }
                }
            }


        });
    }

    private void initLayoutData() {
        // checkEmpty runs before the null check, so the pull mode and the empty image update even
        // when no rows came back.
        checkEmpty(more);
        if (mWorkBean == null) {
            return;
        }
        mAdapter = new CollectWorkAdapter(activity, mWorkBean);

        if (mListView != null && mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    private void reLoadingData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // pageNo is reset only with a successful reply, and checkEmpty then moves it to 2 if
                // more pages remain.
                return ReqWorksDao.reqWorksMyZanWorks(UserInfoDao.getUserInfoSid(), firstPageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String url, String rspJson) {

                // The refresh spinner is stopped before the result is checked, so it also ends on
                // failure; once onDestroy has nulled the view this step is skipped.
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspWorksDao.rspWorksMyZanWorks(rspJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspWorksMyZanWorksBean rspWorksMyZanWorksBean = (RspWorksMyZanWorksBean) rspParamsBean.getData();
                        if (rspWorksMyZanWorksBean != null) {
                            // The list is cleared and refilled in place, so reLayoutData can just
                            // notify an adapter that already exists.
                            if (mWorkBean == null) {
                                mWorkBean = new ArrayList<>();
                            }
                            pageNo = firstPageNo;
                            mWorkBean.clear();
                            mWorkBean.addAll(rspWorksMyZanWorksBean.getData());
                            more = rspWorksMyZanWorksBean.isMore();
                            reLayoutData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds and attaches an adapter only when none exists yet, for example when no earlier load
     * succeeded.
     */
    private void reLayoutData() {
        checkEmpty(more);
        if (mWorkBean == null) {

            return;
        }
        if (mAdapter == null) {
            mAdapter = new CollectWorkAdapter(activity, mWorkBean);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void moreLoadingData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // pageNo was already raised by checkEmpty past the last loaded page. Example: page
                // one returns more=true, pageNo becomes 2, so this pull-up fetches page 2.
                return ReqWorksDao.reqWorksMyZanWorks(UserInfoDao.getUserInfoSid(), pageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String url, String rspJson) {
                // A reply arriving after onDestroy finds the view nulled and is dropped without
                // touching the list.
                if (pullToRefreshListView == null) {
                    return;
                }
                pullToRefreshListView.onRefreshComplete();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspWorksDao.rspWorksMyZanWorks(rspJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspWorksMyZanWorksBean rspWorksMyZanWorksBean = (RspWorksMyZanWorksBean) rspParamsBean.getData();
                        if (rspWorksMyZanWorksBean != null) {
                            if (CollectWorkFragment.this.mWorkBean == null) {
                                CollectWorkFragment.this.mWorkBean = new ArrayList<>();
                            }
                            // The new page is appended after the existing rows, so earlier rows
                            // keep their positions.
                            CollectWorkFragment.this.mWorkBean.addAll(rspWorksMyZanWorksBean.getData());
                            more = rspWorksMyZanWorksBean.isMore();

                            moreLayoutData();
                        }
                    }
                }
            }
        });
    }

    private void moreLayoutData() {
        checkEmpty(more);
        // Unlike reLayoutData, an empty list also stops here, so no adapter is built when nothing
        // has been loaded.
        if (mWorkBean == null || mWorkBean.size() == 0) {

            return;
        }
        if (mAdapter == null) {
            mAdapter = new CollectWorkAdapter(activity, mWorkBean);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For a logged-in user, more=true raises pageNo and keeps both pulls, while more=false leaves
     * pageNo alone and allows only pull-down; a logged-out user gets no pulling. Traced: pageNo 1
     * with more=true becomes 2, and a later page 2 with more=false keeps pageNo at 2 and turns
     * pull-up off.
     */
    private void checkEmpty(boolean more) {
        if (UserInfoDao.isLogin()) {
            if (more) {
                pageNo++;
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        } else {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        // The empty image follows mWorkBean alone: shown when the list is null or has no rows,
        // hidden otherwise.
        if (imgCollectEmpty != null) {
            if (mWorkBean == null || mWorkBean.size() == 0) {
                imgCollectEmpty.setVisibility(View.VISIBLE);
            } else {
                imgCollectEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when not logged in: the stored collection is shown without paging, pulling is disabled,
     * and a new adapter is always built and attached, even for a null or empty list.
     */
    private void initDataFromCache() {
        mWorkBean = CollectWorksDao.getMyAllCollectWorks();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (mWorkBean == null || mWorkBean.size() == 0) {
            imgCollectEmpty.setVisibility(View.VISIBLE);
        } else {
            imgCollectEmpty.setVisibility(View.GONE);
        }
        mAdapter = new CollectWorkAdapter(activity, mWorkBean);
        mListView.setAdapter(mAdapter);
    }

    private void delete(final int position) {
        // The title starts empty and is only appended to, so a null entry gives a dialog with no
        // message text.
        String title = "";
        WorksDto workBean = mWorkBean.get(position);
        if (workBean != null) {
            title += workBean.getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.lyric_collect_cancle_title));
        builder.setMessage(title);

        // The confirm button reads the entry again when pressed and cancels it only if it is
        // non-null; the other button just closes the dialog.
        builder.setPositiveButton(getString(R.string.collect_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                WorksDto workBean = mWorkBean.get(position);
                int id = 0;
                if (workBean != null) {
                    id = workBean.getWorksId();
                    deleteNet(id, position);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.collect_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.create().show();
    }

    private void deleteNet(final int id, final int position) {
        // Logged-in users cancel through the server, and the row leaves the list only on code 0;
        // otherwise the work is removed from the local store and from the list at once.
        if (UserInfoDao.isLogin()) {
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    return ReqWorksDao.reqWorksCancleCollect(UserInfoDao.getUserInfoSid(), id);
                }

                @Override
                public void postExecute(boolean isSuccess, String msg, String rspJson) {
                    if (isSuccess) {
                        RspParamsBean rspParamsBean = RspWorksDao.rspWorksCancleCollect(rspJson);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            RspWorksCancleCollectBean rspWorksMyZanWorksBean = (RspWorksCancleCollectBean) rspParamsBean.getData();
                            ToastUtils.showMToast(activity, "取消收藏成功");
                            mWorkBean.remove(position);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            // Other screens learn of the change by broadcast. The works ID, like
                            // flag and like count are attached only when the reply carried data;
                            // otherwise the broadcast goes out with no extras.
                            Intent intentChange = new Intent(new Intent("MainFindFragmentWorkListContentChange"));
                            Bundle bundle = new Bundle();
                            if (rspWorksMyZanWorksBean != null) {
                                bundle.putInt("worksID", id);
                                bundle.putBoolean("flag", rspWorksMyZanWorksBean.isLike());
                                bundle.putInt("likeCount", rspWorksMyZanWorksBean.getLikeCount());
                                intentChange.putExtras(bundle);
                            }
                            getActivity().sendBroadcast(intentChange);
                        }
                    } else {
                        // Only a failed request shows a message; a reply with a nonzero code shows
                        // nothing and changes nothing.
                        ToastUtils.showMToast(activity, msg);
                    }
                }
            });
        } else {
            CollectWorksDao.removeMyCollectWork(id);
            ToastUtils.showMToast(activity, "取消点赞成功");
            mWorkBean.remove(position);
            deleteCacheLayout();
        }
    }

    /**
     * Refreshes the view after a local removal. The empty image tracks whether rows remain, and a
     * new adapter is created only when rows remain and no adapter exists yet.
     */
    private void deleteCacheLayout() {

        if (mWorkBean == null || mWorkBean.size() == 0) {
            imgCollectEmpty.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            imgCollectEmpty.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new CollectWorkAdapter(activity, mWorkBean);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    protected void processCilck(int i) {

    }

    /**
     * Public entry doing the same load as onResume: server page one when logged in, the stored
     * collection otherwise.
     */
    public void refresh() {
        if (UserInfoDao.isLogin()) {
            initLoadingData();
        } else {
            initDataFromCache();
        }
    }

    /**
     * Stops without a request when the list is empty, the entry is null, or its ID is zero or
     * negative. A logged-out user sends an empty sid.
     */
    private void checkWork(final int position) {
        Integer id = null;
        WorksDto workBean;
        if (mWorkBean != null && mWorkBean.size() > 0) {
            workBean = mWorkBean.get(position);
            if (workBean != null) {
                id = workBean.getWorksId();
            }
        }
        if (id == null || id <= 0) {
            return;
        }
        final int worksID = id;
        String sidNet = "";
        if (UserInfoDao.isLogin()) {
            sidNet = UserInfoDao.getUserInfoSid();
        }
        final String finalSidNet = sidNet;
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksInfo(worksID, finalSidNet);
            }

            @Override
            public void postExecute(boolean isSuccess, String url, String rspJson) {

                // A failed request is only logged, and the reply is still parsed; a null bean, or
                // a code other than 0, -1, -2 or -3, ends without action.
                if (!isSuccess) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspWorksDao.getWorksInfo(rspJson);
                if (rspParamsBean != null) {
                    // Code 0 opens the player. Codes -1 and -2 both report a missing work and -3 a
                    // private one; each of these offers to drop the work from the collection.
                    if (rspParamsBean.getCode() == 0) {
                        RspWorksInfo rspWorksInfo = (RspWorksInfo) rspParamsBean.getData();
                        if (rspWorksInfo != null && rspWorksInfo.getData() != null) {
                            // The fresh details overwrite the stored copy when they carry a
                            // positive ID; the player opens with them whether or not that update
                            // happened.
                            if (rspWorksInfo.getData().getWorksId() > 0) {
                                CollectWorksDao.updateMyCollectWork(rspWorksInfo.getData(), rspWorksInfo.getData().getWorksId());
                            }
                            gotoPlay(rspWorksInfo.getData(), position);

                        }
                    } else if (rspParamsBean.getCode() == -1) {
                        showDialog("作品不存在", worksID, position);
                    } else if (rspParamsBean.getCode() == -2) {
                        showDialog("作品不存在", worksID, position);
                    } else if (rspParamsBean.getCode() == -3) {
                        showDialog("作者将作品设为私有，不能被收藏", worksID, position);
                    }
                }

            }
        });
    }

    /**
     * Offers a single button, which removes the work from the local store and from mWorkBean by
     * position, with no server call even for a logged-in user.
     */
    private void showDialog(String message, final int id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("是否取消收藏");
        builder.setMessage(message + "\n" + "是否取消收藏");
        builder.setNegativeButton("取消收藏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CollectWorksDao.removeMyCollectWork(id);
                mWorkBean.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }

    /**
     * Swaps the fresh details into mWorkBean at the tapped position, then passes a copy of the
     * whole list along with currentPosition. Example: tapping the third work gives position 2 and
     * a list whose index 2 holds the refreshed entry.
     */
    private void gotoPlay(WorksDto worksDto, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("MYCOLLECT", "我的收藏");
        bundle.putInt("currentPosition", position);
        ArrayList<WorksDto> worksDtos = new ArrayList<>();
        mWorkBean.remove(position);
        mWorkBean.add(position, worksDto);
        worksDtos.addAll(mWorkBean);
        bundle.putSerializable("AudioList", worksDtos);
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        GlobleStateAudio.MUSICTYPE = 49;
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * Drops the view and list references and calls the adapter's onDestory hook. A later pull-up
     * reply then finds the nulled list view and returns early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pullToRefreshListView = null;
        mWorkBean = null;
        imgCollectEmpty = null;
        mListView = null;
        if (mAdapter != null) {
            mAdapter.onDestory();
            mAdapter = null;
        }
    }
}
