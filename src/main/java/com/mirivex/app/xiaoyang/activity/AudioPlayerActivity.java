/*
 * Runs a full-screen player for a list of works whose playback happens in AudioPlayService. The
 * activity hands the list to the service, binds to it, and mirrors its state in the cover,
 * credits, tags, lyrics, a scrolling waveform and the elapsed and total time. mWorksDto and
 * mPosition hold the work on screen. Every track switch goes through onPositionChanged, whether it
 * comes from the buttons, the played-list dialog, a notification broadcast or a deletion. That
 * method shows the cached entry first and then replaces it with fresh details from the server. A
 * half-second Handler loop polls the binder for progress, and a broadcast receiver hides the
 * loading view and redraws lyrics and waves when the service reports on a work. Static fields of
 * GlobleStateAudio carry the list, the position, the wave data and an on-screen flag that the
 * service side reads as well.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.WaveAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAudioPlayURLData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WaveBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.service.AudioPlayService;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.LyricUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.LyricNewView;
import com.mirivex.app.xiaoyang.widget.AudioBuyCarDialog;
import com.mirivex.app.xiaoyang.widget.AudioFriendsMusicDialog;
import com.mirivex.app.xiaoyang.widget.AudioMineMusicDialog;
import com.mirivex.app.xiaoyang.widget.AudioRewardDialog;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.CollectionListItem2Dialog;
import com.mirivex.app.xiaoyang.widget.DeleteMusicDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放界面：播放列表由AudioPlayService播放，本界面显示封面、歌词、波形、进度，
 * 并提供上一首/播放/下一首、点赞、评论、来过的人、打赏、分享、更多菜单和播放列表。
 */
public class AudioPlayerActivity extends BaseActivity {

