/*
 * Shows the signed-in user's own lyrics in a pull-to-refresh list that pages through a server list
 * request. onResume and pull-down both fetch page firstPageNo and replace the rows of lyricsDtos,
 * while pull-up fetches pageNo and appends. After each successful response, checkMore advances
 * pageNo when the server reports more rows and otherwise turns off pull-up. A local broadcast
 * carrying an edited LyricsDto swaps that row in place, and tapping a row opens the editor for
 * drafts or the details screen for the rest.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MineLyricsAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricMineListBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的歌词列表activity
 */
public class LyricMineListActivity extends BaseActivity {

    private ImageView imgBack;//返回
    private ImageView imgPlay;//播放标志
    private MineLyricsAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private ImageView lyricEmpty;

    /**
     * Page number sent for every full load; paging here starts at 1.
     */
    private final int firstPageNo = 1;
    /**
     * Page the next pull-up will request. It is reset to firstPageNo with the rows of every
     * first-page response and advanced only by checkMore after a successful response.
     */
    private int pageNo = firstPageNo;
    /**
     * Has-more flag from the latest successful response; checkMore reads this field, so callers
     * assign it before calling any layout method.
     */
    private boolean more;
    /**
     * Rows shown by the list; mAdapter is constructed with this same reference, and every load
     * mutates it in place and then calls notifyDataSetChanged.
     */
    private List<LyricsDto> lyricsDtos = new ArrayList<LyricsDto>();
    private UpdateLyricReceiver updateLyricReceiver;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_lyric_mine_list);

        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);

        imgBack = (ImageView) findViewById(R.id.img_base_left);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_lyric_mine);
        mListView = mPullToRefreshListView.getRefreshableView();

        lyricEmpty = (ImageView) findViewById(R.id.img_lyric_empty);
    }


    @Override
    protected void initData() {
        setBaseActivityTitleText("我的歌词");

        // BOTH lets pull-up work before the first response arrives; checkMore later narrows this
        // to PULL_FROM_START once the server reports no more rows.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps on an empty list are ignored.
                if (lyricsDtos == null || lyricsDtos.size() == 0) {
                } else {
                    // 列表带有下拉刷新头，位置需减一
                    LyricsDto lyricsDto = lyricsDtos.get(position - 1);
                    // Null rows are skipped; both targets receive lyricsId plus activityName
                    // "LyricMineListActivity".
                    if (lyricsDto != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("lyricsId", lyricsDto.getLyricsId());
                        bundle.putString("activityName", "LyricMineListActivity");
                        // Drafts open the editor through a plain startActivity, published lyrics
                        // go through startBaseActivity.
                        if (lyricsDto.isDraft()) {
                            Intent intent = new Intent(LyricMineListActivity.this, LyricUpdateActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            startBaseActivity(LyricDetailsActivity.class, true, bundle);
                        }
                    }
                }
            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Every network load is gated on login; when logged out only a toast is shown.
                if (UserInfoDao.isLogin()) {
                    reloadLyricListData();
                } else {
                    ToastUtils.showMToast(LyricMineListActivity.this, getString(R.string.unlogin));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (UserInfoDao.isLogin()) {
                    moreLyricListData();
                } else {
                    ToastUtils.showMToast(LyricMineListActivity.this, getString(R.string.unlogin));
                }
            }
        });
        mAdapter = new MineLyricsAdapter(LyricMineListActivity.this, lyricsDtos);
        mListView.setAdapter(mAdapter);

        updateLyricReceiver = new UpdateLyricReceiver();
        IntentFilter fil = new IntentFilter("com.mirivex.app.xiaoyang.UPDATE_LYRIC");
        // Registered with the in-app LocalBroadcastManager, so on every Android version only
        // broadcasts sent from this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateLyricReceiver, fil);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the bottom play icon with the global playback state each time the screen returns.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
        // Each resume reloads page one, discarding any pages appended earlier; a logged-out user
        // is sent off this screen instead.
        if (UserInfoDao.isLogin()) {
            initLyricListData();
        } else {
            finishSubActivity(true);
        }
    }


    @Override
    protected ReqParamsBean allPrepareData() {
        // Returns null; this screen builds its requests in the OnLoading callbacks below.
        return null;
    }

    /**
     * 初始化数据
     */
    public void initLyricListData() {
        // postExecute only acts when isFinish is true, the parsed bean is non-null and its code is
        // 0; any other outcome leaves the rows and pageNo as they were. Example: a page-one
        // response with more=true resets pageNo to 1, then checkMore raises it to 2, so the next
        // pull-up asks for page 2.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricMineList(UserInfoDao.getUserInfoSid(), firstPageNo);
            }

            @Override
            public void postExecute(boolean isFinish, String message, String response) {
                if (isFinish) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricMineList(response);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            // 查询成功
                            RspLyricMineListBean rspLyricMineListBean = (RspLyricMineListBean) rspParamsBean.getData();
                            pageNo = firstPageNo;
                            lyricsDtos.clear();
                            lyricsDtos.addAll(rspLyricMineListBean.getData());
                            more = rspLyricMineListBean.isMore();
                            initLayout(rspLyricMineListBean.isMore());
                        }
                    }
                }
            }
        });
    }

    private void reloadLyricListData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricMineList(UserInfoDao.getUserInfoSid(), firstPageNo);
            }

            @Override
            public void postExecute(boolean isFinish, String message, String response) {
                // Completed before any check, so the pull header is dismissed even when the
                // request fails or returns a non-zero code.
                mPullToRefreshListView.onRefreshComplete();
                if (isFinish) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricMineList(response);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            // 查询成功
                            RspLyricMineListBean rspLyricMineListBean = (RspLyricMineListBean) rspParamsBean.getData();
                            // Same reset as the first load: pageNo back to 1 and rows replaced, so
                            // checkMore then counts from page one again.
                            pageNo = firstPageNo;
                            lyricsDtos.clear();
                            lyricsDtos.addAll(rspLyricMineListBean.getData());
                            more = rspLyricMineListBean.isMore();
                            reloadLayout(rspLyricMineListBean.isMore());
                        }
                    }
                }
            }
        });
    }

    private void moreLyricListData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Uses pageNo as already advanced by checkMore; a failed response leaves it
                // unchanged, so the next pull-up asks for the same page again.
                return ReqLyricsDao.reqLyricMineList(UserInfoDao.getUserInfoSid(), pageNo);
            }

            @Override
            public void postExecute(boolean isFinish, String message, String response) {
                mPullToRefreshListView.onRefreshComplete();
                if (isFinish) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricMineList(response);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            // 查询成功
                            RspLyricMineListBean rspLyricMineListBean = (RspLyricMineListBean) rspParamsBean.getData();
                            // Appends after the existing rows without resetting pageNo, so
                            // checkMore moves it on by one more page.
                            lyricsDtos.addAll(rspLyricMineListBean.getData());
                            more = rspLyricMineListBean.isMore();
                            moreloadLayout(rspLyricMineListBean.isMore());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared step for page-one loads: update paging mode and empty placeholder, then refresh the
     * adapter, creating and attaching one only if none exists.
     */
    private void initLayout(boolean isMore) {
        checkMore(isMore);
        checkEmpty();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MineLyricsAdapter(LyricMineListActivity.this, lyricsDtos);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Same steps as initLayout, used after a pull-down reload.
     */
    private void reloadLayout(boolean isMore) {
        checkMore(isMore);
        checkEmpty();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MineLyricsAdapter(LyricMineListActivity.this, lyricsDtos);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Same steps as initLayout, used after an appended page.
     */
    private void moreloadLayout(boolean isMore) {
        checkMore(isMore);
        checkEmpty();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MineLyricsAdapter(LyricMineListActivity.this, lyricsDtos);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Uses the field more: when true pageNo moves to the next page and both pull directions stay
     * enabled; when false pageNo stays and only pull-down remains. Example: page 3 returns
     * more=false, pageNo stays 3 and pull-up is disabled until a pull-down or resume reloads page
     * one with more=true.
     */
    private void checkMore(boolean isMore) {
        if (more) {
            pageNo++;
            LogUtils.debug("mirivex", pageNo + "");
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Shows the placeholder image when there are no rows and hides it otherwise.
     */
    private void checkEmpty() {
        if (lyricsDtos == null || lyricsDtos.size() == 0) {
            lyricEmpty.setVisibility(View.VISIBLE);
        } else {
            lyricEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Unused base-class hook; together with the two empty post-execute hooks below, the loading
     * here runs through LoadingUtils instead.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isFinish, String message, String response) {

    }

    @Override
    protected void partPostExecute(boolean isFinish, String message, String response) {

    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.img_base_activity_bottom_play:
                // Toggles playback from the bottom play icon and updates its image.
                GlobleStateAudio.onClickPlayCycleImage(LyricMineListActivity.this, imgPlay, null);
                break;
            default:
                break;
        }
    }

    /**
     * Receives edited lyrics over the local broadcast registered in initData and applies them with
     * update.
     */
    private class UpdateLyricReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 广播接收更新后的歌词
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are ignored; the edited lyric is read as a Serializable
            // under the key "data".
            if (bundle != null) {
                LyricsDto lyricsDto = (LyricsDto) bundle.getSerializable("data");
                update(lyricsDto);
            }
        }
    }

    /**
     * Replaces the row whose lyricsId matches the given lyric, keeping its position in the list;
     * ids not present in the list are not inserted, and nothing changes for a null lyric or an
     * empty list.
     */
    public void update(LyricsDto lyricsDto) {
        if (lyricsDto != null) {
            int lyricsId = lyricsDto.getLyricsId();
            if (lyricsDtos == null || lyricsDtos.size() == 0) {
            } else {
                boolean isSearch = false;
                int index = -1;
                LyricsDto lyricsDtoLocal = null;
                // The scan does not stop at a match, so if the same id appears twice the last
                // match is the one replaced.
                for (int i = 0; i < lyricsDtos.size(); i++) {
                    lyricsDtoLocal = lyricsDtos.get(i);
                    if (lyricsDtoLocal == null) {
                        continue;
                    }
                    if (lyricsDtoLocal.getLyricsId() == lyricsId) {
                        isSearch = true;
                        index = i;
                    }
                }
                if (isSearch && index >= 0) {
                    // Removing and then re-adding at the same index keeps the order of all other
                    // rows.
                    lyricsDtos.remove(index);
                    lyricsDtos.add(index, lyricsDto);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new MineLyricsAdapter(LyricMineListActivity.this, lyricsDtos);
                        mListView.setAdapter(mAdapter);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateLyricReceiver);
        // Releases the play icon's progress state that onResume set up.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }


}
