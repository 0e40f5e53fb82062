/*
 * Shows the signed-in user's own profile rows in a pull-to-refresh list: a summary header, an
 * album marker, folders and works. initRefreshData (from onResume or initLoad) and
 * reloadRefreshData (from pull-down) request the user info, rebuild mShowList and mWorks in place
 * and notify the adapter. setEmptyPic then chooses between the list with pull-down enabled and an
 * empty image with pulling disabled. deleteMyWork and loginout edit the same two lists locally,
 * without a request.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.FragmentRefreshListViewMyAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserOwnInfoV120Bean;
import com.mirivex.app.xiaoyang.bean.vobean.MineTemblet;
import com.mirivex.app.xiaoyang.bean.vobean.MineTembletAlbum;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainMyFragment extends BaseFragment {

    private PullToRefreshListView refreshListView;
    /**
     * Mixed row list for the adapter, in this order: MineTemblet header, a MineTembletAlbum marker
     * when works exist, folders, then works. It is cleared and refilled rather than reassigned.
     */
    private List<Object> mShowList = new ArrayList<>();
    private FragmentRefreshListViewMyAdapter myAdapter;
    private ImageView imgMyWorkEmpty;
    private ListView mListView;
    /**
     * Holds only the WorksDto rows, kept alongside mShowList; deleteMyWork uses it to tell when no
     * works remain and the album marker must go.
     */
    private ArrayList<WorksDto> mWorks = new ArrayList<>();

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my, null);
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg, String result) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg, String result) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processCilck(int clickId) {

    }

    @Override
    protected void initView() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_my_listview);
        // 默认禁用刷新功能
        refreshListView.setMode(Mode.DISABLED);
        imgMyWorkEmpty = (ImageView) rootView.findViewById(R.id.img_my_work_empty);
        // The inner ListView is kept for backTop scrolling.
        mListView = refreshListView.getRefreshableView();
    }

    @Override
    protected void initData() {
        // Only pull-down has an action. Pull-up is left empty, and no mode set in this class
        // enables it.
        refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadRefreshData(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter is created once over mShowList; when initData runs again, the existing
        // adapter is only notified. Pulling stays disabled until setEmptyPic or onStart enables
        // it.
        if (myAdapter == null) {
            myAdapter = new FragmentRefreshListViewMyAdapter(activity, mShowList, this);
            refreshListView.setAdapter(myAdapter);
            refreshListView.setMode(Mode.DISABLED);
        } else {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for the first load and each resume. Unlike reloadRefreshData, it always adds the header
     * row, showing a negative live total as 0, and it does not end a refresh animation.
     */
    private void initRefreshData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserOwnInfoV120(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserOwnInfoV120(result);
                    // Code 0 means success. A non-zero code shows the server's errmsg, while a
                    // null parse result shows nothing and leaves the lists as they were.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserOwnInfoV120Bean rspUserOwnInfoV120Bean = (RspUserOwnInfoV120Bean) rspParamsBean.getData();
                        mShowList.clear();
                        mWorks.clear();
                        // Both lists were cleared just above, so a successful reply with null data
                        // leaves the page empty and setEmptyPic shows the empty image.
                        if (rspUserOwnInfoV120Bean != null) {

                            MineTemblet mineTemblet = new MineTemblet();
                            if (rspUserOwnInfoV120Bean.getLiveTotal() > 0) {
                                mineTemblet.setVideoNumber(rspUserOwnInfoV120Bean.getLiveTotal());
                            } else {
                                mineTemblet.setVideoNumber(0);
                            }
                            mineTemblet.setMomentCount(rspUserOwnInfoV120Bean.getMomentCount());
                            // The lyrics count is set only when the lyrics list is non-empty;
                            // otherwise it is not set.
                            if (rspUserOwnInfoV120Bean.getLyrics() != null) {
                                if (rspUserOwnInfoV120Bean.getLyrics().getLyricsList() != null
                                        && rspUserOwnInfoV120Bean.getLyrics().getLyricsList().size() > 0) {

                                    mineTemblet.setLyricsNumber(rspUserOwnInfoV120Bean.getLyrics().getLyricsCount());
                                }
                            }
                            mShowList.add(mineTemblet);
                            // The album marker goes before the folders and is added only when
                            // there is at least one work; e.g. 2 folders and 3 works give header,
                            // marker, 2 folders and 3 works, 7 rows in all.
                            if (rspUserOwnInfoV120Bean.getWorks() != null && rspUserOwnInfoV120Bean.getWorks().size() > 0) {

                                mShowList.add(new MineTembletAlbum());
                            }
                            if (rspUserOwnInfoV120Bean.getFolders() != null && rspUserOwnInfoV120Bean.getFolders().size() > 0) {
                                mShowList.addAll(rspUserOwnInfoV120Bean.getFolders());
                            }

                            if (rspUserOwnInfoV120Bean.getWorks() != null) {
                                mShowList.addAll(rspUserOwnInfoV120Bean.getWorks());
                                mWorks.addAll(rspUserOwnInfoV120Bean.getWorks());
                            }

                        }

                        initNotifyData();

                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(activity, rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(activity, errorMsg + "");
                }
            }
        });
    }

    /**
     * Pull-down handler. It ends the refresh animation first, whatever the outcome, then rebuilds
     * the lists as initRefreshData does. The difference is that the header row is added only when
     * the live total is 0 or more or the lyrics list is non-empty.
     */
    public void reloadRefreshData(final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserOwnInfoV120(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                refreshListView.onRefreshComplete();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserOwnInfoV120(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserOwnInfoV120Bean rspUserOwnInfoV120Bean = (RspUserOwnInfoV120Bean) rspParamsBean.getData();
                        mShowList.clear();
                        mWorks.clear();
                        if (rspUserOwnInfoV120Bean != null) {

                            MineTemblet mineTemblet = new MineTemblet();
                            // add records whether the header has anything to show; e.g. a live
                            // total of -1 and no lyrics leave it false, so the list starts with
                            // the marker or the folders.
                            boolean add = false;
                            if (rspUserOwnInfoV120Bean.getLiveTotal() >= 0) {
                                add = true;
                                mineTemblet.setVideoNumber(rspUserOwnInfoV120Bean.getLiveTotal());
                                mineTemblet.setMomentCount(rspUserOwnInfoV120Bean.getMomentCount());
                            }
                            if (rspUserOwnInfoV120Bean.getLyrics() != null) {
                                if (rspUserOwnInfoV120Bean.getLyrics().getLyricsList() != null
                                        && rspUserOwnInfoV120Bean.getLyrics().getLyricsList().size() > 0) {
                                    add = true;
                                    mineTemblet.setLyricsNumber(rspUserOwnInfoV120Bean.getLyrics().getLyricsCount());
                                }
                            }
                            if (add) {
                                mShowList.add(mineTemblet);
                            }
                            if (rspUserOwnInfoV120Bean.getWorks() != null && rspUserOwnInfoV120Bean.getWorks().size() > 0) {

                                mShowList.add(new MineTembletAlbum());
                            }
                            if (rspUserOwnInfoV120Bean.getFolders() != null && rspUserOwnInfoV120Bean.getFolders().size() > 0) {
                                mShowList.addAll(rspUserOwnInfoV120Bean.getFolders());
                            }

                            if (rspUserOwnInfoV120Bean.getWorks() != null) {
                                mShowList.addAll(rspUserOwnInfoV120Bean.getWorks());
                                mWorks.addAll(rspUserOwnInfoV120Bean.getWorks());
                            }
                        }

                        reloadNotifyData();

                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(activity, rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(activity, errorMsg + "");
                }
            }
        });
    }

    /**
     * Both notify paths end in setEmptyPic so that the empty image and the pull mode follow the
     * rebuilt list.
     */
    private void initNotifyData() {

        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        LogUtils.error("MainMyFragment", "refreshing");
        setEmptyPic();
    }

    private void reloadNotifyData() {
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        setEmptyPic();
    }

    /**
     * 退出登录后作品页面显示为空
     */
    public void loginout() {
        // Clears the rows locally only and leaves the pull mode as it was; onStart disables
        // pulling when logged out.
        mShowList.clear();
        mWorks.clear();
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        if (imgMyWorkEmpty != null) {

            imgMyWorkEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除作品
     */
    public void deleteMyWork(int worksId) {
        // An id of 0 is ignored.
        if (worksId == 0) {
            return;
        }
        if (mShowList == null || mShowList.size() == 0) {
            return; // mShowList null
        }
        // Removes through the iterator so the list can shrink during the loop without
        // ConcurrentModificationException. Every matching work is removed, the adapter is notified
        // for each match, and the work is removed from mWorks as well.
        Iterator<Object> iterator = mShowList.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next != null && next instanceof WorksDto) {
                WorksDto tempBean = (WorksDto) next;
                if (worksId == tempBean.getWorksId()) { // 匹配到了id
                    iterator.remove();
                    // The same WorksDto object was added to both lists from the reply, so removing
                    // it by equality finds it in mWorks.
                    mWorks.remove(tempBean);
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    setEmptyPic();
                }
            }
        }
        // Once the last work is gone, the album marker is removed too, so it never heads an empty
        // works section; e.g. with works 5 and 7, deleting 5 keeps the marker and deleting 7
        // removes it.
        if (mWorks.isEmpty()) {
            Iterator<Object> albumIterator = mShowList.iterator();
            while (albumIterator.hasNext()) {
                if (albumIterator.next() instanceof MineTembletAlbum) {
                    albumIterator.remove();
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    setEmptyPic();
                }
            }
        }

    }

    /**
     * 如果已经登陆
     */
    public void initLoad() {
        if (UserInfoDao.isLogin()) {
            initRefreshData();
        }
    }

    /**
     * An empty list disables pulling and shows the empty image. Otherwise pull-down is enabled and
     * the image is hidden with INVISIBLE, which keeps its layout space.
     */
    private void setEmptyPic() {
        if (mShowList == null || mShowList.size() == 0) {
            if (refreshListView != null) {
                refreshListView.setMode(Mode.DISABLED);
            }
            if (imgMyWorkEmpty != null) {
                imgMyWorkEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (refreshListView != null) {
                refreshListView.setMode(Mode.PULL_FROM_START);
            }
            if (imgMyWorkEmpty != null) {
                imgMyWorkEmpty.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void backTop() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the pull mode by login state on every start. A logged-in user gets pull-down even
        // before data arrives, and setEmptyPic may later disable it if the list stays empty.
        if (UserInfoDao.isLogin()) {
            refreshListView.setMode(Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(Mode.DISABLED);
            imgMyWorkEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Refetches on every resume while logged in, so returning to the fragment reloads the
        // page.
        super.onResume();
        if (UserInfoDao.isLogin()) {
            initRefreshData();
        }

    }

    /**
     * Returns the list itself, not a copy, so changes made by callers affect deleteMyWork's check
     * for remaining works.
     */
    public ArrayList<WorksDto> getMWorks() {
        return mWorks;
    }

}