    @Bind(R.id.v_bk)
    View v_bk;
    @Bind(R.id.iv_bk)
    ImageView iv_bk;
    @Bind(R.id.rl_userpic)
    RelativeLayout rl_userpic;
    @Bind(R.id.iv_userpic)
    ImageView iv_userpic;
    @Bind(R.id.iv_badge)
    ImageView iv_badge;
    @Bind(R.id.tv_musicnm)
    TextView tv_musicnm;
    @Bind(R.id.tv_playernm)
    TextView tv_playernm;
    @Bind(R.id.ll_settings)
    LinearLayout ll_settings;
    @Bind(R.id.rl_original)
    RelativeLayout rl_original;
    @Bind(R.id.ll_audio_time)
    LinearLayout ll_audio_time;
    /**
     * rl_center and rl_lyric alternate: tapping the one that is shown hides it and shows the
     * other.
     */
    @Bind(R.id.rl_center)
    RelativeLayout rl_center;
    @Bind(R.id.rl_lyric)
    RelativeLayout rl_lyric;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.lv_lyrics)
    LyricNewView lv_lyrics;
    @Bind(R.id.ll_title_icon)
    LinearLayout ll_title_icon;
    @Bind(R.id.rv_wave)
    RecyclerView rv_wave;
    @Bind(R.id.v_wave)
    View v_wave;
    @Bind(R.id.tv_visitnm)
    TextView tv_visitnm;
    @Bind(R.id.ll_visited_num)
    LinearLayout ll_visited_num;
    @Bind(R.id.ll_msg)
    LinearLayout ll_msg;
    @Bind(R.id.tv_msg)
    TextView tv_msg;
    @Bind(R.id.rl_thumbup)
    RelativeLayout rl_thumbup;
    @Bind(R.id.iv_thumbup)
    ImageView iv_thumbup;
    @Bind(R.id.tv_thumbup)
    TextView tv_thumbup;
    @Bind(R.id.rl_mark)
    RelativeLayout rl_mark;
    /**
     * ll_mark holds one TextView per tag, and ll_nomark is shown instead when a work has no tags;
     * showTags keeps exactly one of the two visible.
     */
    @Bind(R.id.ll_mark)
    LinearLayout ll_mark;
    @Bind(R.id.ll_nomark)
    LinearLayout ll_nomark;
    @Bind(R.id.rl_reward)
    RelativeLayout rl_reward;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tv_start)
    TextView tv_start;
    @Bind(R.id.tv_end)
    TextView tv_end;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.rl_back)
    RelativeLayout rl_back;
    @Bind(R.id.rl_previous)
    RelativeLayout rl_previous;
    @Bind(R.id.rl_play)
    RelativeLayout rl_play;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    /**
     * rl_loading is made visible whenever a track change is requested and is hidden only by the
     * receiver, on a prepared, revert or not-existed broadcast.
     */
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.rl_next)
    RelativeLayout rl_next;
    @Bind(R.id.rl_playedlist)
    RelativeLayout rl_playedlist;

    /**
     * Request code for the comment screen; onActivityResult reloads the work only for this code
     * paired with result code 10.
     */
    private static final int REQUEST_COMMENT = 10;
    /**
     * Milliseconds between progress polls, so the time labels and waves update twice a second.
     */
    private static final int PROGRESS_DELAY = 500;

    /**
     * Local copy of the play list; loadWorksInfo replaces entries with server data and deleteWork
     * removes them, so it can drift from the list the service plays.
     */
    private ArrayList<WorksDto> mList = new ArrayList<>();//播放列表
    /**
     * Index into mList of the work on screen; initData clamps it into range and onPositionChanged
     * rejects out-of-range values.
     */
    private int mPosition;//当前播放位置
    private WorksDto mWorksDto;//当前作品
    /**
     * Non-empty only when the caller passed a price extra; showMoreDialog uses it to pick the
     * store menu and forwards it to the purchase screen.
     */
    private String audiovalue;//商城传来的价格
    /**
     * Null until the service connects and again after it disconnects; every use in this class
     * checks for null first.
     */
    private AudioPlayService.AudioServiceBinder mBinder;
    private WaveAdapter waveAdapter;
    private LinearLayoutManager waveManager;
    /**
     * Created on the first share tap and reused after that; onDestroy calls its onDestory.
     */
    private AudioShareDialog mShareDialog;
    private AudioPlayerReceiver mReceiver;
    /**
     * Created while the activity is constructed, so it posts the progress runnable back onto the
     * UI thread.
     */
    private final Handler progressHandler = new Handler();

    /**
     * Binding completes asynchronously, so the play icon is refreshed once the binder arrives
     * rather than in initData.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (AudioPlayService.AudioServiceBinder) service;
            refreshPlayState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
        }
    };

    /**
     * 每半秒刷新播放时间和波形位置
     */
    private final Runnable progressRunnable = new Runnable() {
        // Reposts itself after every run, even while unbound, so the loop lasts until onDestroy
        // removes it.
        @Override
        public void run() {
            if (mBinder != null) {
                long duration = mBinder.getDuration();
                long current = mBinder.getCurrentPosition();
                // Positions arrive in milliseconds, and dividing by 1000 gives whole seconds
                // before formatting; for example 125400 ms becomes 125.
                tv_start.setText(TimeUtils.getCurrentMinutes((int) (current / 1000)));
                tv_end.setText(TimeUtils.getCurrentMinutes((int) (duration / 1000)));
                refreshWave(current, duration);
            }
            progressHandler.postDelayed(this, PROGRESS_DELAY);
        }
    };

    @Override
    protected void initView() {
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // that layout.
        setContentView(R.layout.activity_audio_player);
        ButterKnife.bind(this);
        // 波形每格宽2dp，半屏能放的格数作为前后补白的宽度
        GlobleStateAudio.WAVEHALFWIDTH = ScreenUtils.getScreenWidth(this) / 2 / ScreenUtils.dip2px(this, 2);
        waveManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_wave.setLayoutManager(waveManager);
        // The adapter is built over GlobleStateAudio.waveList, the same list refreshWave marks
        // before calling notifyDataSetChanged.
        waveAdapter = new WaveAdapter(this, GlobleStateAudio.waveList);
        rv_wave.setAdapter(waveAdapter);
    }

    @Override
    protected void initData() {
        // Extras can be absent, and then the list comes only from GlobleStateAudio.
        Bundle extras = getIntent().getExtras();
        boolean isPlay = false;
        boolean fromNotification = false;
        if (extras != null) {
            fromNotification = extras.getBoolean("isFromNotification");
            isPlay = extras.getBoolean("ISPLAY");
            audiovalue = extras.getString("audiovalue");
            ArrayList<WorksDto> list = (ArrayList<WorksDto>) extras.getSerializable("AudioList");
            if (list != null) {
                mList.addAll(list);
                // The position extra is read only together with a list, so a position sent without
                // a list is ignored.
                mPosition = extras.getInt("currentPosition");
            }
        }
        // 通知栏进入时使用服务当前的播放列表
        if (mList.isEmpty() && GlobleStateAudio.mLists != null) {
            mList.addAll(GlobleStateAudio.mLists);
            mPosition = GlobleStateAudio.currentPosition;
        }
        // With nothing to play from either source, the screen shows a toast and finishes. It does
        // so before the receiver, the service and the progress loop are set up.
        if (mList.isEmpty()) {
            ToastUtils.showMToast(this, "您还没有试听过,先去试听一曲吧");
            finish();
            return;
        }
        // An out-of-range index falls back to the first work; for example, position 5 with three
        // works becomes 0.
        if (mPosition < 0 || mPosition >= mList.size()) {
            mPosition = 0;
        }
        // Publishes that the player screen is open and which index it shows; onDestroy clears the
        // flag again.
        GlobleStateAudio.isIntoAudioPlayer = true;
        GlobleStateAudio.currentPosition = mPosition;
        showWorkInfo(mList.get(mPosition));
        // Registered before startService, so the receiver is already listening when the service
        // begins reporting.
        registerAudioReceiver();
        Intent service = new Intent(this, AudioPlayService.class);
        // From the notification, the service gets no new list and is only bound to, and the
        // loading view stays hidden.
        if (!fromNotification) {
            // The service receives the list, the start index and the caller's ISPLAY flag, with
            // notification_view fixed at -1.
            Bundle bundle = new Bundle();
            bundle.putInt("currentPosition", mPosition);
            bundle.putBoolean("isFromNotification", false);
            bundle.putInt("notification_view", -1);
            bundle.putSerializable("audioList", mList);
            bundle.putBoolean("ISPLAY", isPlay);
            service.putExtras(bundle);
            rl_loading.setVisibility(View.VISIBLE);
            startService(service);
        }
        // Binding happens on both paths so the controls and the progress loop can reach the
        // binder; BIND_AUTO_CREATE creates the service if it is not running.
        bindService(new Intent(this, AudioPlayService.class), mConnection, Context.BIND_AUTO_CREATE);
        progressHandler.post(progressRunnable);
    }

    @Override
    protected void initListener() {
        rl_back.setOnClickListener(this);
        rl_previous.setOnClickListener(this);
        rl_play.setOnClickListener(this);
        rl_next.setOnClickListener(this);
        rl_playedlist.setOnClickListener(this);
        rl_userpic.setOnClickListener(this);
        rl_thumbup.setOnClickListener(this);
        ll_msg.setOnClickListener(this);
        ll_visited_num.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        rl_center.setOnClickListener(this);
        rl_lyric.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        // Play, previous, next and the played-list item all work through mBinder and do nothing
        // while unbound.
        switch (id) {
            case R.id.rl_back:
                finishSubActivity(true);
                break;
            case R.id.rl_play:
                if (mBinder == null) {
                    break;
                }
                // Toggles according to the binder's own playing state, then redraws the icon from
                // that state rather than flipping it locally.
                if (mBinder.isPlaying()) {
                    mBinder.pause();
                } else {
                    mBinder.start();
                }
                refreshPlayState();
                break;
            case R.id.rl_previous:
                if (mBinder != null) {
                    // The loading view goes on first and stays until the service broadcasts that
                    // the new work is ready, while the screen switches at once to the binder's new
                    // position.
                    rl_loading.setVisibility(View.VISIBLE);
                    mBinder.playPre();
                    onPositionChanged(mBinder.getPosition());
                }
                break;
            case R.id.rl_next:
                if (mBinder != null) {
                    rl_loading.setVisibility(View.VISIBLE);
                    mBinder.playNext();
                    onPositionChanged(mBinder.getPosition());
                }
                break;
            case R.id.rl_center://波形和歌词切换
                rl_center.setVisibility(View.GONE);
                rl_lyric.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_lyric:
                rl_lyric.setVisibility(View.GONE);
                rl_center.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_playedlist:
                showPlayedList();
                break;
            case R.id.rl_userpic:
                openPersonalCenter();
                break;
            case R.id.rl_thumbup:
                changeThumbState();
                break;
            case R.id.ll_msg:
                // Comments need a signed-in user; a guest sees the login prompt and nothing else
                // happens.
                if (!UserInfoDao.isLogin()) {
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                    break;
                }
                Bundle comment = new Bundle();
                comment.putInt("worksId", mWorksDto.getWorksId());
                comment.putString("sid", UserInfoDao.getUserInfoSid());
                comment.putString("title", mWorksDto.getTitle());
                // Opened for a result so that a new comment can refresh the counts through
                // onActivityResult.
                startBaseActivityForResult(AudioPlayerCommentActivity.class, true, REQUEST_COMMENT, comment);
                break;
            case R.id.ll_visited_num:
                Bundle visited = new Bundle();
                visited.putInt("worksId", mWorksDto.getWorksId());
                // The visitor list also works for guests, who send an empty sid.
                visited.putString("sid", UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "");
                startBaseActivity(VisitedPersonActivity.class, true, visited);
                break;
            case R.id.rl_reward:
                showRewardDialog();
                break;
            case R.id.ll_share:
                onClickShare();
                break;
            case R.id.ll_settings:
                showMoreDialog();
                break;
        }
    }

    /**
     * 显示作品信息：标题、作者、封面、计数、标签
     */
    private void showWorkInfo(WorksDto worksDto) {
        // mWorksDto is set here, so likes, shares, deletes and the other later actions all act on
        // the last work shown.
        mWorksDto = worksDto;
        tv_musicnm.setText(worksDto.getTitle());
        // Falls back to the nickname on the work itself when no user object is attached; the
        // avatar and badge then keep whatever they showed before.
        tv_playernm.setText(worksDto.getUser() != null ? worksDto.getUser().getNickName() : worksDto.getNickName());
        if (worksDto.getUser() != null) {
            BitmapUtils.getCycleImageView(this, worksDto.getUser().getAvatar(), iv_userpic);
            // The badge shows only when authentication equals 2.
            iv_badge.setVisibility(worksDto.getUser().getAuthentication() == 2 ? View.VISIBLE : View.GONE);
        }
        if (!TextUtils.isEmpty(worksDto.getCover())) {
            // The cover is blurred to full screen size as the background; an empty cover leaves
            // the previous background in place.
            BitmapUtils.initRenderScriptDoBlur(this, iv_bk, worksDto.getCover(), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        }
        rl_original.setVisibility(worksDto.getOriginal() ? View.VISIBLE : View.GONE);
        tv_content.setText(getCredits(worksDto));
        tv_visitnm.setText(Integer.toString(worksDto.getListenUserCount()));
        // The comment count is a nullable Integer, so null shows 0 instead of failing on unboxing.
        tv_msg.setText(worksDto.getCommentCount() == null ? "0" : Integer.toString(worksDto.getCommentCount()));
        tv_thumbup.setText(Integer.toString(worksDto.getLikeCount()));
        // The icon follows isLiked, which reads the server flag for signed-in users and the local
        // collection for guests.
        iv_thumbup.setImageResource(isLiked(worksDto) ? R.drawable.radio_thumbed : R.drawable.radio_thumb);
        tv_reward.setText(Integer.toString(worksDto.getTipUniqueCount()));
        showTags(worksDto.getTagList());
        lv_lyrics.repeatDraw(LyricUtils.getLyricArrayList(worksDto.getLyrics()));
    }

    /**
     * 词曲唱演信息
     */
    private String getCredits(WorksDto worksDto) {
        // Each non-empty credit is appended with its label and two trailing spaces, and trim drops
        // the last separator. With only author and singer set, the result is the two labelled
        // names separated by two spaces; with none set, it is an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(worksDto.getAuthor())) sb.append("词：").append(worksDto.getAuthor()).append("  ");
        if (!TextUtils.isEmpty(worksDto.getComposer())) sb.append("曲：").append(worksDto.getComposer()).append("  ");
        if (!TextUtils.isEmpty(worksDto.getSinger())) sb.append("唱：").append(worksDto.getSinger()).append("  ");
        if (!TextUtils.isEmpty(worksDto.getPerformance())) sb.append("演奏：").append(worksDto.getPerformance());
        return sb.toString().trim();
    }

    /**
     * 作品的标签，点击进入标签聚合
     */
    private void showTags(List<RspMomentListBean.DataList.TagsListBean> tags) {
        // Old tag views are removed first so that switching works never leaves the previous work's
        // tags behind.
        ll_mark.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            ll_mark.setVisibility(View.GONE);
            ll_nomark.setVisibility(View.VISIBLE);
            return;
        }
        ll_nomark.setVisibility(View.GONE);
        ll_mark.setVisibility(View.VISIBLE);
        for (final RspMomentListBean.DataList.TagsListBean tag : tags) {
            TextView tv = new TextView(this);
            tv.setText("#" + tag.getTagName());
            // A right padding of 10dp spaces the tags apart on one line.
            tv.setPadding(0, 0, ScreenUtils.dip2px(this, 10), 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tagName", tag.getTagName());
                    bundle.putString("tagId", tag.getTagId());
                    // userId is read from mWorksDto when the tag is tapped, and a null id is sent
                    // as 0.
                    bundle.putInt("userId", mWorksDto.getUserId() == null ? 0 : mWorksDto.getUserId());
                    startBaseActivity(TagsAggregationActivity.class, true, bundle);
                }
            });
            ll_mark.addView(tv);
        }
    }

    private boolean isLiked(WorksDto worksDto) {
        // Signed-in users get the server's isLike flag. Guests get whether the work is in the
        // local collection, which changeThumbState also uses to store their likes.
        if (UserInfoDao.isLogin()) {
            return worksDto.getIsLike();
        }
        return CollectWorksDao.isWorkCollected(worksDto.getWorksId());
    }

    private boolean isMyWork() {
        // False for guests and for works without a user id; otherwise the Integer id is unboxed
        // and compared with the signed-in user's id.
        return UserInfoDao.isLogin() && mWorksDto.getUserId() != null
                && mWorksDto.getUserId() == UserInfoDao.getUserInfoUserIdINT();
    }

    /**
     * 播放位置改变后刷新界面并向服务器获取作品的最新数据
     */
    private void onPositionChanged(int position) {
        // Out-of-range positions are ignored entirely, which leaves the screen on the previous
        // work.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        mPosition = position;
        // Cached data is shown immediately, and loadWorksInfo replaces it when the server answers.
        showWorkInfo(mList.get(position));
        loadWorksInfo(mWorksDto.getWorksId());
    }

    /**
     * 获取作品详情：点赞、评论、打赏数、标签
     */
    private void loadWorksInfo(final int worksId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Guests send an empty sid, so the request works without login.
                return ReqWorksDao.reqWorksInfo(worksId, UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "");
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // Drops failed responses and any that arrive after the activity has begun
                // finishing.
                if (!success || isFinishing()) {
                    return;
                }
                RspParamsBean rspParamsBean = RspWorksDao.getWorksInfo(response);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                    RspWorksInfo info = (RspWorksInfo) rspParamsBean.getData();
                    // Applies the result only if the user is still on the requested work; a late
                    // answer for an earlier track is ignored.
                    if (info != null && info.getData() != null && mWorksDto != null
                            && worksId == mWorksDto.getWorksId()) {
                        WorksDto work = info.getData();
                        // 播放地址和歌词保留服务返回的
                        work.setWorksUrl(mWorksDto.getWorksUrl());
                        work.setWaveUrl(mWorksDto.getWaveUrl());
                        // The server's lyrics are used when present; otherwise the local ones are
                        // kept.
                        if (TextUtils.isEmpty(work.getLyrics())) work.setLyrics(mWorksDto.getLyrics());
                        // Writes back into mList so that returning to this index later shows the
                        // fresh counts.
                        mList.set(mPosition, work);
                        showWorkInfo(work);
                    }
                }
            }
        });
    }

    private void refreshPlayState() {
        // An unbound service counts as not playing.
        boolean playing = mBinder != null && mBinder.isPlaying();
        iv_play.setImageResource(playing ? R.drawable.demo_puase_n : R.drawable.demo_play_n);
    }

    /**
     * 按播放进度标记波形：已播放、当前、未播放，并让当前格处在屏幕中间
     */
    private void refreshWave(long current, long duration) {
        // Waves are laid out as half padding cells at each end with count real cells between them.
        // If there are no real cells or no duration yet, nothing is marked.
        ArrayList<WaveBean> waves = GlobleStateAudio.waveList;
        int half = GlobleStateAudio.WAVEHALFWIDTH;
        int count = waves.size() - 2 * half;
        if (count <= 0 || duration <= 0) {
            return;
        }
        // Example: with 100 waves and a half of 20, count is 60, and at 30000 of 60000 ms index =
        // 20 + 30000*59/60000 = 20 + 29 = 49. Math.min keeps index inside the real cells when
        // current overshoots duration, and the product is computed in long.
        int index = half + (int) (Math.min(current, duration) * (count - 1) / duration);
        for (int i = half; i < half + count; i++) {
            // Type 2 marks played cells, 1 the current cell and 0 the rest; the padding cells are
            // never touched.
            waves.get(i).setType(i < index ? 2 : (i == index ? 1 : 0));
        }
        waveAdapter.notifyDataSetChanged();
        // Putting cell index - half at the left edge places cell index half cells in, which is
        // mid-screen because WAVEHALFWIDTH cells fill half the screen.
        waveManager.scrollToPositionWithOffset(index - half, 0);
    }

    /**
     * 记录当前播放的作品，供底部播放按钮在没有播放列表时恢复
     */
    private void saveCurrentMusic() {
        // Overwrites music.json in private storage with the current work as JSON. I/O errors are
        // only printed, and the stream is closed in finally whenever it was opened.
        FileOutputStream out = null;
        try {
            out = openFileOutput("music.json", MODE_PRIVATE);
            out.write(new Gson().toJson(mWorksDto).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openPersonalCenter() {
        // Works without a user id open nothing.
        if (mWorksDto.getUserId() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("userId", mWorksDto.getUserId());
        startBaseActivity(PersonalCenterActivity.class, true, bundle);
    }

    /**
     * 点赞：登录后提交服务器，未登录保存在本地收藏
     */
    private void changeThumbState() {
        // Captures the work object and its old count, so a later failure restores exactly this
        // work even if the user has moved on.
        final WorksDto work = mWorksDto;
        final int oldCount = work.getLikeCount();
        // The new state is the opposite of what isLiked reports now.
        final boolean liked = !isLiked(mWorksDto);
        mWorksDto.setIsLike(liked);
        // The change is applied optimistically, and Math.max keeps the count from going negative;
        // for example, unliking with a count of 0 leaves 0.
        mWorksDto.setLikeCount(Math.max(0, mWorksDto.getLikeCount() + (liked ? 1 : -1)));
        iv_thumbup.setImageResource(liked ? R.drawable.radio_thumbed : R.drawable.radio_thumb);
        tv_thumbup.setText(Integer.toString(mWorksDto.getLikeCount()));
        // Guests keep the like only locally: liked works go into the collection and unliked ones
        // leave it, with no server call.
        if (!UserInfoDao.isLogin()) {
            if (liked) {
                CollectWorksDao.addMyCollectWork(mWorksDto);
            } else {
                CollectWorksDao.removeMyCollectWork(mWorksDto.getWorksId());
            }
            return;
        }
        final int worksId = mWorksDto.getWorksId();
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksLike(worksId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rsplike = RspWorksDao.getWorksLike(response);
                    // A non-zero code shows the server's message and undoes the optimistic change;
                    // a network failure does the same using errorMsg.
                    if (rsplike != null && rsplike.getCode() != 0) {
                        ToastUtils.showMToast(AudioPlayerActivity.this, rsplike.getErrmsg());
                        revertThumbState(work, liked, oldCount);
                    }
                } else {
                    ToastUtils.showMToast(AudioPlayerActivity.this, errorMsg);
                    revertThumbState(work, liked, oldCount);
                }
            }
        });
    }

    private void revertThumbState(WorksDto work, boolean liked, int oldCount) {
        // The work object is always restored; the views are updated only if that work is still on
        // screen and the activity is not finishing.
        work.setIsLike(!liked);
        work.setLikeCount(oldCount);
        if (work == mWorksDto && !isFinishing()) {
            iv_thumbup.setImageResource(!liked ? R.drawable.radio_thumbed : R.drawable.radio_thumb);
            tv_thumbup.setText(Integer.toString(oldCount));
        }
    }

    /**
     * 播放列表和播放模式
     */
    private void showPlayedList() {
        // Uses the service's list and index when bound, since the service plays from its own list;
        // otherwise the local copy is shown.
        ArrayList<WorksDto> works = mBinder != null ? mBinder.getWorksList() : mList;
        int position = mBinder != null ? mBinder.getPosition() : mPosition;
        String nickName = mWorksDto.getUser() != null ? mWorksDto.getUser().getNickName() : "";
        final CollectionListItem2Dialog dialog = CollectionListItem2Dialog.getInstance(this, works,
                mBinder == null || !mBinder.isPlaying(), position, nickName, R.style.playedhistory);
        dialog.setOnClickAlertDialogListener(new CollectionListItem2Dialog.OnClickAlertDialogListener() {
            @Override
            public void onClickBackButton() {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton() {
                dialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickPlayMode(int status) {
                // The mode chosen in the dialog goes straight to the service and is dropped while
                // unbound.
                if (mBinder != null) {
                    mBinder.setPlayMode(status);
                }
            }

            @Override
            public void onClicItemOfListView(int position) {
                if (mBinder != null) {
                    // Works like next and previous: the loading view goes on, the service
                    // switches, and the screen follows the binder's position.
                    rl_loading.setVisibility(View.VISIBLE);
                    mBinder.playChooseItem(position);
                    onPositionChanged(mBinder.getPosition());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRewardDialog() {
        final AudioRewardDialog dialog = new AudioRewardDialog(this, R.style.playedhistory);
        dialog.setOnClickDialogListener(new AudioRewardDialog.OnClickDialogListener() {
            @Override
            public void onRewardCountChange(int worksId, int tipUniqueCount) {
                // Dialog updates apply only when they concern the work still on screen.
                if (mWorksDto != null && mWorksDto.getWorksId() == worksId) {
                    mWorksDto.setTipUniqueCount(tipUniqueCount);
                    tv_reward.setText(Integer.toString(tipUniqueCount));
                }
            }

            @Override
            public void onRewardValueChange(int worksId, int tipAmount) {
                if (mWorksDto != null && mWorksDto.getWorksId() == worksId) {
                    mWorksDto.setTipAmount(tipAmount);
                }
            }
        });
        dialog.show();
        dialog.setData(mWorksDto);
    }

    /**
     * 更多：自己的作品（修改、海报、转发、邮件、删除），商城作品（购物车、购买），他人的作品（主页、海报、转发）
     */
    private void showMoreDialog() {
        // 商城进入时作品的userId已被换成当前用户，以价格判断商城作品
        if (isMyWork() && TextUtils.isEmpty(audiovalue)) {
            // Own work not opened from the store: the menu's callbacks open the update screen,
            // forward, mail, a poster or the delete confirmation.
            final AudioMineMusicDialog dialog = new AudioMineMusicDialog(this, R.style.playedhistory);
            dialog.setOnClickAlertDialogListener(new AudioMineMusicDialog.OnClickAlertDialogListener() {
                @Override
                public void onClickTopView() {
                    dialog.dismiss();
                }

                @Override
                public void onClickModifyInfo() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("work_data", mWorksDto);
                    startBaseActivity(WorkDataUpdateActivity.class, true, bundle);
                    dialog.dismiss();
                }

                @Override
                public void onClickCancleButton() {
                    dialog.dismiss();
                }

                @Override
                public void onClicDeleteMusic() {
                    dialog.dismiss();
                    // The menu closes first, and then a separate confirmation dialog decides
                    // whether anything is deleted.
                    confirmDeleteWork();
                }

                @Override
                public void onClickForward() {
                    forwardWork();
                    dialog.dismiss();
                }

                @Override
                public void onClickShareToMail() {
                    shareToMail();
                    dialog.dismiss();
                }

                @Override
                public void onSharePoster() {
                    sharePoster();
                    dialog.dismiss();
                }
            });
            dialog.setData(mWorksDto, mWorksDto.getPrivacy());
            dialog.show();
        } else if (!TextUtils.isEmpty(audiovalue)) {
            final AudioBuyCarDialog dialog = new AudioBuyCarDialog(this, R.style.playedhistory);
            dialog.setOnClickAlertDialogListener(new AudioBuyCarDialog.OnClickAlertDialogListener() {
                @Override
                public void onClickAddToCar() {
                    addToShoppingCart();
                    dialog.dismiss();
                }

                @Override
                public void onClicDirectBuy() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("WorksDto", mWorksDto);
                    bundle.putString("COPYRIGHTVALUE", audiovalue);
                    // The purchase screen receives the work and the price string exactly as it was
                    // passed in.
                    startBaseActivity(PurchaseworksActivity.class, true, bundle);
                    dialog.dismiss();
                }

                @Override
                public void onClickCancleButton() {
                    dialog.dismiss();
                }

                @Override
                public void onClickTopView() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Every other work gets the profile, poster and forward menu.
            final AudioFriendsMusicDialog dialog = new AudioFriendsMusicDialog(this, R.style.playedhistory);
            dialog.setOnClickAlertDialogListener(new AudioFriendsMusicDialog.OnClickAlertDialogListener() {
                @Override
                public void onClickTopView() {
                    dialog.dismiss();
                }

                @Override
                public void onClickPersonInfo() {
                    openPersonalCenter();
                    dialog.dismiss();
                }

                @Override
                public void onClickCancleButton() {
                    dialog.dismiss();
                }

                @Override
                public void onSharePoster() {
                    sharePoster();
                    dialog.dismiss();
                }

                @Override
                public void onClickForward() {
                    forwardWork();
                    dialog.dismiss();
                }
            });
            dialog.setData(mWorksDto, mWorksDto.getPrivacy());
            dialog.show();
        }
    }

    private void sharePoster() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_item", mWorksDto);
        startBaseActivity(ShareSongPosterActivity.class, true, bundle);
    }

    private void forwardWork() {
        // Forwarding requires login; guests only see the login prompt.
        if (!UserInfoDao.isLogin()) {
            LoginDialogUtils.showLoginJoinDialogV2(this, null);
            return;
        }
        Bundle bundle = new Bundle();
        // The forward screen gets a fixed type 1, the work id as entityId, isComment false and
        // pMomentId 0.
        bundle.putInt("type", 1);
        bundle.putInt("entityId", mWorksDto.getWorksId());
        bundle.putBoolean("isComment", false);
        bundle.putInt("pMomentId", 0);
        startBaseActivity(ForwardActivity.class, true, bundle);
    }

    private void shareToMail() {
        // The mail subject and body use the title and the author's nickname, which is empty when
        // the work has no user object.
        String nickName = mWorksDto.getUser() != null ? mWorksDto.getUser().getNickName() : "";
        ShareSDKUtils.onShareEmail(this, 1, 6, Email.NAME, "嗨, 分享给你来自小样儿APP的精彩内容,快来看看吧",
                getShareLink(), "点此收听" + mWorksDto.getTitle() + "-" + nickName,
                mWorksDto.getTitle() + "-" + nickName, mWorksDto.getWorksId());
    }

    private String getShareLink() {
        // The link combines the work id with the work's key; mail sharing and copy-link both use
        // it.
        return "https://www.share-host.example/user/getUserAndWorksWithParam/" + mWorksDto.getWorksId() + ".do?key=" + mWorksDto.getKey();
    }

    /**
     * 删除自己的作品，删除后播放下一首
     */
    private void confirmDeleteWork() {
        final DeleteMusicDialog dialog = new DeleteMusicDialog(this, R.style.playedhistory);
        dialog.setOnClickAlertDialogListener(new DeleteMusicDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton() {
                // Only this confirm button deletes anything; the other callbacks just close the
                // dialog.
                dialog.dismiss();
                deleteWork(mWorksDto.getWorksId());
            }

            @Override
            public void onClickBackButton() {
                dialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteWork(final int worksId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqDeleteWorks(UserInfoDao.getUserInfoSid(), worksId);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // A failed request is treated like a null response and shows the network-error
                // toast; a non-zero code shows the server's message instead.
                RspParamsBean res = success ? RspWorksDao.getDeleteWorks(response) : null;
                if (res == null || res.getCode() != 0) {
                    ToastUtils.showMToast(AudioPlayerActivity.this, res == null ? "网络异常" : res.getErrmsg());
                    return;
                }
                ToastUtils.showMToast(AudioPlayerActivity.this, "删除成功");
                // Broadcasts the deleted id before the local list changes.
                Intent intent = new Intent(AudioPlayService.MIRIVEX_CURRENTITEM_ITEM_DELETED);
                intent.putExtra("worksId", worksId);
                intent.putExtra("workId", worksId);
                sendBroadcast(intent);
                // If other works remain and the service is bound, the deleted entry leaves mList
                // and the service moves on. The index is then clamped to the shortened list; for
                // example, after deleting one of three works, a binder position of 2 becomes 1.
                if (mList.size() > 1 && mBinder != null) {
                    mList.remove(mPosition);
                    mBinder.playNext();
                    onPositionChanged(Math.min(mBinder.getPosition(), mList.size() - 1));
                } else {
                    // For the last work, or with no binder, playback is paused when possible and
                    // the screen closes.
                    if (mBinder != null) mBinder.pause();
                    finishSubActivity(true);
                }
            }
        });
    }

    private void addToShoppingCart() {
        // Adding to the cart requires login, and the id is sent as a decimal string.
        if (!UserInfoDao.isLogin()) {
            LoginDialogUtils.showLoginJoinDialogV2(this, null);
            return;
        }
        final String worksId = Integer.toString(mWorksDto.getWorksId());
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreCartAdd(UserInfoDao.getUserInfoSid(), worksId);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                RspParamsBean res = success ? RspStoreDao.rspStoreCartAdd(response) : null;
                if (res != null && res.getCode() == 0) {
                    ToastUtils.showMToast(AudioPlayerActivity.this, "已加入购物车");
                } else {
                    ToastUtils.showMToast(AudioPlayerActivity.this, res == null ? "网络异常" : res.getErrmsg());
                }
            }
        });
    }

    private void onClickShare() {
        // The share dialog is built once and reused, and it is shown and animated only when it is
        // not already visible.
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(this, R.style.playedhistory);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        // The listener is replaced on every tap and captures the work shown at that moment, so a
        // share always targets the work on screen when the dialog opened.
        final WorksDto worksDto = mWorksDto;
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                ShareSDKUtils.onShareAudio(AudioPlayerActivity.this, 1, 1, SinaWeibo.NAME, worksDto);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onShareAudio(AudioPlayerActivity.this, 1, 2, QQ.NAME, worksDto);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onShareAudio(AudioPlayerActivity.this, 1, 3, Wechat.NAME, worksDto);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onShareAudio(AudioPlayerActivity.this, 1, 4, WechatMoments.NAME, worksDto);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                // Douban goes through ShareActivity instead of a direct share call.
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from", "audioplayer");
                startBaseActivity(ShareActivity.class, false, bundle);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                shareToMail();
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                Intent intent = new Intent(AudioPlayerActivity.this, ChatShareActivity.class);
                intent.putExtra("state", 104);
                intent.putExtra("workData", worksDto);
                startActivity(intent);
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the share link as plain text, then reports the copy through
                // getShareCallBack, with an empty sid for guests.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", getShareLink()));
                ToastUtils.showMToast(AudioPlayerActivity.this, "链接已拷贝到剪贴板!");
                ShareSDKUtils.getShareCallBack(UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "", 1, 8, worksDto.getWorksId());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论页返回后刷新评论数
        if (requestCode == REQUEST_COMMENT && resultCode == 10 && mWorksDto != null) {
            loadWorksInfo(mWorksDto.getWorksId());
        }
    }

    private void registerAudioReceiver() {
        mReceiver = new AudioPlayerReceiver();
        // Actions with no branch of their own in the receiver still reach its final
        // refreshPlayState, so the play icon follows them.
        IntentFilter filter = new IntentFilter(AudioPlayService.MIRIVEX_NOTIFY_PREPARED);
        filter.addAction(AudioPlayService.MIRIVEX_COMPLATION);
        filter.addAction(AudioPlayService.MIRIVEX_NOTIFY_WORKS_NOT_EXISTED);
        filter.addAction(AudioPlayService.MIRIVEX_REVERTUI);
        filter.addAction(AudioPlayService.MIRIVEX_NOTIFICATION_PAUSE);
        filter.addAction(AudioPlayService.MIRIVEX_NOTIFICATION_PLAY);
        filter.addAction(AudioPlayService.MIRIVEX_NOTIFICATION_PREVIOUS);
        filter.addAction(AudioPlayService.MIRIVEX_NOTIFICATION_NEXT);
        // Unregistered in onDestroy, guarded by the same mReceiver check.
        registerReceiver(mReceiver, filter);
    }

    /**
     * 接收播放服务的状态
     */
    private class AudioPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioPlayService.MIRIVEX_NOTIFY_PREPARED.equals(action)) {
                // On a prepared work the loading view goes off, and the screen moves to the work
                // with the broadcast id; an id not found in mList leaves the position unchanged.
                rl_loading.setVisibility(View.GONE);
                int worksId = intent.getIntExtra("worksId", -1);
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWorksId() == worksId) {
                        onPositionChanged(i);
                        break;
                    }
                }
                // Lyrics sent with the broadcast, when present, replace those drawn from the work.
                RspAudioPlayURLData data = (RspAudioPlayURLData) intent.getSerializableExtra("LyricData");
                if (data != null) {
                    lv_lyrics.repeatDraw(LyricUtils.getLyricArrayList(data));
                }
                // The shared wave list is redrawn, and the work now on screen is saved to
                // music.json.
                waveAdapter.notifyDataSetChanged();
                saveCurrentMusic();
            } else if (AudioPlayService.MIRIVEX_REVERTUI.equals(action)) {
                // 打开的是正在播放的作品
                rl_loading.setVisibility(View.GONE);
                // Re-shows the current index and redraws the lyrics from GlobleStateAudio.mLyric.
                onPositionChanged(mPosition);
                lv_lyrics.repeatDraw(LyricUtils.getLyricArrayList(GlobleStateAudio.mLyric));
                waveAdapter.notifyDataSetChanged();
            } else if (AudioPlayService.MIRIVEX_NOTIFY_WORKS_NOT_EXISTED.equals(action)) {
                rl_loading.setVisibility(View.GONE);
                // Shows the Message extra sent by the service.
                ToastUtils.showMToast(AudioPlayerActivity.this, intent.getStringExtra("Message"));
            } else if (AudioPlayService.MIRIVEX_NOTIFICATION_PREVIOUS.equals(action)
                    || AudioPlayService.MIRIVEX_NOTIFICATION_NEXT.equals(action)) {
                // Notification previous and next change the service's position directly, so the
                // screen follows the binder.
                if (mBinder != null) onPositionChanged(mBinder.getPosition());
            }
            // Runs for every action, including those without a branch above.
            refreshPlayState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag set in initData.
        GlobleStateAudio.isIntoAudioPlayer = false;
        // Stops the self-reposting progress loop, which would otherwise keep running after
        // destruction.
        progressHandler.removeCallbacks(progressRunnable);
        // mReceiver is set only when initData got past the empty-list exit, which is also the only
        // path that calls bindService. This one check therefore guards both the unregister and the
        // unbind.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            unbindService(mConnection);
        }
        if (mShareDialog != null) {
            mShareDialog.onDestory();
        }
        // Releases the bound views last, after every other cleanup step that might touch them.
        ButterKnife.unbind(this);
    }
}
