/*
 * Plays back the recording of a finished broadcast identified by slug_code, with a seek bar, the
 * comments from the broadcast, following the host and sharing. onCreate starts
 * loadVideoDataFromNet on a worker thread, and the handler passes the result to onDetail. onDetail
 * fills the header, starts the comment load and the follow-state request, then either plays, asks
 * the user to log in, or opens the pay dialog, whose success calls play(). A PROGRESS message
 * reschedules itself every second to keep the time labels and seek bar in step with the player.
 * The destroyed flag and the handler cleanup in onDestroy stop late worker results from touching
 * views after they are unbound.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ReplyMsgListAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.ReturnListEntity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserIsLikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.LiveVideoConstants;
import com.mirivex.app.xiaoyang.constants.SubscribeState;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PayForWatchLiveUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.PayForWatchLiveDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回看：播放已结束直播的录像，可拖动进度，显示直播时的评论，关注主播和分享；
 * 收费回看先购买
 */
public class LiveReplayActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.pv_reply)
    PLVideoTextureView pvVideo;
    @Bind(R.id.iv_live_reply_icon)
    ImageView iv_live_reply_icon;
    @Bind(R.id.rl_reply_subscribe)
    RelativeLayout rl_reply_subscribe;
    @Bind(R.id.rl_reply_share)
    RelativeLayout rl_reply_share;
    @Bind(R.id.tv_live_reply_title)
    TextView tv_live_reply_title;
    @Bind(R.id.tv_live_reply_pnum)
    TextView tv_live_reply_pnum;
    @Bind(R.id.pb_live_reply_connect)
    ProgressBar pb_live_reply_connect;
    @Bind(R.id.iv_live_controller)
    ImageView iv_live_controller;
    @Bind(R.id.tv_live_reply_start)
    TextView tv_live_reply_start;
    @Bind(R.id.tv_live_reply_end)
    TextView tv_live_reply_end;
    @Bind(R.id.rl_live_reply_close)
    RelativeLayout rl_live_reply_close;
    @Bind(R.id.sb_live_reply)
    SeekBar sb_live_reply;
    @Bind(R.id.iv_live_reply_subscribe)
    ImageView iv_live_reply_subscribe;
    @Bind(R.id.iv_reply_bg)
    ImageView iv_reply_bg;
    @Bind(R.id.v_reply_bg)
    View v_reply_bg;
    @Bind(R.id.iv_live_reply_bg)
    ImageView iv_live_reply_bg;
    @Bind(R.id.v_live_reply_bg)
    View v_live_reply_bg;
    @Bind(R.id.lv_live_reply)
    ListView lv_live_reply;
    @Bind(R.id.iv_badge)
    ImageView iv_badge;

    /**
     * Message codes for the handler. Worker threads post LIVE_DETAIL, MESSAGE_LIST and
     * NETDATANOTFOUND, and PROGRESS is the self-repeating UI timer.
     */
    private static final int LIVE_DETAIL = 104;          //回看详情
    private static final int MESSAGE_LIST = 105;         //直播时的评论
    private static final int NETDATANOTFOUND = 100;      //请求网络失败
    private static final int PROGRESS = 1;               //刷新进度

    /**
     * Stays "" when the intent has no extras. It keys the detail request, the pay dialog and the
     * removal broadcast.
     */
    private String slug_code = "";
    /**
     * The host's id, taken from the extras or, when that is 0, from the detail response. The
     * follow request and the self-follow check use it.
     */
    private int userId;
    private RspLiveVideoDetail rspLiveVideoDetail;
    /**
     * The locally shown follow state, flipped before the server confirms and flipped back if the
     * request fails.
     */
    private boolean subscribeFlag;
    /**
     * Set on the first onPrepared. It gates seeking, play/pause taps, progress updates and pausing
     * in onPause, so none of them touch an unprepared player.
     */
    private boolean isPrepared;
    /**
     * Set in onDestroy. The handler and the follow callback check it so they do not update views
     * that ButterKnife has already unbound.
     */
    private boolean destroyed;
    private AudioShareDialog mShareDialog;
    private ArrayList<ReturnListEntity> messageList = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case NETDATANOTFOUND:
                    ToastUtils.showMToast(LiveReplayActivity.this, "请求网络失败");
                    break;
                case LIVE_DETAIL:
                    onDetail((RspLiveVideoDetail) msg.obj);
                    break;
                case MESSAGE_LIST:
                    // The list is replaced wholesale and a new adapter is attached each time, so
                    // only the latest comment load is shown.
                    messageList.clear();
                    messageList.addAll((List<ReturnListEntity>) msg.obj);
                    lv_live_reply.setAdapter(new ReplyMsgListAdapter(LiveReplayActivity.this, messageList));
                    break;
                // Example: with a duration of 200000 ms, a position of 50000 ms and a max of 1000,
                // progress is 50000*1000/200000 = 250. The product is computed in long, so it is
                // not truncated. The message keeps rescheduling even before preparation, only
                // skipping the update.
                case PROGRESS:
                    if (pvVideo != null && isPrepared) {
                        long duration = pvVideo.getDuration();
                        long current = pvVideo.getCurrentPosition();
                        tv_live_reply_start.setText(TimeUtils.formatVideoDuration(current));
                        tv_live_reply_end.setText(TimeUtils.formatVideoDuration(duration));
                        if (duration > 0) {
                            sb_live_reply.setProgress((int) (current * sb_live_reply.getMax() / duration));
                        }
                    }
                    sendEmptyMessageDelayed(PROGRESS, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the screen kept on during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_reply);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            slug_code = extras.getString("slug_code");
            userId = extras.getInt("userId");
        }
        rl_live_reply_close.setOnClickListener(this);
        rl_reply_subscribe.setOnClickListener(this);
        rl_reply_share.setOnClickListener(this);
        iv_live_controller.setOnClickListener(this);
        // A range of 1000 gives the seek bar 0.1% steps. The same getMax() is used when mapping
        // position to progress and progress to position.
        sb_live_reply.setMax(1000);
        sb_live_reply.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the finger lifts, not on each drag step. Example: a duration of
            // 200000 and progress 250 of 1000 seeks to 50000 ms.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPrepared) {
                    pvVideo.seekTo(pvVideo.getDuration() * seekBar.getProgress() / seekBar.getMax());
                }
            }
        });
        loadVideoDataFromNet();
    }

    /**
     * 获取回看详情
     */
    private void loadVideoDataFromNet() {
        // A guest sends an empty sid, which still lets the detail load.
        final String sid = UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> list = new ArrayList<>();
                list.add(new KeyValuePair("sid", sid));
                list.add(new KeyValuePair("param", slug_code));
                String data = CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoDetailUrl(slug_code), list);
                // An empty string from the network layer counts as failure. Otherwise the parsed
                // bean is handed to the main thread.
                if ("".equals(data)) {
                    handler.sendEmptyMessage(NETDATANOTFOUND);
                } else {
                    handler.obtainMessage(LIVE_DETAIL, new Gson().fromJson(data, RspLiveVideoDetail.class)).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * A null detail is ignored. Errcode 3 means the recording was deleted, so the list screens are
     * told to drop it and the screen closes. Any other nonzero code, or a missing video, shows the
     * server message or a fallback and closes.
     */
    private void onDetail(RspLiveVideoDetail detail) {
        if (detail == null) {
            return;
        }
        if (detail.getErrcode() == 3) {
            ToastUtils.showMToast(this, "直播内容已删除");
            LiveVideoConstants.sendRemoveLiveListItem(this, slug_code);
            finish();
            return;
        }
        if (detail.getErrcode() != 0 || detail.getVideo() == null) {
            ToastUtils.showMToast(this, TextUtils.isEmpty(detail.getErrmsg()) ? "网络异常,请退出后重试" : detail.getErrmsg());
            finish();
            return;
        }
        rspLiveVideoDetail = detail;
        RspLiveVideoDetail.LiveVideoBean video = detail.getVideo();
        // The host's nickname is shown when the user object is present, otherwise the video title.
        tv_live_reply_title.setText(video.getUser() != null ? video.getUser().getNick_name() : video.getTitle());
        tv_live_reply_pnum.setText((int) video.getWatched_num() + "人看过");
        if (video.getUser() != null) {
            BitmapUtils.getCycleImageView(this, video.getUser().getAvatar_thumb(), iv_live_reply_icon);
            // The badge shows only when authentication equals 2.
            iv_badge.setVisibility(video.getUser().getAuthentication() == 2 ? View.VISIBLE : View.GONE);
            // An id passed in the intent wins, and the response fills it only when none was given.
            if (userId == 0) {
                userId = video.getUser().getUser_id();
            }
        }
        // The background is the cover, blurred and sized to the screen.
        BitmapUtils.initRenderScriptDoBlur(this, iv_live_reply_bg, video.getVideo_cover(), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        loadMessageList(video.getRoom_id());
        if (UserInfoDao.isLogin()) {
            // The follow state is fetched only for logged-in users, after userId may have been
            // filled above.
            getUserIsLikeFromNet();
        }
        // Plays when the server says can_play or the replay price is zero or less. Otherwise a
        // guest gets the login dialog and a logged-in user the pay dialog.
        if (detail.isCan_play() || video.getReplay_price() <= 0) {
            play(video.getPlayback_url());
        } else if (!UserInfoDao.isLogin()) {
            LoginDialogUtils.showLoginJoinDialogV2(this, null);
        } else {
            showPayMoneyDialog();
        }
    }

    /**
     * 直播时的评论
     */
    private void loadMessageList(final int roomId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> list = new ArrayList<>();
                list.add(new KeyValuePair("param", Integer.toString(roomId)));
                String data = CreateNetWorking.getDataFromNet(URLConstants.getLiveMsgList(Integer.toString(roomId)), list);
                if ("".equals(data)) {
                    return;
                }
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("return_list");
                    if (array != null) {
                        List<ReturnListEntity> messages = new Gson().fromJson(array.toString(),
                                new TypeToken<List<ReturnListEntity>>() {
                                }.getType());
                        handler.obtainMessage(MESSAGE_LIST, messages).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * An empty playback URL means the recording is not ready yet, so nothing is loaded and the
     * timer is not started.
     */
    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showMToast(this, "回看视频正在生成,请稍后再看");
            return;
        }
        pb_live_reply_connect.setVisibility(View.VISIBLE);
        // Both listeners are attached before setVideoPath starts loading. Preparation hides the
        // spinner and cover overlays and starts playback.
        pvVideo.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                isPrepared = true;
                pb_live_reply_connect.setVisibility(View.GONE);
                iv_reply_bg.setVisibility(View.GONE);
                v_reply_bg.setVisibility(View.GONE);
                pvVideo.start();
                iv_live_controller.setImageResource(R.drawable.demo_puase_n);
            }
        });
        pvVideo.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                iv_live_controller.setImageResource(R.drawable.demo_play_n);
            }
        });
        pvVideo.setVideoPath(url);
        // Removing first keeps a single PROGRESS loop even when play() runs twice, for example
        // after a successful purchase.
        handler.removeMessages(PROGRESS);
        handler.sendEmptyMessage(PROGRESS);
    }

    /**
     * 收费回看：购买（余额不足时先买球豆）成功后播放
     */
    private void showPayMoneyDialog() {
        // The listener is registered before the dialog is shown. Cancelling closes the screen, and
        // success dismisses the dialog and plays the already loaded playback URL.
        PayForWatchLiveUtils.setOnPayForWatchLiveListener(new PayForWatchLiveUtils.OnPayForWatchLiveListener() {
            @Override
            public void onClickPayForOut() {
            }

            @Override
            public void onClickPayForCancle() {
                finish();
            }

            @Override
            public void onClickPayForComfirm() {
            }

            @Override
            public void onClickBuyGolde() {
            }

            @Override
            public void onPaySuccess() {
                PayForWatchLiveDialog dialog = PayForWatchLiveUtils.getInstance().getLiveDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                play(rspLiveVideoDetail.getVideo().getPlayback_url());
            }
        });
        // The price passed is the replay price, and slug_code identifies what is being bought.
        PayForWatchLiveUtils.getInstance().isShowLiveDialog(this, slug_code, rspLiveVideoDetail.getVideo().getReplay_price(), 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_live_reply_close:
                finish();
                break;
            case R.id.iv_live_controller:
                // Taps before preparation are ignored, and the icon always shows the action the
                // next tap performs.
                if (!isPrepared) {
                    break;
                }
                if (pvVideo.isPlaying()) {
                    pvVideo.pause();
                    iv_live_controller.setImageResource(R.drawable.demo_play_n);
                } else {
                    pvVideo.start();
                    iv_live_controller.setImageResource(R.drawable.demo_puase_n);
                }
                break;
            case R.id.rl_reply_subscribe:
                // Following needs a login. Following oneself is blocked by comparing the stored
                // user id string with userId as text.
                if (!UserInfoDao.isLogin()) {
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                } else if (TextUtils.equals(UserInfoDao.getUserInfoId(), Integer.toString(userId))) {
                    ToastUtils.showMToast(this, "您不可以订阅自己哦~");
                } else {
                    changeSubscribeState();
                }
                break;
            case R.id.rl_reply_share:
                onClickShare();
                break;
        }
    }

    /**
     * Shows the icon that matches subscribeFlag.
     */
    private void showSubscribe() {
        iv_live_reply_subscribe.setImageResource(subscribeFlag ? R.drawable.profile_collected : R.drawable.profile_collecte);
    }

    /**
     * LoadingUtils calls prepareData for the request and postExecute with the result. The flag and
     * icon change only on code 0 with data present, so on any failure the default stays.
     */
    private void getUserIsLikeFromNet() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserIsLike(userId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isTrue, String data, String msg) {
                RspParamsBean rspParamsBean = isTrue ? RspUserDao.rspUserIsLike(msg) : null;
                if (rspParamsBean != null && rspParamsBean.getCode() == 0 && rspParamsBean.getData() != null) {
                    subscribeFlag = ((RspUserIsLikeBean) rspParamsBean.getData()).isLike();
                    showSubscribe();
                }
            }
        });
    }

    /**
     * 关注或取消关注主播
     */
    private void changeSubscribeState() {
        // The UI, toast and state broadcast change at once, before the request. On a network error
        // or nonzero code, postExecute flips the flag back and broadcasts again, so listeners end
        // with the real state.
        subscribeFlag = !subscribeFlag;
        showSubscribe();
        ToastUtils.showMToast(this, subscribeFlag ? "您已关注成功" : "您已取消关注");
        SubscribeState.sendSubScribeState(this, subscribeFlag, userId);
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isTrue, String data, String msg) {
                RspParamsBean rspParamsBean = isTrue ? RspUserDao.rspUserLike(msg) : null;
                if (rspParamsBean == null) {
                    ToastUtils.showMToast(LiveReplayActivity.this, "网络异常");
                } else if (rspParamsBean.getCode() != 0) {
                    ToastUtils.showMToast(LiveReplayActivity.this, rspParamsBean.getErrmsg());
                }
                if (rspParamsBean == null || rspParamsBean.getCode() != 0) {
                    subscribeFlag = !subscribeFlag;
                    // The flag is restored even after destroy, but the view is touched only while
                    // bound.
                    if (!destroyed) {
                        showSubscribe();
                    }
                    SubscribeState.sendSubScribeState(LiveReplayActivity.this, subscribeFlag, userId);
                }
            }
        });
    }

    private void onClickShare() {
        // Every share path needs the video and its host, whose nickname builds the title.
        if (rspLiveVideoDetail == null || rspLiveVideoDetail.getVideo() == null || rspLiveVideoDetail.getVideo().getUser() == null) {
            ToastUtils.showMToast(this, "抱歉,分享不成功!!!");
            return;
        }
        final RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
        final String title = video.getUser().getNick_name() + "的直播回放";
        // One dialog is created and reused. Its listener is replaced on each call, so the handlers
        // capture the current video.
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(this, R.style.bugGold);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                // Passes the host nickname, share image and share URL, with the room id
                // identifying the content.
                ShareSDKUtils.shareSinaWeiBo(LiveReplayActivity.this, 3, 1, SinaWeibo.NAME, title, video.getShare_img(),
                        video.getUser().getNick_name(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐", true, video.getRoom_id());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                shareLive(2, QQ.NAME, title, video);
            }

            @Override
            public void onClickWeChat() {
                shareLive(3, Wechat.NAME, title, video);
            }

            @Override
            public void onClickWeChatFriends() {
                shareLive(4, WechatMoments.NAME, title, video);
            }

            @Override
            public void onClickDouBan() {
                // This platform goes through ShareActivity with a WorksDto, whose worksId carries
                // the room id and whose user carries the nickname and share URL.
                WorksDto worksDto = new WorksDto();
                UserDto userDto = new UserDto();
                worksDto.setTitle(video.getTitle());
                worksDto.setCover(video.getShare_img());
                worksDto.setWorksId(video.getRoom_id());
                userDto.setNickName(video.getUser().getNick_name());
                userDto.setShareUrl(video.getShare_video_url());
                worksDto.setUser(userDto);
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from", "replyVideo");
                startActivity(new Intent(LiveReplayActivity.this, ShareActivity.class).putExtras(bundle));
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                ShareSDKUtils.onShareEmail(LiveReplayActivity.this, 3, 6, cn.sharesdk.system.email.Email.NAME,
                        "嗨, 分享给你来自小样儿APP的精彩内容,快来看看吧", video.getShare_video_url(),
                        "点此查看" + title, title, video.getRoom_id());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                // Opens in-app sharing to friends with state 104. Nothing about the video is
                // passed along.
                startActivity(new Intent(LiveReplayActivity.this, ChatShareActivity.class).putExtra("state", 104));
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                // Copies the share URL to the clipboard and still reports a share callback, with
                // an empty sid for guests.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", video.getShare_video_url()));
                ToastUtils.showMToast(LiveReplayActivity.this, "链接已拷贝到剪贴板!");
                ShareSDKUtils.getShareCallBack(UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "", 3, 8, video.getRoom_id());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }

    /**
     * Shared by three platforms that differ only in the platform id and name. The dialog is
     * dismissed after the call.
     */
    private void shareLive(int platformId, String platform, String title, RspLiveVideoDetail.LiveVideoBean video) {
        ShareSDKUtils.onShareLive(this, 3, platformId, platform, title, video.getShare_img(),
                video.getShare_video_url(), "小样儿——带你看见不一样的音乐", video.getRoom_id());
        mShareDialog.dismiss();
    }

    @Override
    protected void onResume() {
        // Global music is paused whenever this screen comes to the front, so it does not play over
        // the replay.
        super.onResume();
        // 回看时暂停全局音乐
        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.notifyPause(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when leaving the foreground. onResume does not restart playback, so the user taps
        // to continue.
        if (isPrepared && pvVideo.isPlaying()) {
            pvVideo.pause();
            iv_live_controller.setImageResource(R.drawable.demo_play_n);
        }
    }

    @Override
    protected void onDestroy() {
        // destroyed is set first and the queued messages are cleared, which ends the PROGRESS
        // loop. The player is then stopped and the share dialog released, with views unbound last
        // because the steps before still use them.
        super.onDestroy();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        pvVideo.stopPlayback();
        if (mShareDialog != null) {
            mShareDialog.onDestory();
        }
        ButterKnife.unbind(this);
    }
}
