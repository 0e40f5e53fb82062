/*
 * Shows a list of lyrics fetched page by page from the server, with pull-down to reload the first
 * page and pull-up to append the next page while the server reports more. initLyrics, refreshData
 * and moreData each build a request in prepareData and handle the reply in postExecute through
 * LoadingUtils. All three share the lyricsDto list, the PageNoLyrics counter, the isMore flag and
 * the adapter. Tapping an item opens the detail screen and remembers that item, so onRestart can
 * update its like count and the broadcast receiver can drop it from the list. initData registers
 * the receiver and onDestroy unregisters it.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.LyricSquareAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricsListBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.receiver.PublishReceiver;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词广场页面
 */
public class LyricSquareActivity extends BaseActivity {
    private PullToRefreshListView lvScrip;

    /**
     * Backing list passed to the adapter. Refresh and the first load clear it and refill it in
     * place, and load more appends to it, so notifyDataSetChanged is enough to show changes.
     */
    private List<LyricsDto> lyricsDto = new ArrayList<LyricsDto>();

    /**
     * Item last tapped in the list. onRestart writes a new like count into it and MyAlbumReceiver
     * removes it from lyricsDto.
     */
    private LyricsDto lyricSquarelyricsDto;

    private ListView mListView;
    private LyricSquareAdapter scripAdapter;

    private MyAlbumReceiver myAlbumReceiver;

    private ImageView imgEmpty;
    private ImageView imgPlay;

