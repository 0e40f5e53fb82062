/*
 * Lets the user pick a soundtrack work to attach to the lyric whose id arrives in the lyricsId
 * extra. On start it requests page 1 of candidate works and builds a single-choice list. The
 * adapter gets a position-to-checked map and a selection list, and an empty image shows when
 * nothing comes back. Pulling down reloads from the first page, and pulling up appends the next
 * page while the server reports more. The bottom back button sends the adapter's chosen work, if
 * any, and then returns RESULT_OK with the starting intent; the hardware back key only closes.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.LyricAddSoundtrackAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricSoundTrackWorksBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LyricDetailsAddSoundtrackActivity extends Activity implements
        View.OnClickListener {


    private PullToRefreshListView lvScrip;
    /**
     * The ListView inside the pull-to-refresh wrapper; the adapter and the single-choice mode are
     * set on it, not on the wrapper.
     */
    private ListView mListView;
    private TextView tv_basetitle;
    private ImageView imgEmpty;
    private ImageView imgPlay;
    private ImageView img_base_activity_bottom_back;
    //当前页码
    private int PageNoLyrics = 1;
    //首页码
    private final int firstPageNoLyrics = 1;

    private int lyricsId;
    /**
     * Kept so that both exit paths of the bottom back button hand the starting intent back through
     * setResult.
     */
    private Intent intent;
    private ArrayList<SoundtrackDto> soundtrackDtoList;

    /**
     * Updated from every successful list response; a pull-up fetches another page only while it is
     * true.
     */
    private boolean isMore;//是否有更多数据
    private LyricAddSoundtrackAdapter lyricAddSoundtrackAdapter;
    /**
     * Filled by initList with false for every list position, e.g. three works give {0:false,
     * 1:false, 2:false}; each initList call builds a new map.
     */
    private Map<Integer, Boolean> isSelected;
    private List beSelectedData = new ArrayList();//选中数据集合，如果集合大小>0表明至少一项被选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it sets the content view and finds the views that
        // initData configures and initListener attaches to; initData also starts the first load.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();

    }

    protected void initView() {
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.activity_lyric_details_add_soundtrack);
        lvScrip = (PullToRefreshListView) findViewById(R.id.lv_addSoundtrack);
        mListView = lvScrip.getRefreshableView();
        tv_basetitle = (TextView) findViewById(R.id.tv_base_title);
        imgEmpty = (ImageView) findViewById(R.id.img_empty);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        img_base_activity_bottom_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back_lyricdetailssoundtrack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the play button from the global playback state each time the screen returns to
        // the foreground.
        GlobleStateAudio.playingProgress(imgPlay,
                GlobleStateAudio.isPlaying());
    }

    protected void initData() {
        tv_basetitle.setText("选择想要添加的配乐");
        intent = this.getIntent();
        // A missing extra yields lyricsId 0, which is then sent unchanged in every request.
        lyricsId = intent.getIntExtra("lyricsId", 0);

        //设置可以下拉刷新和上拉加载
        lvScrip.setMode(PullToRefreshBase.Mode.BOTH);
        //设置下拉和上拉监听刷新加载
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
                    // With no more pages nothing is requested, but the pull-up indicator still has
                    // to be closed, so it is released after one second.
                    lvScrip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvScrip.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });


        // The first load always asks for page 1, the same as the starting value of PageNoLyrics.
        loadAddSoundtrack();
    }

    protected void initListener() {
        imgPlay.setOnClickListener(this);
        img_base_activity_bottom_back.setOnClickListener(this);
    }

    protected void allPostExecute(boolean isSuccess, String errMsg,
                                  String responseContent) {
    }

    protected ReqParamsBean allPrepareData() {
        return null;
    }

    protected void partPostExecute(boolean isSuccess, String errMsg,
                                   String responseContent) {
    }

    protected ReqParamsBean partPrepareData() {
        return null;
    }

    /**
     * overridePendingTransition is called right after finish: entry_from_left plays on the
     * revealed screen and leave_from_right on this one; with false, the default transition is
     * kept.
     */
    protected void finishSubActivity(boolean isQuitAni) {
        this.finish();
        if (isQuitAni) {
            this.overridePendingTransition(R.anim.entry_from_left,
                    R.anim.leave_from_right);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_base_activity_bottom_back_lyricdetailssoundtrack:
                // Sends a request only when the list is loaded, the adapter exists and it holds a
                // chosen work. In that case only that one work id is sent, and the break skips the
                // immediate finish below, so postExecute sets the result and closes. In every
                // other case the screen returns RESULT_OK at once with no request.
                ArrayList<Integer> worksIDs = new ArrayList<Integer>();

                if (this.soundtrackDtoList != null && this.soundtrackDtoList.size() > 0 && lyricAddSoundtrackAdapter != null) {
                    SoundtrackDto soundtrackDto = lyricAddSoundtrackAdapter.getSoundtrackDto();
                    if (soundtrackDto != null) {
                        worksIDs.add(soundtrackDto.getWorksId());
                        AddSoundTraclMethord(worksIDs);
                        break;
                    }

                }

                setResult(Activity.RESULT_OK, intent);
                this.finishSubActivity(true);
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back closes without setResult and without sending any selection, so the caller
        // gets the default canceled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishSubActivity(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 添加词配乐
     */
    public void AddSoundTraclMethord(final ArrayList<Integer> worksIDs) {
        // prepareData builds the add request from the session id, lyricsId and the chosen work
        // ids; postExecute receives the outcome and the raw response text.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricAddSoundTrack(UserInfoDao.getUserInfoSid(), lyricsId, worksIDs);
            }


            @Override
            public void postExecute(boolean isSuccess,
                                    String errMsg, String responseContent) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricAddSoundTrack(responseContent);
                    // Code 0 shows the server's own message; codes -1 to -6 map to fixed texts,
                    // and any other code shows nothing.
                    if (null != rspParamsBean && rspParamsBean.getCode() == 0) {
                        RspLyricAddSoundTrackBean rspLyricAddSoundTrackBean = (RspLyricAddSoundTrackBean) rspParamsBean.getData();
                        ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, rspLyricAddSoundTrackBean.getMsg());
                    } else if (null != rspParamsBean) {
                        if (rspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "歌词ID不能为空");
                        } else if (rspParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "歌词为草稿或歌词不存在");
                        } else if (rspParamsBean.getCode() == -3) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "请选择配音作品，worksIds不能为空");
                        } else if (rspParamsBean.getCode() == -4) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "作品ID不存在");
                        } else if (rspParamsBean.getCode() == -5) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "只有公开作品才可以给歌词配乐");
                        } else if (rspParamsBean.getCode() == -6) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "已经存在配乐关系");
                        }
                    }
                } else {
                    ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, errMsg);
                }
                // Runs after every outcome (success, error code or transport failure), so the
                // screen closes with RESULT_OK once the request finishes.
                LyricDetailsAddSoundtrackActivity.this.setResult(Activity.RESULT_OK, intent);
                LyricDetailsAddSoundtrackActivity.this.finishSubActivity(true);
            }


        });
    }

    /**
     * 加载音乐数据
     */
    public void loadAddSoundtrack() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricSoundTrackWorks(UserInfoDao.getUserInfoSid(), lyricsId, 1);
            }


            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void postExecute(boolean isSuccess,
                                    String errMsg, String responseContent) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricSoundTrackWorks(responseContent);
                    if (null != rspParamsBean && rspParamsBean.getCode() == 0) {
                        // The field is replaced by the response's list and may become null; the
                        // empty image covers both null and zero items, and the method returns
                        // before any adapter is built.
                        RspLyricSoundTrackWorksBean rspLyricDetailsBean = (RspLyricSoundTrackWorksBean) rspParamsBean.getData();

                        soundtrackDtoList = rspLyricDetailsBean.getData();
                        isMore = rspLyricDetailsBean.isMore();
                        if (null == soundtrackDtoList || soundtrackDtoList.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        imgEmpty.setVisibility(View.GONE);

                        // initList must run before the adapter is created, so the adapter receives
                        // the new isSelected map and an emptied selection list.
                        initList();
                        lyricAddSoundtrackAdapter = new LyricAddSoundtrackAdapter(LyricDetailsAddSoundtrackActivity.this, soundtrackDtoList, isSelected, beSelectedData);
                        mListView.setAdapter(lyricAddSoundtrackAdapter);
                        // Single-choice mode lets at most one row be checked at a time.
                        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


                    } else if (null != rspParamsBean) {

                        // Only -1 and -2 produce a message; other non-zero codes show nothing.
                        if (rspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "页码不能为空");
                        } else if (rspParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "页码必须大于0");
                        }

                    }

                } else {
                    ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, errMsg);
                }
            }

        });
    }

    public void initList() {//初始化集合
        // On a null or empty list, the previous map and selection are left as they were.
        if (null == soundtrackDtoList || soundtrackDtoList.size() == 0) {
            return;
        }
        if (null != isSelected) {
            isSelected = null;
        }
        isSelected = new HashMap();
        for (int i = 0; i < soundtrackDtoList.size(); i++) {//初始化数据
            isSelected.put(i, false);
        }
        // Empties the selection list given to the adapter, so earlier picks do not carry over.
        if (beSelectedData.size() > 0) {
            beSelectedData.clear();
        }

    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Reset before the request is built: after loading pages 1 to 3 and then
                // refreshing, the next pull-up asks for page 2 again.
                PageNoLyrics = firstPageNoLyrics;
                return ReqLyricsDao.reqLyricSoundTrackWorks(UserInfoDao.getUserInfoSid(), lyricsId, PageNoLyrics);
            }


            @Override
            public void postExecute(boolean isSuccess,
                                    String errMsg, String responseContent) {
                // Closes the pull-down indicator first, so it stops whether the request succeeded,
                // failed or returned an error code.
                lvScrip.onRefreshComplete();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricSoundTrackWorks(responseContent);
                    if (null != rspParamsBean && rspParamsBean.getCode() == 0) {
                        RspLyricSoundTrackWorksBean soundtrackBean = (RspLyricSoundTrackWorksBean) rspParamsBean.getData();

                        if (null == soundtrackDtoList) {
                            soundtrackDtoList = new ArrayList<SoundtrackDto>();
                        }
                        // The existing list object is emptied and refilled rather than replaced,
                        // and the adapter is then notified if it exists.
                        soundtrackDtoList.clear();
                        soundtrackDtoList.addAll(soundtrackBean.getData());
                        // moreData requests PageNoLyrics + 1, so the page stays at the first one here
                        isMore = soundtrackBean.isMore();

                        if (null == soundtrackDtoList || soundtrackDtoList.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            imgEmpty.setVisibility(View.GONE);
                        }
                        if (null != lyricAddSoundtrackAdapter) {
                            lyricAddSoundtrackAdapter.notifyDataSetChanged();
                        } else if (soundtrackDtoList.size() > 0) {
                            initList();
                            lyricAddSoundtrackAdapter = new LyricAddSoundtrackAdapter(LyricDetailsAddSoundtrackActivity.this, soundtrackDtoList, isSelected, beSelectedData);
                            mListView.setAdapter(lyricAddSoundtrackAdapter);
                            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        }
                    } else if (null != rspParamsBean) {

                        if (rspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "页码不能为空");
                        } else if (rspParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "页码必须大于0");
                        }
                    }

                } else {
                    ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, errMsg);
                }
            }


        });
    }

    /**
     * 加载更多数据
     */
    private void moreData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Always asks for the page after PageNoLyrics; unlike the other requests, it sends
                // the session id only when a user is logged in and an empty string otherwise.
                return ReqLyricsDao.reqLyricSoundTrackWorks(UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "", lyricsId, PageNoLyrics + 1);
            }


            @Override
            public void postExecute(boolean isSuccess,
                                    String errMsg, String responseContent) {
                lvScrip.onRefreshComplete();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricSoundTrackWorks(responseContent);
                    if (null != rspParamsBean && rspParamsBean.getCode() == 0) {
                        RspLyricSoundTrackWorksBean soundtrackBean = (RspLyricSoundTrackWorksBean) rspParamsBean.getData();
                        // New works are appended after those already shown.
                        soundtrackDtoList.addAll(soundtrackBean.getData());

                        isMore = soundtrackBean.isMore();
                        // The counter advances only while more pages remain. Starting at 1, a
                        // pull-up requests 2; if more remain, PageNoLyrics becomes 2 and the next
                        // pull-up asks for 3. If page 2 was the last, isMore turns false and no
                        // further page is requested until a refresh.
                        if (isMore) {
                            PageNoLyrics++;
                        }

                        if (null == soundtrackDtoList || soundtrackDtoList.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        imgEmpty.setVisibility(View.GONE);

                        // Rebuilds isSelected for the longer list and clears the selection list.
                        initList();

                        if (null != lyricAddSoundtrackAdapter) {
                            lyricAddSoundtrackAdapter.notifyDataSetChanged();
                        }
                    } else if (null != rspParamsBean) {
                        if (rspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "页码不能为空");
                        } else if (rspParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, "页码必须大于0");
                        }

                    }

                } else {
                    ToastUtils.showMToast(LyricDetailsAddSoundtrackActivity.this, errMsg);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the play button to GlobleStateAudio.onPlayingProgressDestory as the screen is
        // destroyed, pairing with the playingProgress call in onResume.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

}
