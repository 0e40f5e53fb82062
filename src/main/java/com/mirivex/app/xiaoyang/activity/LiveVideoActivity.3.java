package com.mirivex.app.xiaoyang.activity;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.OnWebSocketListener;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.qiniu.utils.WebSocketWorker;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class LiveVideoActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_live_video_bg)
    ImageView iv_live_video_bg;
    @Bind(R.id.pv_video)
    PLVideoTextureView pvVideo;

    private NetChangeBroadcastReceiver netChangeBroadcastReceiver;
    private String VIDEO_DETIAL_URL = "";
    private String ADD_BULLET_URL = "";
    private String VIDEO_SHARE_URL = "";
    private String REAWRD_LIVE_URL = "";
    private String ANCHOR_STATE_URL = "";
    private String MEIDA_URL_FLV = "";
    private String slug_code = "";
    private int video_status = 0;
    private int watchNum = 0;
    private Handler handler;
    private String from;
    private int userId = 0;
    private RspLiveVideoDetail rspLiveVideoDetail;
    private int fund_balance = 0;
    private RspLiveVideoDetail.CurrentUserBean current_user;

    //============直播的
    private PLMediaPlayer.OnInfoListener mOnInfoListener;
    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;
    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private PLMediaPlayer.OnErrorListener mOnErrorListener;
    private int isLiveStreaming;
    private WebSocketWorker mWebSocketWorker;
    private String mWebsocket_url;
    private Handler barrageHandler;
    private ImageView iv_live_vedio_icon; //头像
    private TextView tvLiveVidioTitle; //主播名字
    private TextView tv_live_vidio_pnum; //观看人数
    private ImageView iv_badge; //超级主播肯定标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        // requestWindowFeature must run before setContentView on line 105, or Android throws, so
        // both branches have to stay above it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        //全屏并保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_video);
        // The bound views (iv_live_video_bg, pvVideo) are only valid after setContentView, so
        // binding must come after it and before anything that touches them.
        ButterKnife.bind(this);
        registerLoginedReceiver();
        registerSubscribeStateReceiver();
        registerPayReceiver();
        //监听网络变化
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        netChangeBroadcastReceiver = new NetChangeBroadcastReceiver();
        registerReceiver(netChangeBroadcastReceiver, filter);
        initViewPager();
        // This starts the network threads, so initData and initListener in onCreate run while the
        // detail request may already be in flight.
        getDataFromIntent();
    }

    /**
     * Reads the launch extras and derives every per-room URL from slug_code. With no intent or no
     * extras, all URLs stay empty and no request is made. The URLs must be assigned before the
     * load calls below, because the worker threads read VIDEO_DETIAL_URL when they run.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                slug_code = extras.getString("slug_code");
                video_status = extras.getInt("video_state");
                userId = extras.getInt("userId");
                extras.getInt("video_position");
                from = extras.getString("webview");
                VIDEO_DETIAL_URL = URLConstants.getLiveVideoDetailUrl(slug_code);
                ADD_BULLET_URL = URLConstants.getLiveBarrageUrl(slug_code);
                VIDEO_SHARE_URL = URLConstants.getLiveVideoShareUrl(slug_code);
                REAWRD_LIVE_URL = URLConstants.getLiveVideoRewardUrl(slug_code);
                ANCHOR_STATE_URL = URLConstants.getLiveAnchorStateUrl(slug_code);
                // A logged-in user gets three requests: follow state, detail with the session id,
                // and anchor state. A guest gets only the detail, with an empty sid.
                if (UserInfoDao.isLogin()) {
                    getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    loadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);
                    liveAnchorState(UserInfoDao.getUserInfoSid(), slug_code);
                } else {
                    loadVideoDataFromNet("", slug_code);
                }
                getActionIcon();
            }
        }
    }

    /**
     * Fetches the room detail off the main thread. Only an exact empty string counts as failure
     * and sends message 100. Anything else goes through Gson and is posted as message 104. Gson
     * returns null for a null body, so 104 can carry a null detail.
     */
    private void loadVideoDataFromNet(final String sid, final String slug_code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> list = new ArrayList<>();
                list.add(new KeyValuePair("sid", sid));
                list.add(new KeyValuePair("param", slug_code));
                String dataFromNet = CreateNetWorking.getDataFromNet(VIDEO_DETIAL_URL, list);
                if ("".equals(dataFromNet)) {
                    // If handler is still null, the failure message is dropped and nothing
                    // retries.
                    if (handler != null) {
                        handler.sendEmptyMessage(100);
                    }
                } else {
                    RspLiveVideoDetail detail = new Gson().fromJson(dataFromNet, RspLiveVideoDetail.class);
                    sendMessage(104, detail);
                }
            }
        }).start();
    }

    /**
     * Same request as loadVideoDataFromNet, but the result is posted as 87 so the handler can tell
     * a reload after login apart from the first load.
     */
    private void onLoginedloadVideoDataFromNet(final String sid, final String slug_code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> list = new ArrayList<>();
                list.add(new KeyValuePair("sid", sid));
                list.add(new KeyValuePair("param", slug_code));
                String dataFromNet = CreateNetWorking.getDataFromNet(VIDEO_DETIAL_URL, list);
                if ("".equals(dataFromNet)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(100);
                    }
                } else {
                    Log.e("直播", "" + dataFromNet);
                    RspLiveVideoDetail detail = new Gson().fromJson(dataFromNet, RspLiveVideoDetail.class);
                    sendMessage(87, detail);
                }
            }
        }).start();
    }

    //开始初始化界面数据
    private void initTheInterface() {
        // Must run on the main thread because it updates views and starts Glide loads.
        // rspLiveVideoDetail must be non-null here.
        if (rspLiveVideoDetail.getVideo() != null) {
            final RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
            final RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
            if (user != null) {//头像和主播名字

                //头像
                if (iv_live_vedio_icon.getDrawable() == null) {
                    // Glide is bound to the application context here, so the request is not
                    // cancelled with this activity's lifecycle. initTheInterfaceOnLogined binds to
                    // the activity instead.
                    Glide.with(this.getApplicationContext())
                            .load(user.getAvatar_thumb())
                            .transform(new GlideCircleTransform(LiveVideoActivity.this))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    Glide.with(LiveVideoActivity.this.getApplicationContext())
                                            .load(user.getAvatar_thumb())
                                            .transform(new GlideCircleTransform(LiveVideoActivity.this))
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(iv_live_vedio_icon);
                                    // Returning true tells Glide the failure is handled, so no
                                    // error drawable is set. The retry has no listener, so a
                                    // failing URL is tried at most twice.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // False lets Glide put the loaded image into the target as
                                    // usual.
                                    return false;
                                }
                            })
                            .into(iv_live_vedio_icon);
                }

                //背景图片
                if (iv_live_video_bg.getDrawable() == null) {
                    BitmapUtils.initRenderScriptDoBlur(this, iv_live_video_bg, video.getVideo_cover(), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                }

                //主播名字
                if (!TextUtils.isEmpty(user.getNick_name())) {
                    SetDataUtils.setText(tvLiveVidioTitle, user.getNick_name());
                }
                //超级主播是金V肯定
                if (user.getAuthentication() == 2) {
                    iv_badge.setVisibility(View.VISIBLE);
                } else {
                    iv_badge.setVisibility(View.GONE);
                }
                //观看人数....
                watchNum = (int) video.getWatched_num();
                SetDataUtils.setText(tv_live_vidio_pnum, (int) video.getWatched_num() + "人在看");
                //点击头部进入到个人中心
                iv_live_vedio_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveVideoActivity.this, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", user.getUser_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            current_user = rspLiveVideoDetail.getCurrent_user();
            // With no current_user in the response, fund_balance keeps its previous value. The
            // balance is written to UserInfoDao only while logged in.
            if (current_user != null) {//余额
                current_user.getFunds_balance();
                fund_balance = current_user.getFunds_balance();
                if (UserInfoDao.isLogin()) {
                    UserInfoDao.setfundsBalance(fund_balance);
                }
            }
            mWebsocket_url = video.getWebsocket_url();
            // The bullet-screen socket is created only when no worker exists yet. Later detail
            // refreshes just update mWebsocket_url.
            if (mWebSocketWorker == null) {
                //开始初始化bullerscreen
                createBulletScreen();
            }
        }
    }

    /**
     * Same steps as initTheInterface, except the Glide requests are tied to this activity's
     * lifecycle.
     */
    private void initTheInterfaceOnLogined() {
        if (rspLiveVideoDetail.getVideo() != null) {
            final RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
            final RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
            if (user != null) {//头像和主播名字

                //头像
                if (iv_live_vedio_icon.getDrawable() == null) {
                    Glide.with(this)
                            .load(user.getAvatar_thumb())
                            .transform(new GlideCircleTransform(LiveVideoActivity.this))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    Glide.with(LiveVideoActivity.this)
                                            .load(user.getAvatar_thumb())
                                            .transform(new GlideCircleTransform(LiveVideoActivity.this))
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(iv_live_vedio_icon);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(iv_live_vedio_icon);
                }

                //背景图片
                if (iv_live_video_bg.getDrawable() == null) {
                    BitmapUtils.initRenderScriptDoBlur(this, iv_live_video_bg, video.getVideo_cover(), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                }

                //主播名字
                if (!TextUtils.isEmpty(user.getNick_name())) {
                    SetDataUtils.setText(tvLiveVidioTitle, user.getNick_name());
                }
                //超级主播是金V肯定
                if (user.getAuthentication() == 2) {
                    iv_badge.setVisibility(View.VISIBLE);
                } else {
                    iv_badge.setVisibility(View.GONE);
                }
                //观看人数....
                watchNum = (int) video.getWatched_num();
                SetDataUtils.setText(tv_live_vidio_pnum, (int) video.getWatched_num() + "人在看");
                //点击头部进入到个人中心
                iv_live_vedio_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveVideoActivity.this, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", user.getUser_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            current_user = rspLiveVideoDetail.getCurrent_user();
            if (current_user != null) {//余额
                current_user.getFunds_balance();
                fund_balance = current_user.getFunds_balance();
                if (UserInfoDao.isLogin()) {
                    UserInfoDao.setfundsBalance(fund_balance);
                }
            }
            mWebsocket_url = video.getWebsocket_url();
            if (mWebSocketWorker == null) {
                //开始初始化bullerscreen
                createBulletScreen();
            }
        }
    }


    //开始初始化bullerscreen
    private void createBulletScreen() {
        // Runs on its own thread because closeBlocking and connectBlocking block until the socket
        // closes or opens. The old worker is fully closed and cleared before a new one is built,
        // so only one connection is live at a time.
        Runnable connecting = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebSocketWorker != null) {
                        mWebSocketWorker.closeBlocking(); // 关闭旧的连接
                        mWebSocketWorker.onCloseConnect();
                        mWebSocketWorker.close();
                        mWebSocketWorker = null;
                        LogUtils.info("播直", "websocket断开连接了。。。");
                    }
                    LogUtils.info("播直", "websocket建立连接了。。。");
                    // A null or malformed mWebsocket_url makes the URI constructor throw. The
                    // catch below logs it and no worker is kept.
                    mWebSocketWorker = new WebSocketWorker(new URI(mWebsocket_url), new Draft_17(), barrageHandler);
                    mWebSocketWorker.connectBlocking();
                    Log.e("用户", "创建弹幕---开启了webSocket真正的连接...");
                    mWebSocketWorker.setOnWebSocketListener(new OnWebSocketListener() {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            LogUtils.info("播直", "websocket建立连接了。。。");
                        }

                        @Override
                        public void onMessage(String msg) {
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            // Reconnects only while a socket URL is known, so an empty URL stops
                            // the close-and-retry cycle.
                            if (!TextUtils.isEmpty(mWebsocket_url)) {
                                LogUtils.info("崩溃", "重新建立wabsocketing...");
                                tryToConnectWebSocketAgain();
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("用户", "请求网数据后完成真正的websoecket连接...但是网络出现了异常...");
                }

            }
        };
        new Thread(connecting).start();
    }

    //初始化播放器的配置
    private void initConfigurationPlayer() {
        if (rspLiveVideoDetail.getVideo() != null) {
            // Status 2 plays the live FLV URL and 4 plays the playback URL, each only when
            // non-empty. Status 3 only shows a toast. Any other status configures nothing.
            // setVideoURL is always called before setAVOptions.
            switch (video_status) {
                case 2://直播中
                    if (!TextUtils.isEmpty(rspLiveVideoDetail.getVideo().getLiving_flv_url())) {
                        this.MEIDA_URL_FLV = rspLiveVideoDetail.getVideo().getLiving_flv_url();
                        LogUtils.info("直播", "直播的video中的接口ing...url:" + MEIDA_URL_FLV);
                        setVideoURL(MEIDA_URL_FLV);
                        setAVOptions();
                    }
                    break;
                case 3://转存中，提示正在转存
                    LogUtils.info("直播", "直播video进行中的接口ing...");
                    ToastUtils.showMToast(this, "转存中ing...");
                    break;
                case 4://回放
                    if (!TextUtils.isEmpty(rspLiveVideoDetail.getVideo().getPlayback_url())) {
                        this.MEIDA_URL_FLV = rspLiveVideoDetail.getVideo().getPlayback_url();
                    LogUtils.info("直播", "回放video的接口___url:" + MEIDA_URL_FLV);
                    setVideoURL(MEIDA_URL_FLV);
                    setAVOptions();
                    }
                    break;
            }
        }
    }


    /**
     * Derives the live flag from video_status. For 3 or any other value, isLiveStreaming keeps its
     * previous value, which is 0 if it was never set.
     */
    private void setAVOptions() {
        AVOptions options = new AVOptions();
        switch (video_status) {
            case 2://直播中
                isLiveStreaming = 1;
                break;
            case 3://转存中
                LogUtils.info("直播", "直播video进行中的接口ing...");
                ToastUtils.showMToast(this, "转存中ing...");
                break;
            case 4://回放
                isLiveStreaming = 0;
                break;
        }
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", isLiveStreaming);
        // Delay optimization is enabled only for live streams, never for playback.
        if (isLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        }
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger("mediacodec", 0);

        // whether start play automatically after prepared
        options.setInteger("start-on-prepared", 0);
        pvVideo.setAVOptions(options);
        pvVideo.setDisplayAspectRatio(2);
        // Set some listeners
        pvVideo.setOnInfoListener(mOnInfoListener);
        pvVideo.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        pvVideo.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        pvVideo.setOnCompletionListener(mOnCompletionListener);
        pvVideo.setOnSeekCompleteListener(mOnSeekCompleteListener);
        pvVideo.setOnErrorListener(mOnErrorListener);
        // A new prepared listener is created on each call, replacing any earlier one.
        pvVideo.setOnPreparedListener(new MyOnPreparedListener());
    }

}