    // 歌词分页
    private int PageNoLyrics = 1;
    /**
     * PageNoLyrics holds the next page that load more will request. Refresh resets it to this
     * first page before sending its request.
     */
    private final int firstPageNoLyrics = 1;
    /**
     * Server flag from the last successful reply. When it is false, pulling up sends no request
     * and only closes the footer.
     */
    private boolean isMore;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_lyric_square);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        lvScrip = (PullToRefreshListView) findViewById(R.id.lv_lyric);
        // Adapter and item clicks are attached to the inner ListView, not to the pull-to-refresh
        // wrapper.
        mListView = lvScrip.getRefreshableView();
        imgEmpty = (ImageView) findViewById(R.id.img_empty);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        // Only the postExecute of initLyrics dismisses this dialog, on success and on failure
        // alike.
        LoadingDialogUtils.showLoadingDialog(LyricSquareActivity.this, "正在加载\n请稍等...");
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("歌词广场");
        setBaseActivityBottomOnClickListener(this);
        // BOTH enables pull-down and pull-up, which the listener below routes to refreshData and
        // moreData.
        lvScrip.setMode(PullToRefreshBase.Mode.BOTH);
        lvScrip.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    moreData();
                } else {
                    // With no further pages there is no request to finish, so the spinner is
                    // closed one second later instead.
                    lvScrip.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvScrip.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        initLyrics();
        intitBrocast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the bottom play button in line with the current playback state whenever the
        // screen comes back.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initListener() {
        imgPlay.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LyricSquareActivity.this, LyricDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Positions are offset by one from list indices, matching the header row the
                // pull-to-refresh list places before the items. Tapping the first lyric gives
                // position 1, which maps to lyricsDto index 0.
                bundle.putInt("lyricsId", lyricsDto.get(position - 1).getLyricsId());
                bundle.putString("activityName", "LyricSquareActivity");
                intent.putExtras(bundle);
                // Kept so that onRestart and the delete broadcast act on the item the detail
                // screen was opened for.
                lyricSquarelyricsDto = lyricsDto.get(position - 1);
                startActivity(intent);
                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
        case R.id.img_base_activity_bottom_play:
            GlobleStateAudio.onClickPlayCycleImage(LyricSquareActivity.this, imgPlay, null);
            break;
        default:
            break;
        }
    }

    /**
     * 刷新获取歌词列表数据
     */
    private void refreshData() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // A logged-out user sends an empty sid here, while initLyrics sends "pilot" in the
                // same case.
                String sid = "";
                if (UserInfoDao.isLogin()) {
                    sid = UserInfoDao.getUserInfoSid();
                }
                // The counter is reset inside prepareData, so a refresh always requests page 1.
                PageNoLyrics = firstPageNoLyrics;
                return ReqLyricsDao.reqLyricsList(sid, PageNoLyrics);
            }

            @Override
            public void postExecute(boolean isSuccess, String message, String obj) {
                // Closes the pull header before the outcome is checked, so it never stays open
                // after a failure.
                lvScrip.onRefreshComplete();
                if (isSuccess) {
                    RspParamsBean rspBean = RspLyricsDao.rspLyricList(obj);
                    if (rspBean != null && rspBean.getCode() == 0) {
                        RspLyricsListBean rspLyrics = (RspLyricsListBean) rspBean.getData();
                        // Clearing and then adding keeps the same list object, so the adapter
                        // built earlier still sees the new rows.
                        lyricsDto.clear();
                        lyricsDto.addAll(rspLyrics.getData());
                        isMore = rspLyrics.isMore();
                        if (isMore) {
                            // With more pages, the counter moves past the page just loaded. After
                            // refresh loads page 1 it becomes 2, which the next pull-up requests.
                            PageNoLyrics++;
                        }
                        if (lyricsDto == null || lyricsDto.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            imgEmpty.setVisibility(View.GONE);
                        }
                        // If the initial load did not succeed, the adapter is built here.
                        if (scripAdapter == null) {
                            scripAdapter = new LyricSquareAdapter(lyricsDto, LyricSquareActivity.this);
                            mListView.setAdapter(scripAdapter);
                        } else {
                            scripAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A parsed reply with a nonzero code, or one that failed to parse, shows
                        // the transport message as a toast.
                        ToastUtils.showMToast(LyricSquareActivity.this, message);
                    }
                } else {
                    ToastUtils.showMToast(LyricSquareActivity.this, message);
                }
            }
        });
    }

    /**
     * 请求歌词列表数据
     */
    public void initLyrics() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // When no user is logged in, the first load sends "pilot" as the sid.
                String sid = "pilot";
                if (UserInfoDao.isLogin()) {
                    sid = UserInfoDao.getUserInfoSid();
                }
                // The first load asks for page 1 literally instead of reading PageNoLyrics.
                // PageNoLyrics starts at 1, so a later increment makes it 2.
                return ReqLyricsDao.reqLyricsList(sid, 1);
            }

            @Override
            public void postExecute(boolean isSuccess, String message, String obj) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean rspBean = RspLyricsDao.rspLyricList(obj);
                    if (rspBean != null && rspBean.getCode() == 0) {
                        RspLyricsListBean rspLyrics = (RspLyricsListBean) rspBean.getData();
                        lyricsDto.clear();
                        lyricsDto.addAll(rspLyrics.getData());
                        isMore = rspLyrics.isMore();
                        if (isMore) {
                            PageNoLyrics++;
                        }
                        if (lyricsDto == null || lyricsDto.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            imgEmpty.setVisibility(View.GONE);
                        }
                        // A fresh adapter is created on every success of this load.
                        scripAdapter = new LyricSquareAdapter(lyricsDto, LyricSquareActivity.this);
                        mListView.setAdapter(scripAdapter);
                    }
                } else {
                    // Only transport failure gets a toast here. A nonzero code is passed over
                    // silently and leaves the adapter unset.
                    ToastUtils.showMToast(LyricSquareActivity.this, "" + message);
                }
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void moreData() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                String sid = "";
                if (UserInfoDao.isLogin()) {
                    sid = UserInfoDao.getUserInfoSid();
                }
                // Reads the counter already advanced by the last successful load, so each pull-up
                // asks for the following page.
                return ReqLyricsDao.reqLyricsList(sid, PageNoLyrics);
            }

            @Override
            public void postExecute(boolean isSuccess, String message, String obj) {
                // The footer is closed first, whatever the outcome.
                lvScrip.onRefreshComplete();
                if (isSuccess) {
                    RspParamsBean rspBean = RspLyricsDao.rspLyricList(obj);
                    if (rspBean != null && rspBean.getCode() == 0) {
                        RspLyricsListBean rspLyrics = (RspLyricsListBean) rspBean.getData();
                        // New rows are appended after the existing ones. Nothing checks for rows
                        // already in the list.
                        lyricsDto.addAll(rspLyrics.getData());
                        isMore = rspLyrics.isMore();
                        if (isMore) {
                            // Example: after pages 1 and 2 the counter is 3. If the page-3 reply
                            // says there are no more, it stays at 3 and pull-up stops sending
                            // requests.
                            PageNoLyrics++;
                        }
                        if (lyricsDto == null || lyricsDto.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            imgEmpty.setVisibility(View.GONE);
                            // If the first load never built an adapter, the appended rows only
                            // show up once refresh or onRestart creates one.
                            if (scripAdapter != null) {
                                scripAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ToastUtils.showMToast(LyricSquareActivity.this, message);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // When returning from another screen, the shared count is copied into the item that was
        // opened.
        if (lyricSquarelyricsDto != null) {
            lyricSquarelyricsDto.setLikeCount(GlobleStateLyric.collectNum);
        }
        // Makes sure an adapter exists, then redraws. This makes the new like count and any row
        // removed by the broadcast visible.
        if (scripAdapter == null) {
            scripAdapter = new LyricSquareAdapter(lyricsDto, LyricSquareActivity.this);
            mListView.setAdapter(scripAdapter);
        } else {
            scripAdapter.notifyDataSetChanged();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in intitBrocast. The receiver is created and registered only
        // there.
        unregisterReceiver(myAlbumReceiver);
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

    private void intitBrocast() {
        myAlbumReceiver = new MyAlbumReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this action reaches MyAlbumReceiver.
        filter.addAction("com.mirivex.app.xiaoyang.LyricSquareDeleteLyrics");
        registerReceiver(myAlbumReceiver, filter);
    }

    public class MyAlbumReceiver extends PublishReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes the remembered item by object equality without redrawing. The list updates
            // at the next notifyDataSetChanged, such as the one in onRestart. When nothing was
            // tapped yet, the argument is null and the list stays as it was.
            lyricsDto.remove(lyricSquarelyricsDto);
        }
    }

    /**
     * These base hooks do nothing or return null. This screen loads its data through the three
     * LoadingUtils calls above.
     */
    @Override
    protected void allPostExecute(boolean isSuccess, String message, String obj) {
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String message, String obj) {
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }
}
