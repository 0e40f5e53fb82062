/*
 * Plays one live room, or its recording, full screen while showing the comments, viewer counts,
 * gifts and anchor away/back events that arrive over a WebSocket. Launch extras give the room's
 * slug_code, status and anchor id. Worker threads then fetch the room detail and post it as a
 * Message code to `handler`, which on the UI thread decides to play, ask for payment or show the
 * ended screen. Socket frames go to `barrageHandler`, which dispatches them by their JSON type.
 * Gifting, the gift rankings, sharing and the WeChat or Alipay coin purchases all change the
 * shared fields fund_balance, reward_vp and isLiveStop. onDestroy nulls both handlers and sets
 * `destroyed` under the activity lock, so background threads stop posting and stop reconnecting.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ReplyMsgListAdapter;
import com.mirivex.app.xiaoyang.adapter.WatchLiveUserAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.ReturnListEntity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspActionIcon;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen11Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen12Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen1Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen5Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen6Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen7BeanNew;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveLeave;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveShareCountBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspNetOkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserIsLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspZhiFuBaoDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.LiveVideoConstants;
import com.mirivex.app.xiaoyang.constants.SubscribeState;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.decoration.SpaceItemDecoration;
import com.mirivex.app.xiaoyang.listener.OnWebSocketListener;
import com.mirivex.app.xiaoyang.paybao.PayResult;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.qiniu.utils.JsonTools;
import com.mirivex.app.xiaoyang.qiniu.utils.WebSocketWorker;
import com.mirivex.app.xiaoyang.qiniu.view.Danmu;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.CurrentListOfAudienceDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.PayForWatchLiveDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import com.mirivex.app.xiaoyang.widget.PublishBulletDialog;
import com.mirivex.app.xiaoyang.widget.RewardNewTipListPW;
import com.mirivex.app.xiaoyang.widget.RewardRankDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable control on page 1 of the pager registers this activity as its listener, and
 * onClick passes the view id to processCilck, which does the actual dispatch.
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener
{
    // 订阅状态变化的广播，更新当前主播的订阅图标
    private class SubScribeStateReciver extends BroadcastReceiver
    {
        /**
         * Receives the broadcast that changeSubscribeState sends (through SubscribeState) and the
         * same action sent from other screens. Only changes about the anchor shown here, matched
         * by userId, touch subscribeFlag and the icon. Broadcasts that carry no extras are
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("SUBSCRIBED_SOMEONE"))
            {
                Bundle extras = intent.getExtras();
                if (extras != null)
                {
                    boolean isSubscribed = extras.getBoolean("isSubscribed");
                    if (extras.getInt("userId") == userId)
                    {
                        subscribeFlag = isSubscribed;
                        if (subscribeFlag)
                        {
                            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collected);
                        } else
                        {
                            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collecte);
                        }
                    }
                }
            }
        }
    }

    // 支付成功的广播，更新虚拟币余额
    class PayBorad extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the PAY_SUCCESS action is handled. The new balance starts from current_user's
            // balance as returned with the room detail, not from fund_balance, and adds the coins
            // parsed from funds_point.
            if (intent.getAction().equals("PAY_SUCCESS"))
            {
                // funds_point 末尾两个字符不是数字，去掉后再累加
                int newBalance = current_user.getFunds_balance()
                        + Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
                // Example: a current_user balance of 40 and a funds_point of "60" followed by two
                // non-digit characters give 40 + 60 = 100. The value is stored, and saved through
                // UserInfoDao, only when it differs from fund_balance and the user is logged in.
                if (fund_balance != newBalance)
                {
                    fund_balance = newBalance;
                    if (UserInfoDao.isLogin())
                    {
                        UserInfoDao.setfundsBalance(fund_balance);
                    }
                }
            }
        }
    }

    /**
     * What code on mHandler for the Alipay result map; no other code is handled there.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * What code on `handler` that starts the Alipay SDK call once getZhiFuChannel has stored the
     * order's pay data.
     */
    private static final int ZHIFUBAO = 110;

    private ImageView iv_badge, iv_live_vidio_h5, iv_live_vedio_icon;

    private RelativeLayout rl_live_video_top, rl_live_video_comm, rl_live_video_reward, rl_live_video_close,
            rl_reward_rank, rl_video_subscribe, rl_video_more, rl_video_close, rl_video_share, rl_video_reward3;
    private ImageView  iv_video_reward3, ivLiveVidioSubscribe;
    private TextView tvLiveVidioTitle, tv_live_vidio_pnum;

    private RewardNewTipListPW popupWindow;// 飘动的礼物打赏
    private RewardRankDialog mRankDialog; //打赏排行
    private WatchLiveUserAdapter watchAdapter;
    private ReplyMsgListAdapter bullSceenAdapter;
    private LiveVideoBuyGoldCoinsDialog buyGoldDialog;// 购买金币的弹窗
    private AudioShareDialog mShareDialog;// 分享
    private ConfirmDeletePaperDialog stopDialog;// 停止播放的弹窗
    private CurrentListOfAudienceDialog audienceDialog;
    private NetChangeBroadcastReceiver netChangeBroadcastReceiver;// 网络状态改变的广播
    private OnLogInedReciver loginReceiver;// 登录的广播
    private PayBorad payBorad;// 打赏后的广播
    private SubScribeStateReciver subScribeReciver;// 订阅状态的广播，这个是个内部广播
    private DanmuView dv_live_video; //视屏控件,弹幕显示

    private RecyclerView rv_live_users;                //直播间的用户列表
    private ListView lv_live_video;
    /**
     * ButterKnife fills these fields, so they cannot be private. They stay null until binding
     * runs.
     */
    //主播离开
    @Bind(R.id.rl_video_leave)
    RelativeLayout rl_video_leave;
    @Bind(R.id.iv_live_video_bg)
    ImageView iv_live_video_bg;  //背景图片,
    @Bind(R.id.vp_live_controller)ViewPager vp_live_controller;// viewPager滑动控件
    @Bind(R.id.pv_video)
    PLVideoTextureView pvVideo;
    @Bind(R.id.tv_leave)
    TextView tv_leave;
    @Bind(R.id.v_live_bg)
    View v_live_bg;// 直播显示层背景
    @Bind(R.id.v_live_video_bg)
    View v_live_video_bg;//视频背景

    private ViewPagerAdapter mVPAdapter;//viewPager适配器

    @Bind(R.id.pb_live_video_connect)
    ProgressBar pb_live_video_connect; //链接数据等待
    private LinearLayoutManager layoutManager;

    /**
     * Assigned under synchronized(this) by connectWorker and read under the same lock by
     * onDestroy. The reconnect runnables close it and set it to null before opening a new socket.
     */
    private WebSocketWorker mWebSocketWorker;// socket连接
    /**
     * Set only in onDestroy, under synchronized(this). connectWorker checks it before and after
     * the blocking connect, so a socket opened while the screen is being torn down is closed
     * instead of kept.
     */
    private boolean destroyed;

    /**
     * Holds the "webview" extra. When it equals "webview" and the detail reports deleted content,
     * LIVE_DETAIL opens LiveReplayActivity before finishing.
     */
    private String from =""; //是否是从H5进入


    private IWXAPI mWxApi;

    /**
     * getDataFromIntent builds this and the four URLs below from slug_code. They stay empty when
     * the launch intent has no extras, and requests made then go to an empty URL.
     */
    private String VIDEO_DETIAL_URL = "";
    private String ADD_BULLET_URL = "";//添加弹幕地址
    private String VIDEO_SHARE_URL = "";
    private String REAWRD_LIVE_URL = "";
    private String ANCHOR_STATE_URL = "";

    /**
     * Set by initConfigurationPlayer to the live FLV URL or the playback URL. restart() and the
     * player error listener do nothing to the stream while it is empty.
     */
    private String MEIDA_URL_FLV = "";//直播视屏播放地址FLV

    /**
     * Room identifier from the launch intent. It is sent as "param" or "slug_code" in almost every
     * request and in the broadcasts that update the hall list.
     */
    private String slug_code= "";  //视屏当前的的id

    /**
     * Launch status: 2 live, 3 archiving, 4 archived. initConfigurationPlayer and setAVOptions
     * switch on this value, not on the status inside the fetched detail.
     */
    private int video_status = 0;

    /**
     * Whether the user follows the anchor. It is set by the server check, by the subscribe
     * broadcast and by local toggles, and it picks the profile_collected or profile_collecte icon.
     */
    private boolean subscribeFlag =false;//视频是否收藏

    // 直播观看人数
    private int watchNum = 0;//视频观看数

    //伴随视频一起传进详情拿到的数据
    private RspLiveVideoDetail rspLiveVideoDetail;//监听退出后要向服务器发 状态

    // 购买完虚拟币查询状态的返回数据
    private RspZhiFuBaoDetailBean rspZhiFuBaoDetailBean;
    /**
     * Written on the getWXChannel worker thread before WXPAY is posted. The WXPAY case and
     * WXPayMoney read it on the UI thread.
     */
    private RspOrderResuitDetailBean rspOrderResuitDetailBean;
    /**
     * Written by getPatDetail on its worker thread. PRODUCTDETAIL reads the order number from it
     * to open the payment-method sheet.
     */
    private RspProductBanlanceCreatBean rspProductBanlanceCreatBean;

    // 当前用户
    private RspLiveVideoDetail.CurrentUserBean current_user;
    // 虚拟币总数
    private int fund_balance = 0;  //用户该资金余额

    /**
     * Set in onClickBuyGoldeToBuy on the UI thread right after the order request starts, so it is
     * already set when PRODUCTDETAIL and the later pay results arrive. Both PAY_SUCCESS and the
     * Alipay handler drop its last two characters before parsing it.
     */
    private String funds_point;

    // 用户id
    private int userId = 0;//用户id

    /**
     * Set by stopLivingHint and by onDestroy.
     */
    //是否以及停止直播
    private boolean isLiveStop = false;// 直播是否已经停止

    /**
     * product_id sent by rewardLiveVideo; onClickRewardType replaces it with the gift the user
     * picks.
     */
    private int reward_type = 15;
    /**
     * 1-based index into mProductList. The gift grid shows six items per page, so this index is
     * also turned into a page and a cell: position 8 is page 1, cell 1.
     */
    private int reward_position = 1;//第一个礼物
    /**
     * Continuous gifts that are counting down, at most three. rewardAddNewItem evicts the oldest
     * entry before adding a fourth, so the REWARD_VIEW switch only looks at indexes 0 to 2.
     */
    private ArrayList<RewardProductBean> reward_vp = new ArrayList<>();//打赏信息列表

    /**
     * Built on the first rewardLiveVideo call and reused afterwards. It keeps the sid of that
     * first call but reads reward_type, slug_code and reward_position when it runs.
     */
    private Runnable rewardRunnable;//打赏

    /**
     * Recreated each time sendBullet runs. WAIT_HINT_INFO, stopLivingHint and onDestroy check it
     * so they can skip or dismiss it.
     */
    private PublishBulletDialog mPublishBulletdialog;

    /**
     * Comment draft. onTextChange keeps it while typing and sendBullet puts it back into a new
     * dialog. It is cleared after a send and again when the server answers with errcode 0.
     */
    private String mPublishinfo = "";// 弹幕输入内容
    /**
     * The three status values compared against video_status. LIVEING selects the FLV stream and
     * ARCHIVED the playback URL.
     */
    private final int LIVEING=2; //直播中
    private final int ARCHIVEDIN=3; //回看中
    private final int ARCHIVED=4; //已结束已录播
    /**
     * Constants 1 to 12 are socket frame types returned by JsonTools.getType and are only used in
     * barrageHandler. Some share numbers with the status constants above, but the two sets never
     * meet in the same switch.
     */
    private final int WATCH_PEPLO_COUNT = 1;         //监听观看人数
    private final int LIVE_VIDEO_STARTING = 2;       //直播已开始
    private final int LIVE_VIDEO_ENDED = 3;          //直播已结束
    private final int LIVE_VIDEO_BANNED = 4;         //禁播
    private final int WELCOME_ENTER_LIVEHOUSE = 5;   //欢迎进入直播间的消息
    private final int LIVE_VIDEO_REWARD = 6;         //打赏的消息
    private final int BULLET_SCREEN_INFO = 7;        //弹幕
    private final int BULLET_ROOM_DISABLED = 8;             //禁播
    private final int BULLET_USER_LEAVE = 9;         //用户离开
    private final int BULLET_WATCHING_LIST = 10;     //用户信息
    private final int BULLET_ANCHOR_LEAVING = 11;    //主播离开
    private final int BULLET_ANCHOR_BACK = 12;       //主播回来
    /**
     * From here on the constants are `what` codes for `handler`. sendMessage is sometimes called
     * with the bare number (104, 87, 89, 88, 102, 107, 86, 82), which must stay equal to these
     * constants.
     */
    private final int NETDATANOTFOUND = 100;         //请求网络失败
    private final int BULLET_NET_EXCEPTION = 101;    //发送弹幕时网络失败
    private final int BULLET_NET_SUCCESS = 102;      //发送弹幕的反馈
    private final int LOGING_REATEBEAN = 103;
    private final int LIVE_DETAIL = 104;                    //根据id获取直播数据,需要进行的一些操作
    private final int USER_ISLIKE = 105;                    //用户是否收藏
    private final int SHARE_NET_EXCEPTION = 106;            //分享视频时，网络连接问题
    private final int SHARE_NET_DETAIL = 107;               //分享视频后的反馈
    /**
     * Handled in `handler`: a Bundle flag isComplete set to true finishes the screen, and false
     * only logs.
     */
    private final int MSG_RECONN_STREAM = 99;               //重新连接流
    /**
     * Posted once by restart() after a playback error; mOnBufferingUpdateListener removes it when
     * data starts flowing again.
     */
    private final int WAIT_HINT_INFO = 98;                  //提示信息
    // 打赏列表
    private final int REWARD_LIST_EXCEPTION = 90;         //打赏列表网络连接问题
    private final int REWARD_LIST_DETAIL = 91;            //打赏列表数据
    // 打赏
    private final int REWARD_NET_EXCEPTION = 92;          //打赏时网络连接出现问题
    private final int REWARD_DETAIL = 93;                 //打赏结果
    // 打赏当天榜单
    private final int REWARD_ON_THE_DAY_LIST = 89;        //日榜
    private final int REWARD_TOTAL_LIST =88;              //总榜

    /**
     * Same processing as LIVE_DETAIL, but it uses initTheInterfaceOnLogined and null-checks the
     * overlay views; onLoginedloadVideoDataFromNet posts it after a login broadcast.
     */
    private final int LIVE_DETAIL_ON_LOGINED=87;            //根据id获取直播数据并且要购买

    private final int LIVE_LEAVE=86;                        //离开直播间

    private final int REWARD_VIEW=85;                       //更新打赏信息

    /**
     * Self-rescheduling poll: each liveAnchorState call queues this code again 60 s later while
     * the user is logged in and slug_code is set.
     */
    private final int LIVE_ANCHOR_STATE=84;                 //主播状态
    // 网络异常
    private final int NETEXCEPTION = 83;
    /**
     * Carries the RspActionIcon from getActionIcon; the handler shows the icon and keeps it in
     * mIconEntity for the click handler.
     */
    private final int ACITON_IOCN = 82;
    /**
     * Backing list of ReplyMsgListAdapter, capped at 1500 entries by dropping the oldest.
     */
    private ArrayList<ReturnListEntity> bulletList = new ArrayList<>();

    /**
     * Watching list from the last BULLET_WATCHING_LIST frame, cut to its first ten entries; the
     * adapter and the audience dialog both get this list.
     */
    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mWatchPeople = null;

    /**
     * Socket address from the room detail; an empty value makes the close listener in
     * createBulletScreen skip reconnecting.
     */
    private String mWebsocket_url = "";//WebSocket地址

    private final int PRODUCTDETAIL = 108;

    private final int WXPAY =109;

    /**
     * Channel sent to the pay endpoint: CheckWeixin sets 1, CheckZhifubao sets 2.
     */
    private int paychannel;

    //直播异常提示
    private boolean mLiveExceptionHint = false;

    /**
     * Set when a connectivity broadcast reports neither mobile nor Wi-Fi connected; while true the
     * player error listener does not call restart, and the next connected broadcast clears it and
     * reconnects.
     */
    private  boolean mNetDisConnection = false;

    //是否是第一次进入直播
    private boolean isFirstInLive = false;

    /**
     * Gift catalogue from the last tip list response; reward_position - 1 indexes it, so every use
     * is guarded by a 1..size range check.
     */
    private ArrayList<RspRewardTipListBean.ProductListEntity> mProductList = new ArrayList<>();

    // 每日打赏榜单数据
    private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;

    // 总打赏榜单数据
    private ArrayList<RspGiftAllListBean.UsersBean> mTotalGiftList;

    // 打赏榜单标题
    private int mDayGiftTitle = 0;
    /**
     * Point totals from the last day and total rank responses, passed to RewardRankDialog.setData
     * as its titles.
     */
    private int mTotalGiftTitle = 0;

    /**
     * Main UI-thread dispatcher. Worker threads post parsed responses here by `what` code;
     * onDestroy clears it and sets it to null, which is why background code checks `handler !=
     * null` before posting.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                /**活动图标*/
                case ACITON_IOCN:
                    // Stores the icon for the click handler and loads it as a circle. If the first
                    // load fails, onException starts one more identical load without a listener
                    // and returns true, so the load is retried at most once.
                    RspActionIcon obj = (RspActionIcon) msg.obj;
                    if (obj != null){
                        final RspActionIcon.IconEntity icon = obj.getIcon();
                        mIconEntity = icon;
                        if (icon != null){
                            iv_live_vidio_h5.setVisibility(View.VISIBLE);
                            if (icon.getIcon() != null){
                                Glide.with(LiveVideoActivity.this).load(icon.getIcon())
                                        .transform(new GlideCircleTransform(LiveVideoActivity.this))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                                Glide.with(LiveVideoActivity.this).load(icon.getIcon())
                                                        .transform(new GlideCircleTransform(LiveVideoActivity.this))
                                                        .skipMemoryCache(true)
                                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                                        .into(iv_live_vidio_h5);
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                                return false;
                                            }
                                        }).into(iv_live_vidio_h5);
                            }
                        }
                    }
                    break;
                /**网络异常*/
                case NETEXCEPTION:
                    // A failed anchor-state or icon request pushes the next anchor-state poll to
                    // 60 s from now, replacing any earlier queued poll so only one is pending.
                    if (!TextUtils.isEmpty(slug_code) && UserInfoDao.isLogin()){
                        removeMessages(LIVE_ANCHOR_STATE);
                        sendEmptyMessageDelayed(LIVE_ANCHOR_STATE, 60*1000);
                    }
                    break;
                /**主播状态*/
                case LIVE_ANCHOR_STATE:
                    // liveAnchorState itself queues the next LIVE_ANCHOR_STATE, so this case plus
                    // that call repeat every 60 s until the handler is cleared.
                    if (!TextUtils.isEmpty(slug_code) && UserInfoDao.isLogin()){
                        liveAnchorState(UserInfoDao.getUserInfoSid(), slug_code);
                    }
                    break;
                /**更新打赏信息*/
                case REWARD_VIEW:
                    // One countdown tick for a continuous gift. Example: a list entry with value 5
                    // is posted; this case stores 4 on the matching entry, and because the posted
                    // bean is that same entry, refreshRewardUI sees 4, redraws it and posts again
                    // one second later. At -1 the entry is removed.
                    RewardProductBean bean = (RewardProductBean) msg.obj;
                    int value = bean.getValue()-1;
                    // reward_vp never holds more than three entries, so matching by pId at indexes
                    // 0 to 2 covers every case; an empty list falls through and refreshRewardUI
                    // then stops the ticks.
                    switch (reward_vp.size()) {
                        case 1:
                            if(bean.getpId() ==reward_vp.get(0).getpId()){
                                reward_vp.get(0).setValue(value);
                                reward_vp.get(0).setPassed(true);
                            }
                            break;
                        case 2:
                            if(bean.getpId() ==reward_vp.get(0).getpId()){
                                reward_vp.get(0).setValue(value);
                                reward_vp.get(0).setPassed(true);
                            } else if(bean.getpId() ==reward_vp.get(1).getpId()){
                                reward_vp.get(1).setValue(value);
                                reward_vp.get(1).setPassed(true);
                            }
                            break;
                        case 3:
                            if(bean.getpId() ==reward_vp.get(0).getpId()){
                                reward_vp.get(0).setValue(value);
                                reward_vp.get(0).setPassed(true);
                            } else if(bean.getpId() ==reward_vp.get(1).getpId()){
                                reward_vp.get(1).setValue(value);
                                reward_vp.get(1).setPassed(true);
                            } else if(bean.getpId() ==reward_vp.get(2).getpId()){
                                reward_vp.get(2).setValue(value);
                                reward_vp.get(2).setPassed(true);
                            }
                            break;
                        case 0:
                            break;
                    }
                    refreshRewardUI(bean);
                    break;
                /**离开直播间*/
                case LIVE_LEAVE:
                    // leaveLiveVideo posts this code with no object when the request fails, so a
                    // null rspLiveLeave still reaches finish(). Errcode 0 also broadcasts the
                    // server's watched count to the list screens.
                    RspLiveLeave rspLiveLeave = (RspLiveLeave) msg.obj;
                    if (rspLiveLeave != null){
                        if (rspLiveLeave.getErrcode() == 0){
                            watchNum = rspLiveLeave.getWatched_num();
                            LiveVideoConstants.sendChangeWatchNum(LiveVideoActivity.this,slug_code,rspLiveLeave.getWatched_num());
                        } else {
                            if (!TextUtils.isEmpty(rspLiveLeave.getErrmsg())){
                                ToastUtils.showMToast(LiveVideoActivity.this,rspLiveLeave.getErrmsg());
                            }
                        }
                    }
                    finish();
                    break;
                /**根据id获取直播数据并且要购买*/
                case LIVE_DETAIL_ON_LOGINED:
                    // Detail reloaded after a login broadcast. Errcode 3 means deleted, 0 means
                    // the room data is valid, 1 and 2 show the server message, and anything else
                    // shows a generic error; every branch except 0 finishes the screen.
                    RspLiveVideoDetail rsp = (RspLiveVideoDetail) msg.obj;
                    if (rsp != null){
                        if (rsp.getErrcode() == 3){
                            ToastUtils.showMToast(LiveVideoActivity.this, "直播内容已删除");
                            //视频删除
                            LiveVideoConstants.sendRemoveLiveListItem(LiveVideoActivity.this, slug_code);
                            LiveVideoConstants.sendChangeWatchNum(LiveVideoActivity.this,slug_code,watchNum);
                            LogUtils.info("播放详情", "播放详情...直播内容已删除" + "errorCode" + rsp.getErrcode());
                            finish();
                        } else  if (rsp.getErrcode() == 0){
                            rspLiveVideoDetail = rsp;
                            // Status 2 (live): the away overlay follows anchor_is_leave before the
                            // UI is filled and the player or the pay prompt is chosen.
                            if (rspLiveVideoDetail.getVideo().getVideo_status() ==2){
                                if (rspLiveVideoDetail.isAnchor_is_leave()){
                                    if (iv_live_video_bg != null){
                                        iv_live_video_bg.setVisibility(View.VISIBLE);
                                    }
                                    if (rl_video_leave != null){
                                        rl_video_leave.setVisibility(View.VISIBLE);
                                    }
                                    if (!TextUtils.isEmpty(rspLiveVideoDetail.getLeave_message())){
                                        if (tv_leave != null){
                                            tv_leave.setText(rspLiveVideoDetail.getLeave_message());
                                        }
                                    }
                                } else {
                                    if (iv_live_video_bg != null){
                                        rl_video_leave.setVisibility(View.GONE);
                                    }
                                    if (iv_live_video_bg != null){
                                        iv_live_video_bg.setVisibility(View.GONE);

                                    }
                                }
                                initTheInterfaceOnLogined();
                                // Example: can_play false with live_price 0 still plays, while
                                // can_play false with live_price 30 opens the pay dialog instead
                                // of the player.
                                if (rspLiveVideoDetail.isCan_play()){
                                    initConfigurationPlayer();
                                } else {//不可以直接播放的收费直播
                                    if (rspLiveVideoDetail.getVideo().getLive_price() <= 0){
                                        initConfigurationPlayer();
                                    } else {
                                        showPayMoneyDialog();
                                    }
                                }
                            } else  if (rspLiveVideoDetail.getVideo().getVideo_status() == 3) {//已结束
                                // Statuses 3 and 4 both switch to the ended layout through
                                // stopLivingHint; other statuses leave the screen as it is.
                                stopLivingHint();
                            } else  if (rspLiveVideoDetail.getVideo().getVideo_status() == 4) {//已结束
                                stopLivingHint();
                            }
                        } else if (rsp.getErrcode() == 1||rsp.getErrcode() == 2){
                            ToastUtils.showMToast(LiveVideoActivity.this, rsp.getErrmsg());
                            finish();
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "网络异常,请退出后重试");
                            finish();
                        }
                    }
                    break;
                /**根据id获取直播数据*/
                case LIVE_DETAIL:
                    // Detail from the first load and from reloads after paying. Unlike
                    // LIVE_DETAIL_ON_LOGINED it touches the overlay views without null checks, has
                    // an errcode 4 branch that asks for login, and sends webview launches to the
                    // replay screen when the content was deleted.
                    RspLiveVideoDetail detail = (RspLiveVideoDetail) msg.obj;
                    if (detail != null){
                        if (detail.getErrcode() == 3){
                            ToastUtils.showMToast(LiveVideoActivity.this, "直播内容已删除");
                            //视频删除
                            LiveVideoConstants.sendRemoveLiveListItem(LiveVideoActivity.this, slug_code);
                            LiveVideoConstants.sendChangeWatchNum(LiveVideoActivity.this,slug_code,watchNum);
                            //从H5进入时转到回看页面
                            if (!TextUtils.isEmpty(from) && "webview".equals(from)){
                                Intent intent = new Intent(LiveVideoActivity.this, LiveReplayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("slug_code", slug_code);
                                bundle.putInt("video_state", 3);
                                bundle.putString("webview", "webview");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            finish();
                        } else  if (detail.getErrcode() == 0){
                            rspLiveVideoDetail = detail;
                            if (rspLiveVideoDetail.getVideo().getVideo_status() ==2){
                                if (rspLiveVideoDetail.isAnchor_is_leave()){
                                    iv_live_video_bg.setVisibility(View.VISIBLE);
                                    rl_video_leave.setVisibility(View.VISIBLE);
                                } else {
                                    rl_video_leave.setVisibility(View.GONE);
                                    iv_live_video_bg.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(rspLiveVideoDetail.getLeave_message())){
                                    tv_leave.setText(rspLiveVideoDetail.getLeave_message());
                                }
                                // Also opens the comment socket, the first time only, because
                                // initTheInterface calls createBulletScreen only while
                                // mWebSocketWorker is null.
                                initTheInterface();
                                if (rspLiveVideoDetail.isCan_play()){
                                    initConfigurationPlayer();
                                } else if (rspLiveVideoDetail.getVideo().getLive_price() <= 0){
                                    initConfigurationPlayer();
                                } else {
                                    showPayMoneyDialog();
                                }
                            } else  if (rspLiveVideoDetail.getVideo().getVideo_status() == 3) {//已结束
                                stopLivingHint();
                            } else  if (rspLiveVideoDetail.getVideo().getVideo_status() == 4) {//已结束
                                stopLivingHint();
                            }
                        } else if (detail.getErrcode() == 1||detail.getErrcode() == 2){
                            ToastUtils.showMToast(LiveVideoActivity.this, detail.getErrmsg());
                            LogUtils.info("播放详情", "播放详情...12errorCode" + detail.getErrcode());
                            finish();
                        } else if (detail.getErrcode() == 4){
                            LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                            ToastUtils.showMToast(LiveVideoActivity.this, detail.getErrmsg());
                            finish();
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "网络异常,请退出后重试");
                            LogUtils.info("播放详情", "播放详情...errorCode" + detail.getErrcode());
                            finish();
                        }
                    }
                    break;
            /**用户是否收藏*/
                case USER_ISLIKE:
                    // The object is the Boolean that getUserIsLikeFromNet boxed. The icon view
                    // belongs to pager page 1 and can be null before that page is built.
                    subscribeFlag = (boolean) msg.obj;
                    if (ivLiveVidioSubscribe != null){
                        if (subscribeFlag) {
                            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collected);
                        } else {
                            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collecte);
                        }
                    }
                    break;
            /**分享视频*/
                case SHARE_NET_EXCEPTION:
                    ToastUtils.showMToast(LiveVideoActivity.this,"分享视频时网络连接出现问题");
                    break;
                case SHARE_NET_DETAIL:
                    break;
            /**重新连接流*/
                case MSG_RECONN_STREAM:
                    // The isComplete flag travels in the Message's Bundle, not in obj.
                    Bundle data = msg.getData();
                    boolean isComplete = data.getBoolean("isComplete");
                    if (isComplete){
                        LogUtils.info("播放详情", "重新连接关闭...");
                        finish();
                    } else {
                        LogUtils.info("播放详情", "重新连接关闭Todo...");
                    }

                    break;
                case NETDATANOTFOUND:
                    ToastUtils.showMToast(LiveVideoActivity.this,"请求网络失败");
                    break;
            /**发送弹幕*/
                case BULLET_NET_EXCEPTION:
                    ToastUtils.showMToast(LiveVideoActivity.this,"发送弹幕时网络连接出现问题");
                    break;
                case BULLET_NET_SUCCESS:
                    // Errcode 0 clears the stored draft. On any other code the server's errmsg is
                    // shown.
                    RspNetOkBean rspNetOkBean = (RspNetOkBean) msg.obj;
                    if (rspNetOkBean != null){
                        if (rspNetOkBean.getErrcode() == 0){
                            mPublishinfo = "";
                        } else {
                            if (TextUtils.isEmpty(rspNetOkBean.getErrmsg())){
                                ToastUtils.showMToast(LiveVideoActivity.this,rspNetOkBean.getErrmsg());
                            } else {
                                ToastUtils.showMToast(LiveVideoActivity.this,rspNetOkBean.getErrmsg());
                            }
                        }
                    }
                    break;
                /**等待提示*/
                case WAIT_HINT_INFO:
                    //如果正在显示 打赏，打赏列表，则直接返回
                    if (popupWindow != null && popupWindow.isShowing()){
                        return;
                    }
                    if (mPublishBulletdialog != null &&mPublishBulletdialog.isShowing()){
                        return;
                    }
                    if (mRankDialog != null && mRankDialog.isShowing()){
                        return;
                    }
                    if (buyGoldDialog != null && buyGoldDialog.isShowing()){
                        return;
                    }
                    // The audience dialog is closed even when the hint itself is not shown.
                    if (audienceDialog != null){
                        audienceDialog.dismiss();
                    }
                    // No hint after the live has stopped, because isLiveStop is set by
                    // stopLivingHint and by onDestroy.
                    if (!isLiveStop){
                        ToastUtils.showMToast(LiveVideoActivity.this,"稍等片刻,马上回来");
                     }
                    break;
            /**获取打赏列表*/
                case REWARD_LIST_EXCEPTION:
                    ToastUtils.showMToast(LiveVideoActivity.this, "打赏列表的网络出现问题");
                    break;
                case REWARD_LIST_DETAIL:
                    // The popup always receives the new list, even a null one, but mProductList is
                    // only replaced when the list is non-null, so an empty response keeps the
                    // previous catalogue for the index checks.
                    final RspRewardTipListBean rsp_reward_list = (RspRewardTipListBean) msg.obj;
                    if (popupWindow != null && rsp_reward_list != null) {
                        popupWindow.setData(rsp_reward_list.getProduct_list());
                        if (rsp_reward_list.getProduct_list() != null) {
                            mProductList.clear();
                            mProductList.addAll(rsp_reward_list.getProduct_list());
                        }
                    }
                    break;
            /**打赏*/
                case REWARD_NET_EXCEPTION:
                    // The confirm button is turned back on so the user can tap again.
                    // Non-continuous gifts close the popup as on success, while continuous ones
                    // keep it open for repeat taps.
                    if (popupWindow != null) {
                        popupWindow.setRewardChargeSure(true);
                        LogUtils.info("按钮", "确认按钮恢复了....");
                    }
                    // Guards the mProductList lookup, because reward_position is 1-based and can
                    // refer to an older catalogue.
                    if (reward_position >= 1 && reward_position <= mProductList.size()) {
                        if (!mProductList.get(reward_position - 1).isContinuous()) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                    ToastUtils.showMToast(LiveVideoActivity.this, "打赏时网络出现问题");
                    break;
                case REWARD_DETAIL:
                    // Errcode 0 subtracts the charged points. Example: a balance of 100 and a
                    // point of 10 leave 90, which is pushed to the popup and its listener and
                    // saved through UserInfoDao.
                    if (popupWindow != null) {
                        popupWindow.setRewardChargeSure(true);
                        LogUtils.info("按钮", "确认按钮恢复了....");
                    }
                    RspNetOkBean rspdata = (RspNetOkBean) msg.obj;
                    if (rspdata != null) {
                        if (rspdata.getErrcode() == 0) {
                            fund_balance = fund_balance - rspdata.getPoint();
                            if (popupWindow != null) {
                                popupWindow.setCurrentFundBalance(fund_balance);
                                popupWindow.getOnChargeListener().remainTheNumOfGoldCoins(fund_balance);
                                UserInfoDao.setfundsBalance(fund_balance);
                            }
                            if (!mProductList.get(reward_position - 1).isContinuous()) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, rspdata.getErrmsg());
                        }
                    }
                    break;
                case REWARD_ON_THE_DAY_LIST:
                    // With the rank dialog open, page 1 replaces mDayGiftList and later pages
                    // append to it before the adapter is refreshed; with no dialog the list is
                    // only stored so showRewardRankListDialog can use it.
                    RspGiftDayListBean gift_day_list = (RspGiftDayListBean) msg.obj;
                    if (gift_day_list != null) {
                        mDayGiftTitle = gift_day_list.getPoints();
                        if (mRankDialog != null) {
                            mRankDialog.setIsTodayHasLoadedAll(gift_day_list.isMore());
                            if (mRankDialog.getmTodayPageNo() == 1) {
                                mDayGiftList = (ArrayList<RspGiftDayListBean.UserBean>) gift_day_list.getUser();
                            } else {
                                if (mDayGiftList != null) {
                                    mDayGiftList.addAll(gift_day_list.getUser());
                                }
                            }

                            if (mRankDialog.dayAdapter != null) {
                                mRankDialog.dayAdapter.add(mDayGiftList);
                                mRankDialog.setTodayDataComplete();
                            }
                        } else {
                            mDayGiftList = (ArrayList<RspGiftDayListBean.UserBean>) gift_day_list.getUser();
                        }

                    }
                    break;
                case REWARD_TOTAL_LIST:
                    // Same page-1-replaces, later-pages-append rule as the day list, for the total
                    // ranking.
                    RspGiftAllListBean gift_all_list = (RspGiftAllListBean) msg.obj;
                    if (gift_all_list != null) {
                        mTotalGiftTitle = gift_all_list.getPoints();
                        if (mRankDialog != null) {

                            mRankDialog.setIsTotalHasLoadedAll(gift_all_list.isMore());
                            if (mRankDialog.getmTotalPageNo() == 1) {
                                mTotalGiftList = (ArrayList<RspGiftAllListBean.UsersBean>) gift_all_list.getUsers();
                            } else {
                                if (mTotalGiftList != null) {
                                    mTotalGiftList.addAll(gift_all_list.getUsers());
                                }
                            }

                            if (mRankDialog.totalAdapter != null) {
                                mRankDialog.totalAdapter.add(mTotalGiftList);
                                mRankDialog.setTotalDataComplete();
                            }
                        } else {
                            mTotalGiftList = (ArrayList<RspGiftAllListBean.UsersBean>) gift_all_list.getUsers();
                        }

                    }

                    // The dialog is opened from the total-list response, and
                    // showRewardRankListDialog returns without opening it unless the day list is
                    // also present.
                    if (mRankDialog == null) {
                        LogUtils.info("点击", "打开了显示对话框的方法...");
                        showRewardRankListDialog();
                    }
                    break;
            /**购买*/
                case PRODUCTDETAIL:
                    // The created order's number goes to PayMethod, which asks for WeChat or
                    // Alipay; without a login the login dialog is shown instead.
                    if (rspProductBanlanceCreatBean != null) {
                        if (UserInfoDao.isLogin()) {
                            if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                                getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                            }
                            PayMethod(UserInfoDao.getUserInfoSid(),
                                    rspProductBanlanceCreatBean.getReturn_data().getOrder_no());
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                        }
                    }
                    break;
                /**微信支付*/
                case WXPAY:
                    // The WeChat API object is created with the app id the server sent for this
                    // order, then WXPayMoney builds and sends the request.
                    if (rspOrderResuitDetailBean == null || rspOrderResuitDetailBean.getPaydata() == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "支付失败");
                        break;
                    }
                    mWxApi = WXAPIFactory.createWXAPI(LiveVideoActivity.this,
                            rspOrderResuitDetailBean.getPaydata().getApp_id(), true);
                    WXPayMoney();
                    break;
                /**支付宝支付*/
                case ZHIFUBAO:
                    // Stops with a failure toast when the channel response or its pay data is
                    // absent; otherwise ZhiFuBaoMony runs the Alipay SDK.
                    if (rspZhiFuBaoDetailBean == null || rspZhiFuBaoDetailBean.getPaydata() == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "支付失败");
                        break;
                    }
                    ZhiFuBaoMony();
                    break;
            }
        }
    };

    //处理弹幕信息的接收
    private Handler barrageHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every frame arrives as a JSON string under the "info" key; JsonTools.getType reads
            // its type, and each case parses the same string again into its own bean.
            int type = JsonTools.getType(msg.getData().getString("info"));
            switch (type) {
                case WATCH_PEPLO_COUNT:
                    RspBulletScreen1Bean wbsbn = new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen1Bean.class);
                    // Type 1 frames carry the bare viewer count as the body message.
                    watchNum = wbsbn.getBody().getMessage();
                    //观看数
                    tv_live_vidio_pnum.setText(wbsbn.getBody().getMessage() + "人在看");
                    break;
                case BULLET_SCREEN_INFO:
                    LogUtils.info("播直", "websocket....评论");
                    RspBulletScreen7BeanNew rbsbn = new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen7BeanNew.class);
                    ReturnListEntity returnListEntity = rbsbn.getBody().getExtra();
                    returnListEntity.setComment(rbsbn.getBody().getMessage());
                    // Example: with 1500 entries the oldest is removed before the new one is
                    // added, so the list stays at 1500.
                    if (bulletList.size()<1500){
                        bulletList.add(returnListEntity);
                    } else if (bulletList.size() >= 1500){
                        bulletList.remove(0);
                        bulletList.add(returnListEntity);
                    }
                    break;
                case LIVE_VIDEO_STARTING:
                    break;
                case LIVE_VIDEO_ENDED:
                    // An ended room and a banned room (type 8 below) both switch to the ended
                    // layout.
                    stopLivingHint();
                    break;
                case LIVE_VIDEO_BANNED:
                    break;
                case WELCOME_ENTER_LIVEHOUSE:
                    RspBulletScreen5Bean ebsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen5Bean.class);
                    // Viewer count on a join frame comes as a number and is cast to int before
                    // display.
                    watchNum = (int) ebsbn.getBody().getExtra().getWatching_num();
                    //观看数
                    tv_live_vidio_pnum.setText(watchNum + "人在看");
                    break;
                case LIVE_VIDEO_REWARD:
                    RspBulletScreen6Bean cbsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen6Bean.class);
                    // A gift frame becomes a Danmu carrying the sender, the gift id and the image;
                    // DanmuView shows it and calls onRewardCup, which plays the gift animation.
                    Danmu danmu1 = new Danmu();
                    danmu1.setUserName(cbsbn.getBody().getExtra().getUser().getNick_name());
                    danmu1.setUserID(cbsbn.getBody().getExtra().getUser().getUser_id());
                    danmu1.setGiftID(cbsbn.getBody().getExtra().getProduct().getConst_ID());
                    danmu1.setImagePath(cbsbn.getBody().getExtra().getProduct().getImage());
                    danmu1.setInfo(1);
                    dv_live_video.add(danmu1, dv_live_video);
                    break;
                case BULLET_ROOM_DISABLED: //直播禁播
                    stopLivingHint();
                    break;
                case BULLET_USER_LEAVE:
                    break;
                case BULLET_WATCHING_LIST:
                    RspBulletScreen10Bean dbsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen10Bean.class);
                    // The server list is kept as the live ArrayList and then cut below, so the
                    // adapter and the audience dialog share the same list object.
                    mWatchPeople = (ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean>) dbsbn.getBody().getExtra().getWatching_list();
                    LogUtils.info("列表","在线用户数量:"+(mWatchPeople == null ? 0 : mWatchPeople.size()));
                    LogUtils.info("列表","在线用户数据:"+mWatchPeople);
                    LogUtils.info("播直","在线用户数据:"+mWatchPeople);
                    LogUtils.info("播直","在线用户数据"+(mWatchPeople == null ? 0 : mWatchPeople.size()));

                    //最多显示10个在线用户
                    if (mWatchPeople!= null ){
                        // Example: 14 viewers keep the first 10 and show the "more" button; 10 or
                        // fewer hide it.
                        if (mWatchPeople.size() <= 10){
                            rl_video_more.setVisibility(View.GONE);
                        } else {
                            rl_video_more.setVisibility(View.VISIBLE);
                            ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> temp = new ArrayList<>();
                            temp.addAll(mWatchPeople.subList(0,10));
                            mWatchPeople.clear();
                            mWatchPeople.addAll(temp);
                        }
                    }
                    if (watchAdapter != null){
                        watchAdapter.refreshData(mWatchPeople);
                    } else {
                        // The RecyclerView is set up only on the first list frame, so the spacing
                        // decoration is added once.
                        watchAdapter = new WatchLiveUserAdapter(LiveVideoActivity.this,mWatchPeople);
                        layoutManager = new LinearLayoutManager(LiveVideoActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        //设置RecyclerView 布局
                        rv_live_users.setLayoutManager(layoutManager);
                        int space = getResources().getDimensionPixelSize(R.dimen.space);
                        rv_live_users.addItemDecoration(new SpaceItemDecoration(space));
                        //设置适配器
                        rv_live_users.setAdapter(watchAdapter);
                        LogUtils.info("列表","new Adapter():                   ");
                    }
                    break;
                case BULLET_ANCHOR_LEAVING:
                    // The overlay only changes while the room is still live. The detail's flag
                    // changes anyway so MyOnPreparedListener keeps the overlay up; the socket is
                    // opened only after rspLiveVideoDetail is set, so it is not null here.
                    RspBulletScreen11Bean zbsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen11Bean.class);
                    if (zbsbn != null && zbsbn.getBody() != null && !TextUtils.isEmpty(zbsbn.getBody().getMessage())){
                        if (!isLiveStop){
                            if (iv_live_video_bg != null && iv_live_video_bg.getVisibility() == View.GONE){
                                iv_live_video_bg.setVisibility(View.VISIBLE);
                            }
                            if (rl_video_leave != null && rl_video_leave.getVisibility() == View.GONE){
                                rl_video_leave.setVisibility(View.VISIBLE);
                            }
                            if (tv_leave != null && !TextUtils.isEmpty(zbsbn.getBody().getMessage())){
                                tv_leave.setText(zbsbn.getBody().getMessage());
                            }
                        }
                        rspLiveVideoDetail.setAnchor_is_leave(true);
                        LogUtils.info("离开","直播---用户端---检测到了主播离开了...");
                    }
                    break;
                case BULLET_ANCHOR_BACK:
                    // Hides the away overlay and shows the server's message as a toast, then
                    // clears the detail's anchor_is_leave flag.
                    RspBulletScreen12Bean hbsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen12Bean.class);
                    if (hbsbn != null && hbsbn.getBody() != null && !TextUtils.isEmpty(hbsbn.getBody().getMessage())){
                        if (!isLiveStop){
                            if (iv_live_video_bg != null && iv_live_video_bg.getVisibility() == View.VISIBLE){
                                iv_live_video_bg.setVisibility(View.GONE);
                            }
                            if (rl_video_leave != null && rl_video_leave.getVisibility() == View.VISIBLE){
                                rl_video_leave.setVisibility(View.GONE);
                            }
                            ToastUtils.showMToast(LiveVideoActivity.this, hbsbn.getBody().getMessage());
                        }
                        rspLiveVideoDetail.setAnchor_is_leave(false);
                        LogUtils.info("离开","直播---用户端---检测到了主播回来了...");
                    }
                    break;
            }
            // Runs after every frame type, not just comments: the comment list is redrawn and
            // scrolled, and the first frame creates the adapter on bulletList.
            if (bullSceenAdapter != null) {
                bullSceenAdapter.notifyDataSetChanged();
                lv_live_video.setSelection(lv_live_video.getBottom());
            } else {
                bullSceenAdapter = new ReplyMsgListAdapter(LiveVideoActivity.this, bulletList);
                lv_live_video.setAdapter(bullSceenAdapter);
            }
        }
    };

    /**
     * 1 for live, 0 for playback; sent as the player's live-streaming option. The archiving status
     * leaves the previous value.
     */
    private int isLiveStreaming = 0;

    /**
     * Icon entry from ACITON_IOCN; null until that response, and the icon click ignores a null
     * entry.
     */
    private RspActionIcon.IconEntity mIconEntity =null;


    /**
     * Payment-method sheet from PayMethod; stopLivingHint and onDestroy dismiss its dialog.
     */
    private ActionSheetDialog actionDialog;// 底部的弹窗

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only the Alipay SDK result arrives here, as the Map from payV2 on the pay
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Same sum as PAY_SUCCESS. Example: a loaded balance of 40 and a
                        // funds_point of "60" plus two characters give 100, saved only if it
                        // differs and the user is logged in.
                        int point = current_user.getFunds_balance() + Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
                        if(fund_balance != point){
                            fund_balance = point;
                            if(UserInfoDao.isLogin()){
                                UserInfoDao.setfundsBalance(fund_balance);
                            }
                        }
                        Toast.makeText(LiveVideoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LiveVideoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //============直播的
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            LogUtils.debug("TAG", "onInfo: " + what + ", " + extra);
            LogUtils.info("直播","直播信息:"+"onInfo: " + what + ", " + extra);
            // Any player info event means data is arriving, so the connecting spinner is hidden.
            if (pb_live_video_connect.getVisibility() == View.VISIBLE) {
                pb_live_video_connect.setVisibility(View.GONE);
            }
            return false;
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    private  PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            LogUtils.info("直播","缓冲好了....");
            // Cancels the pending "back soon" hint that restart() queued, because buffering shows
            // the stream is flowing again.
            handler.removeMessages(WAIT_HINT_INFO);
            if (pb_live_video_connect.getVisibility() == View.VISIBLE) {
                pb_live_video_connect.setVisibility(View.GONE);
            }
        }


    };

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    private PLMediaPlayer.OnErrorListener mOnErrorListener;

    private boolean isRunning;

    //直播状态
    private boolean isLive;

    private String payFor;

    /**
     * The remaining player listeners are created here. Only the error listener acts: it retries
     * the stream while the room has not stopped.
     */
    public LiveVideoActivity() {
        mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
                LogUtils.debug("TAG", "onVideoSizeChanged: " + width + "," + height);
            }
        };

        //播放完成
        mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                LogUtils.debug("TAG", "Play Completed !");
            }
        };

        //seek完成
        mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(PLMediaPlayer mp) {
                LogUtils.debug("TAG", "onSeekComplete !");
            }
        };

        //播放错误
        mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
                LogUtils.error("TAG", "Error happened, errorCode = " + errorCode);
                // Each code only picks a log line; what follows the switch is the same for every
                // code.
                switch (errorCode) {
                    case -2:
                        LogUtils.info("直播","无效url异常" );
                        break;
                    case -875574520:
                        LogUtils.info("直播","404错误码异常" );
                        break;
                    case -111:
                        LogUtils.info("直播","连接拒绝异常" );
                        break;
                    case -110:
                        LogUtils.info("直播","超时异常" );
                        break;
                    case -541478725:
                        LogUtils.info("直播","空播放列表异常" );
                        break;
                    case -11:
                        LogUtils.info("直播","流断开异常" );
                        break;
                    case -5:
                        LogUtils.info("直播","网络I/O异常" );
                        break;
                    case -825242872:
                        LogUtils.info("直播","未知主机异常" );
                        break;
                    case -2001:
                        LogUtils.info("直播","准备超时异常" );
                        break;
                    case -2002:
                        LogUtils.info("直播","读取框架异常" );
                        break;
                    default:
                        LogUtils.info("直播","未知异常" );
                        break;
                }
                // 未停播时显示加载并重新连接
                if (!isLiveStop){
                    if (pb_live_video_connect.getVisibility() == View.GONE) {
                        pb_live_video_connect.setVisibility(View.VISIBLE);
                    }
                    // restart() runs only once a stream URL is known and the network is not marked
                    // down; after a drop, NetChangeBroadcastReceiver calls restart when
                    // connectivity returns.
                    if (!TextUtils.isEmpty(MEIDA_URL_FLV) &&  !mNetDisConnection){
                        restart();
                    }
                }
                return true;
            }
        };
        isRunning = true;
        isLive = false;
        payFor = "";
    }

    /**
     * Everything happens in initView; initData and initListener have empty bodies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        // Window features must be requested before setContentView, and ButterKnife can only bind
        // after it, so this order is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        //全屏并保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_video);
        ButterKnife.bind(this);
        registerLoginedReceiver();
        registerSubscribeStateReceiver();
        registerPayReceiver();
        //监听网络变化
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        netChangeBroadcastReceiver = new NetChangeBroadcastReceiver();
        // Registered here and unregistered in onDestroy, like the three receivers above.
        registerReceiver(netChangeBroadcastReceiver, filter);
        initViewPager();
        getDataFromIntent();
    }

    /**
     * Reads the launch extras, builds the room URLs and starts the requests. Logged-in users also
     * get the follow check and the 60-second anchor-state poll; guests get only the detail load,
     * with an empty sid.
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
     * Fetches the room detail on a new thread. An empty response is treated as failure and posts
     * NETDATANOTFOUND; otherwise the parsed detail goes to LIVE_DETAIL (104).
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
                    if (handler != null) {
                        handler.sendEmptyMessage(NETDATANOTFOUND);
                    }
                } else {
                    RspLiveVideoDetail detail = new Gson().fromJson(dataFromNet, RspLiveVideoDetail.class);
                    // sendMessage drops a null object, so a body that Gson parses to null never
                    // reaches the handler.
                    sendMessage(104, detail);
                }
            }
        }).start();
    }

    /**
     * Same request as loadVideoDataFromNet, but the result goes to LIVE_DETAIL_ON_LOGINED (87) for
     * the handling used after a login.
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
                        handler.sendEmptyMessage(NETDATANOTFOUND);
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
        // Fills the header from the detail: avatar, blurred cover, name, badge, viewer count and
        // the click to open the anchor's profile, then copies the balance and opens the socket.
        if (rspLiveVideoDetail.getVideo() != null) {
            final RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
            final RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
            if (user != null) {//头像和主播名字

                //头像
                if (iv_live_vedio_icon.getDrawable() == null) {
                    // Loaded only while the view is empty, so reloads keep the first avatar. A
                    // failed load is retried once by the listener, which then returns true.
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
                    // The blurred cover is only drawn while the background has no drawable, so the
                    // first image stays.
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
                // The count shown here is replaced later by viewer-count and join frames from the
                // socket.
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
            // current_user carries the coin balance; fund_balance is taken from it and saved for
            // logged-in users, replacing any local value on every detail load.
            current_user = rspLiveVideoDetail.getCurrent_user();
            if (current_user != null) {//余额
                current_user.getFunds_balance();
                fund_balance = current_user.getFunds_balance();
                if (UserInfoDao.isLogin()) {
                    UserInfoDao.setfundsBalance(fund_balance);
                }
            }
            mWebsocket_url = video.getWebsocket_url();
            // Only the first detail load opens the socket; later loads (after paying or logging
            // in) reuse the existing worker.
            if (mWebSocketWorker == null) {
                //开始初始化bullerscreen
                createBulletScreen();
            }
        }
    }

    /**
     * Same steps as initTheInterface, used after a login. Here Glide is bound to the activity
     * instead of the application context.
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
        // Runs on a new thread because closeBlocking and connectBlocking block. An old socket is
        // closed before a new one is opened.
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
                    // connectWorker returns null when the screen was destroyed around the connect,
                    // and nothing more is done.
                    WebSocketWorker worker = connectWorker();
                    if (worker == null) {
                        return;
                    }
                    Log.e("用户", "创建弹幕---开启了webSocket真正的连接...");
                    worker.setOnWebSocketListener(new OnWebSocketListener() {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            LogUtils.info("播直", "websocket建立连接了。。。");
                        }

                        @Override
                        public void onMessage(String msg) {
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            // A close with a known URL starts the retry loop in
                            // tryToConnectWebSocketAgain, which reconnects every two seconds until
                            // it succeeds or the screen is destroyed.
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
        // Picks the stream from the launch status: the FLV URL for live, the playback URL for
        // archived, and only a toast for archiving. An empty URL for the chosen status leaves the
        // player untouched.
        if (rspLiveVideoDetail.getVideo() != null) {
            switch (video_status) {
                case LIVEING://直播中
                    if (!TextUtils.isEmpty(rspLiveVideoDetail.getVideo().getLiving_flv_url())) {
                        this.MEIDA_URL_FLV = rspLiveVideoDetail.getVideo().getLiving_flv_url();
                        LogUtils.info("直播", "直播的video中的接口ing...url:" + MEIDA_URL_FLV);
                        setVideoURL(MEIDA_URL_FLV);
                        setAVOptions();
                    }
                    break;
                case ARCHIVEDIN://转存中，提示正在转存
                    LogUtils.info("直播", "直播video进行中的接口ing...");
                    ToastUtils.showMToast(this, "转存中ing...");
                    break;
                case ARCHIVED://回放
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
     * Player options: 10-second timeouts, live mode with delay optimisation only for live streams,
     * software decoding, and no automatic start.
     */
    private void setAVOptions() {
        AVOptions options = new AVOptions();
        switch (video_status) {
            case LIVEING://直播中
                isLiveStreaming = 1;
                break;
            case ARCHIVEDIN://转存中
                LogUtils.info("直播", "直播video进行中的接口ing...");
                ToastUtils.showMToast(this, "转存中ing...");
                break;
            case ARCHIVED://回放
                isLiveStreaming = 0;
                break;
        }
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", isLiveStreaming);
        // Delay optimisation is only set for live streams.
        if (isLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        }
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger("mediacodec", 0);

        // whether start play automatically after prepared
        options.setInteger("start-on-prepared", 0);
        // start-on-prepared is 0, so nothing plays until MyOnPreparedListener calls start.
        pvVideo.setAVOptions(options);
        pvVideo.setDisplayAspectRatio(2);
        // Set some listeners
        pvVideo.setOnInfoListener(mOnInfoListener);
        pvVideo.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        pvVideo.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        pvVideo.setOnCompletionListener(mOnCompletionListener);
        pvVideo.setOnSeekCompleteListener(mOnSeekCompleteListener);
        pvVideo.setOnErrorListener(mOnErrorListener);
        pvVideo.setOnPreparedListener(new MyOnPreparedListener());
    }

    /**
     *  播放一直视频
     * @param url //视频地址
     */
    private void setVideoURL(@NonNull String url ){
        //设置视频路径
        pvVideo.setVideoPath(url);
        //获取焦点
        pvVideo.requestFocus();
        LogUtils.info("直播", "当前的直播路径...");
    }


    /**
     * Dispatches page-1 clicks by view id. Reward, comment, subscribe and share require a login,
     * and guests get the login dialog instead.
     */
    protected void processCilck(int id) {
        switch (id){
            case R.id.rl_live_video_close://右上角按钮，即退出直播
                stopWatchingTheVideo();
                break;
            case R.id.rl_live_video_reward://赠送
                if(UserInfoDao.isLogin()) {
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    }
                    chooseReWardTipList();
                }else{
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                }
                break;
            case R.id.rl_video_more://观看列表
                // A new audience dialog is created on each click and shows the already-cut list of
                // ten.
                audienceDialog = new CurrentListOfAudienceDialog(this, R.style.bugGold);
                audienceDialog.show();
                audienceDialog.setData(mWatchPeople);
                audienceDialog.setOnClickAlertDialogListener(new CurrentListOfAudienceDialog.OnClickAlertDialogListener() {
                    @Override
                    public void onClickTopView() {
                    }
                    @Override
                    public void onClickCancleButton() {
                    }
                    @Override
                    public void onClickDeletePaperButton() {
                    }
                });
                break;

            case R.id.rl_reward_rank://打赏榜
                // The button stays disabled until a rank request fails or the rank dialog is
                // dismissed, so repeated taps cannot start parallel loads.
                rl_reward_rank.setEnabled(false);
                showRewardOnTheDayList(1);
                showRewardTotalList(1);
                break;

            case R.id.iv_live_vidio_h5://点击调转
                // Does nothing until ACITON_IOCN has stored an icon entry.
                initViewPagerList(mIconEntity);
                break;

            case R.id.rl_live_video_comm://评论
                if(UserInfoDao.isLogin()) {
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    }
                    sendBullet();
                }else{
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                }
                break;
            case R.id.rl_video_subscribe://订阅
                if(UserInfoDao.isLogin()) {
                    // Compares the logged-in id string with the anchor id, so users cannot follow
                    // themselves.
                    if(TextUtils.equals(UserInfoDao.getUserInfoId(), Integer.toString(userId)) ){
                        ToastUtils.showMToast(this, "您不可以订阅自己哦~");
                        break;
                    }
                    changeSubscribeState();
                }else{
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                }
                break;
            case R.id.rl_video_share://分享
                if(UserInfoDao.isLogin()) {
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    }
                    onClickShare();
                }else{
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                }
                break;

        }
    }

    //显示打赏榜
    private void showRewardOnTheDayList(final int pageNo){
        // LoadingUtils runs prepareData for the request and calls postExecute with the result. A
        // parsed code of 0 posts the day list as REWARD_ON_THE_DAY_LIST (89); every failure path
        // shows a toast and re-enables the rank button.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLiveDao.reqGiftDayList(UserInfoDao.getUserInfoSid(), userId, pageNo);
            }

            @Override
            public void postExecute(boolean success, String pCode, String netJsonStr) {
                if(success){
                    RspParamsBean data = RspStartLiveDao.rspGiftDayList(netJsonStr);
                    if(data!=null && data.getCode()==0){
                        //获取详细的信息
                        RspGiftDayListBean obj = (RspGiftDayListBean) data.getData();
                        sendMessage(89, obj);
                    }else if(data!=null){
                        ToastUtils.showMToast(LiveVideoActivity.this, data.getErrmsg());
                        rl_reward_rank.setEnabled(true);
                    }else{
                        ToastUtils.showMToast(LiveVideoActivity.this, "网络异常");
                        rl_reward_rank.setEnabled(true);
                    }
                }else{
                    ToastUtils.showMToast(LiveVideoActivity.this, "网络异常");
                    rl_reward_rank.setEnabled(true);
                }
            }
        });
    }

    //显示总榜
    private void showRewardTotalList(final int pageNo){
        // Same flow as the day list, posting REWARD_TOTAL_LIST (88), whose handler opens the
        // dialog.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLiveDao.reqGiftAllList(UserInfoDao.getUserInfoSid(), userId, pageNo);
            }

            @Override
            public void postExecute(boolean success, String pCode, String netJsonStr) {
                if(success){
                    RspParamsBean data = RspStartLiveDao.rspGiftAllList(netJsonStr);
                    if(data!=null && data.getCode()==0){
                        //获取详细的信息
                        RspGiftAllListBean obj = (RspGiftAllListBean) data.getData();
                        sendMessage(88, obj);
                    }else if(data!=null){
                        ToastUtils.showMToast(LiveVideoActivity.this, data.getErrmsg());
                        rl_reward_rank.setEnabled(true);
                    }else{
                        ToastUtils.showMToast(LiveVideoActivity.this, "网络异常");
                        rl_reward_rank.setEnabled(true);
                    }
                }else{
                    ToastUtils.showMToast(LiveVideoActivity.this, "网络异常");
                    rl_reward_rank.setEnabled(true);
                }
            }
        });
    }


    //停止观看
    private void stopWatchingTheVideo(){
        // Only one exit prompt is shown at a time: if one is showing this returns, and an old
        // hidden one is dropped before a new one is built.
        if(stopDialog!=null){
            if(stopDialog.isShowing()){
                return;
            }else{
                stopDialog.dismiss();
                stopDialog = null;
            }
        }

        stopDialog = new ConfirmDeletePaperDialog(this, R.style.playedhistory);
        stopDialog.setTitle("是否退出直播?");
        stopDialog.show();
        stopDialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                stopDialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                stopDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                stopDialog.dismiss();
            }

            @Override
            public void onClickConfirmButton() {
                //在直播大厅Play移除item
                if (rspLiveVideoDetail != null && rspLiveVideoDetail.getVideo() != null) {
                    // Status 2 removes the room from the hall list only after the live has
                    // stopped, 3 always removes it, and 4 changes its status in the list.
                    if(rspLiveVideoDetail.getVideo().getVideo_status() == 2){
                        if(isLiveStop) {
                            LiveVideoConstants.sendRemoveLiveListItem(LiveVideoActivity.this, slug_code);
                        }
                    }else if(rspLiveVideoDetail.getVideo().getVideo_status() == 3){
                        LiveVideoConstants.sendRemoveLiveListItem(LiveVideoActivity.this, slug_code);
                    }else if(rspLiveVideoDetail.getVideo().getVideo_status() == 4){
                        LiveVideoConstants.sendChangeVideoStatus(LiveVideoActivity.this, slug_code,4);
                    }
                }
                LiveVideoConstants.sendChangeWatchNum(LiveVideoActivity.this, slug_code,watchNum);
                LogUtils.info("播放详情", "确认退出直播...");
                stopDialog.dismiss();
                // leaveLiveVideo reports the exit and finishes the screen when the LIVE_LEAVE
                // reply is handled, so finish happens after the request, not here.
                leaveLiveVideo();
            }
        });
    }





    /**
     * The close and reward buttons stay hidden while the gift popup is open and come back in its
     * dismiss listener.
     */
    private void chooseReWardTipList(){
        rl_live_video_close.setVisibility(View.INVISIBLE);
        rl_live_video_reward.setVisibility(View.INVISIBLE);
        showRewardNewTipListPW();
    }
    private void showRewardNewTipListPW() {
        //弹出选择有多少币
        popupWindow = new RewardNewTipListPW(this,slug_code,fund_balance);
        popupWindow.setCurrentSelect(reward_position);
        // The catalogue is fetched again each time; REWARD_LIST_DETAIL fills the popup and
        // refreshes mProductList.
        requestRewardTipListData();//获取选择币数的列表
        popupWindow.showAtLocation((View) findViewById(R.id.prl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_live_video_reward.setVisibility(View.VISIBLE);
                rl_live_video_close.setVisibility(View.VISIBLE);
            }
        });
        popupWindow.setOnChargeListener(new RewardNewTipListPW.OnChargeListener() {
            @Override
            public void onClickRewardType(int reward_type, int position) {
                // Only stores the choice; rewardAddNewItem and rewardLiveVideo read these fields
                // when the user confirms.
                LiveVideoActivity.this.reward_type = reward_type;
                LiveVideoActivity.this.reward_position = position;
            }

            @Override
            public void onClickTopView() {

            }

            @Override
            public void remainTheNumOfGoldCoins(int fundPoint) {
            }

            @Override
            public void onClickChargeFundsBalance() {
                buyGoldCoins("");
            }

            @Override
            public void onClickSureToCharge() {
                if(UserInfoDao.isLogin()) {
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    }
                    // The countdown UI updates before the request is sent, so the tile reacts at
                    // once, and rewardLiveVideo then charges the gift.
                    rewardAddNewItem();
                    rewardLiveVideo(UserInfoDao.getUserInfoSid());
                }else{
                    LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                }
            }
        });
    }

    //打赏直播
    private void rewardLiveVideo(final String sid){
        // After sending the result, a continuous gift whose entry has not finished its countdown
        // posts the newest entry so the countdown ticks start.
        if(rewardRunnable==null) {
            rewardRunnable = new Runnable() {
                @Override
                public void run() {
                    List<KeyValuePair> pairs = new ArrayList<KeyValuePair>();
                    pairs.add(new KeyValuePair("sid", sid));
                    pairs.add(new KeyValuePair("product_id", Integer.toString(reward_type)));
                    pairs.add(new KeyValuePair("param", slug_code));
                    String tipString = CreateNetWorking.getDataFromNet(REAWRD_LIVE_URL, pairs);
                    if("".equals(tipString)) {
                        if (handler != null) handler.sendEmptyMessage(REWARD_NET_EXCEPTION);
                    }else {
                        Gson gson = new Gson();
                        RspNetOkBean vo = gson.fromJson(tipString, RspNetOkBean.class);
                        Message msg = Message.obtain();
                        msg.what = REWARD_DETAIL;
                        msg.obj = vo;
                        if (handler != null) handler.sendMessage(msg);
                        //判断是否是连续升级，应该升级
                        if(reward_position>=1 && reward_position<=mProductList.size()){
                            if(mProductList.get(reward_position-1).isContinuous()) {
                                //连发列表有数据 并且 包含RewardProductBen并且没有没有升级的时候哟关系
                                if(reward_vp.size()>0 && isContainspId(reward_type)>=0 && isContainspId(reward_type)< reward_vp.size()
                                        && !reward_vp.get(isContainspId(reward_type)).isPassed()) {
                                    sendMsgAgian(REWARD_VIEW, reward_vp.get(reward_vp.size() - 1));
                                }
                            }
                        }
                    }
                }
            };
        }
        new Thread(rewardRunnable).start();
    }

    /**
     * Opens the coin shop. When pay is "payFor" the shop was opened from the pay-to-watch flow, so
     * closing or cancelling it reopens the pay dialog.
     */
    private void buyGoldCoins(final String pay) {
        buyGoldDialog = new LiveVideoBuyGoldCoinsDialog(this);
        buyGoldDialog.show();
        buyGoldDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog's context and listener are cleared when it closes.
                buyGoldDialog.setmContext(null);
                buyGoldDialog.setOnClickDialogListener(null);
            }
        });
        buyGoldDialog.setOnClickDialogListener(new LiveVideoBuyGoldCoinsDialog.OnClickDialogListener() {
            @Override
            public void onClickBuyGoldeItem1() {

            }

            @Override
            public void onClickBuyGoldeItem2() {

            }

            @Override
            public void onClickBuyGoldeItem3() {

            }

            @Override
            public void onClickBuyGoldeItem4() {

            }

            @Override
            public void onClickBuyGoldeOut() {
                if(TextUtils.equals("payFor", pay)){
                    showPayMoneyDialog();
                }
                buyGoldDialog.dismiss();
            }

            @Override
            public void onClickBuyGoldeCancle() {
                if(TextUtils.equals("payFor", pay)){
                    showPayMoneyDialog();
                }
                buyGoldDialog.dismiss();
            }

            @Override
            public void onClickBuyGoldeToBuy(RspProductBalanceBean.ProductListEntity rpbe) {
                if(rpbe!=null){
                    //将其传递到服务器 amount
                    if(UserInfoDao.isLogin()) {
                        if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                            getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                        }
                        // The chosen package's amount is sent as "fen" to create an order;
                        // PRODUCTDETAIL then opens the payment sheet.
                        getPatDetail(UserInfoDao.getUserInfoSid(), rpbe.getAmount());
                    }else{
                        LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                    }
                    funds_point = rpbe.getFunds_point();
                }
                buyGoldDialog.dismiss();
            }
        });
    }

    /**
     * Applies a reward tap to the grid. A continuous gift already in reward_vp restarts at 5; a
     * new one gets an entry with value 5, evicting the oldest when three exist. A non-continuous
     * gift only hides its combo badge.
     */
    private synchronized void rewardAddNewItem() {//position取值1-n
        if(reward_position >= 1 && reward_position <= mProductList.size()) {
            if(mProductList.get(reward_position - 1).isContinuous()){//是多次连续打赏的礼物
                if(isContainspId() != -1){//说明集合中有该礼物id
                    // A repeat tap on a gift that is already counting restarts it from 5 instead
                    // of adding a second entry.
                    reward_vp.get(isContainspId()).setValue(5);
                    rewardCountDownUI(reward_vp.get(isContainspId()));
                }else{//说明集合中还没有该礼物id
                    RewardProductBean bean = new RewardProductBean();
                    bean.setpId(reward_type);
                    bean.setValue(5);
                    bean.setListPosition(reward_position);
                    bean.setContinuous(true);
                    bean.setPassed(false);
                    if (reward_vp.size() >= 3){//已有3个的时候，恢复并移除第一个
                        rewardRestoreUI(reward_vp.get(0));
                        reward_vp.remove(0);
                    }
                    // Example: entries for gifts A, B and C plus a new D restore A's tile, drop A,
                    // and leave B, C, D.
                    reward_vp.add(bean);
                    rewardCountDownUI(reward_vp.get(isContainspId()));
                    if(popupWindow != null) {
                        popupWindow.setArrayList(reward_vp);
                       if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                    }
                }
            }else{//不是连续打赏的礼物,只更新礼物样式
                View view = null;
                if(popupWindow != null){
                    // Six cells per page with a 1-based position. Position 6 equals (6 / 6) * 6,
                    // so it is the last cell (index 5) of page 0; position 8 is cell 8 % 6 - 1 = 1
                    // of page 1. The page index is checked against mPageCount.
                    if(reward_position == (reward_position / 6) * 6){//礼物是该页的最后一个
                        if(popupWindow.mPageCount > 0 &&
                                reward_position / 6 >= 1 &&
                                reward_position / 6 <= popupWindow.mPageCount){
                            view = (((GridView) (popupWindow.vp_content.getChildAt(reward_position / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                        }else{
                            view = null;
                        }
                    }else{
                        if(popupWindow.mPageCount > 0 &&
                                reward_position / 6 >= 0 &&
                                reward_position / 6 < popupWindow.mPageCount){
                            view =( ((GridView) (popupWindow.vp_content.getChildAt(reward_position / 6).findViewById(R.id.gv_1)) ).getChildAt((reward_position % 6) - 1));
                        }else{
                            view = null;
                        }
                    }
                }
                if(view != null){
                    // The combo badge's tag carries its product entry, and only continuous
                    // products have a badge to hide.
                    RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                    Object combo = rl_combo.getTag();
                    if(combo != null){
                        if(combo instanceof  RspRewardTipListBean.ProductListEntity){
                            RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity) combo;
                            if(tag.isContinuous()){
                                rl_combo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as the no-argument version but takes the position and product id as parameters, and
     * then posts a countdown tick for that product if it has not finished.
     */
    private synchronized void rewardAddNewItem(int position,int pId) {//position取值1-n
        if(position >= 1 && position <= mProductList.size()) {
            if(mProductList.get(position - 1).isContinuous()){//是多次连续打赏的礼物
                if(isContainspId() != -1){//说明集合中有该礼物id
                    reward_vp.get(isContainspId()).setValue(5);
                    rewardCountDownUI(reward_vp.get(isContainspId()));
                }else{//说明集合中还没有该礼物id
                    RewardProductBean bean = new RewardProductBean();
                    bean.setpId(pId);
                    bean.setValue(5);
                    bean.setListPosition(position);
                    bean.setContinuous(true);
                    bean.setPassed(false);
                    if (reward_vp.size() >= 3){//已有3个的时候，恢复并移除第一个
                        rewardRestoreUI(reward_vp.get(0));
                        reward_vp.remove(0);
                    }
                    reward_vp.add(bean);
                    if(isContainspId() >= 0 && isContainspId() < reward_vp.size())rewardCountDownUI(reward_vp.get(isContainspId()));
                    if(popupWindow != null) {
                        popupWindow.setArrayList(reward_vp);
                        if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                    }
                }
            }else{//不是连续打赏的礼物,只更新礼物样式
                View view = null;
                if(popupWindow != null){
                    if(position == (position / 6) * 6){//礼物是该页的最后一个
                        if(popupWindow.mPageCount > 0 &&
                                position / 6 >= 1 &&
                                position / 6 <= popupWindow.mPageCount){
                            view = (((GridView) (popupWindow.vp_content.getChildAt(position / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                        }else{
                            view = null;
                        }
                    }else{
                        if(popupWindow.mPageCount > 0 &&
                                position / 6 >= 0 &&
                                position / 6 < popupWindow.mPageCount){
                            view =( ((GridView) (popupWindow.vp_content.getChildAt(position / 6).findViewById(R.id.gv_1)) ).getChildAt((position % 6) - 1));
                        }else{
                            view = null;
                        }
                    }
                }
                if(view != null){
                    RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                    Object combo = rl_combo.getTag();
                    if(combo != null){
                        if(combo instanceof  RspRewardTipListBean.ProductListEntity){
                            RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity) combo;
                            if(tag.isContinuous()){
                                rl_combo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        }
        if(position >= 1 && position <= mProductList.size()) {
            if (mProductList.get(position - 1).isContinuous() && reward_vp.size() > 0) {//连续打赏的礼物进行重复发送
                if(isContainspId(pId) >= 0 && isContainspId(pId) < reward_vp.size()){
                    if(!reward_vp.get(isContainspId(pId)).isPassed()){//isPassed为false时发送消息
                        sendMsgAgian(REWARD_VIEW, reward_vp.get(reward_vp.size() - 1));
                    }
                }
            }
        }
    }

    /**
     * Ticks are posted one second apart, so a gift starting at 5 counts down once per second.
     */
    private void sendMsgAgian(int what, RewardProductBean obj){//发送消息
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if (handler != null) handler.sendMessageDelayed(message,1000);//延迟1秒发送消息
    }

    /**
     * Finds the gift's grid cell with the same six-per-page arithmetic and, for continuous
     * products, shows the combo badge with the remaining count; negative values are not written.
     */
    private synchronized void rewardCountDownUI(RewardProductBean obj){//显示打赏次数
        View view = null;
        if(popupWindow != null){
            if(obj.getListPosition() == (obj.getListPosition() / 6) * 6){//礼物是该页的最后一个
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 1 &&
                        obj.getListPosition() / 6 <= popupWindow.mPageCount){
                    view = (((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                }else{
                    view = null;
                }
            }else{
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 0 &&
                        obj.getListPosition() / 6 < popupWindow.mPageCount){
                    view =( ((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6).findViewById(R.id.gv_1)) ).getChildAt((obj.getListPosition() % 6) - 1));
                }else{
                    view = null;
                }
            }
            if(view != null){
                RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                Object combo = rl_combo.getTag();
                if (combo != null){
                    if(combo instanceof RspRewardTipListBean.ProductListEntity){
                        RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity)combo;
                        if(tag.isContinuous()) {
                            rl_combo.setVisibility(View.VISIBLE);
                            rl_combo.setBackgroundResource(R.drawable.reward_tip_combo);
                            TextView viewById = ((TextView) view.findViewById(R.id.tv_combo));
                            viewById.setTextColor(Color.parseColor("#303133"));
                            if(obj.getValue() >= 0)viewById.setText(Integer.toString(obj.getValue()));
                        }
                    }
                }
            }
        }
    }

    private synchronized void refreshRewardUI(RewardProductBean obj) {//更新打赏次数
        // An empty list means every countdown has ended, so pending ticks are removed and the tile
        // is restored.
        if(reward_vp.size() == 0){
            handler.removeMessages(REWARD_VIEW);
            rewardRestoreUI(obj);
        }else{
            // Below zero the countdown is over: the entry is removed, the popup's list is
            // refreshed and the tile is restored.
            if(obj.getValue() < 0){//小于0说明打赏完了
                removePId(obj.getpId());
                if(popupWindow != null) {
                    popupWindow.setArrayList(reward_vp);
                    if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                }
                rewardRestoreUI(obj);
                obj.setPassed(false);
            }else{//继续打赏
                // While the entry is still in the list the tile shows the value and the next tick
                // is posted; an evicted entry only has its tile restored.
                if(isContainspId(obj.getpId()) > -1){//打赏值变化的obj依然在集合中
                    rewardCountDownUI(obj);
                    sendMsgAgian(REWARD_VIEW, obj);
                }else{
                    if(popupWindow != null) {
                        popupWindow.setArrayList(reward_vp);
                        rewardRestoreUI(obj);
                        if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }
    
    /**
     * Returns a continuous gift's tile to its idle combo look with the restore background and the
     * yellow label.
     */
    private synchronized void rewardRestoreUI(RewardProductBean obj){//打赏完成,礼物恢复未打赏的样子
        View view = null;
        if(popupWindow != null){
            if(obj.getListPosition() == (obj.getListPosition() / 6) * 6){//礼物是该页的最后一个
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 1 &&
                        obj.getListPosition() / 6 <= popupWindow.mPageCount){
                    view = (((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                }else{
                    view = null;
                }
            }else{
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 0 &&
                        obj.getListPosition() / 6 < popupWindow.mPageCount){
                    view =( ((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6).findViewById(R.id.gv_1)) ).getChildAt((obj.getListPosition() % 6) - 1));
                }else{
                    view = null;
                }
            }
            if(view != null){
                RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                Object combo = rl_combo.getTag();
                if (combo != null){
                    if(combo instanceof RspRewardTipListBean.ProductListEntity){
                        RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity)combo;
                        if(tag.isContinuous()) {
                            rl_combo.setVisibility(View.VISIBLE);
                            rl_combo.setBackgroundResource(R.drawable.reward_tip_combo_restore);
                            TextView viewById = ((TextView) view.findViewById(R.id.tv_combo));
                            viewById.setText("連");
                            viewById.setTextColor(Color.parseColor("#FFEA00"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the gift catalogue with no parameters. An empty response posts
     * REWARD_LIST_EXCEPTION; otherwise the parsed list goes to REWARD_LIST_DETAIL.
     */
    private void requestRewardTipListData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.stream-service.example/products/tip/list/";
                String getrewardtiplist = CreateNetWorking.getDataFromNet(url, new ArrayList<KeyValuePair>());
                if ("".equals(getrewardtiplist)){
                   if (handler != null) handler.sendEmptyMessage(REWARD_LIST_EXCEPTION);
                }else {
                    Gson gson = new Gson();
                    RspRewardTipListBean rspRewardTipListBean = gson.fromJson(getrewardtiplist, RspRewardTipListBean.class);
                    Message message = Message.obtain();
                    message.what = REWARD_LIST_DETAIL;
                    message.obj = rspRewardTipListBean;
                    if (handler != null) handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Linear search by product id: the index of the first match, or -1.
     */
    private synchronized int isContainspId(int pId){
        for(int i = 0; i < reward_vp.size(); i++){
            if(pId == reward_vp.get(i).getpId()) return i;
        }
        return -1;
    }

    /**
     * Matches against the product at reward_position; callers must keep reward_position within
     * 1..mProductList.size() or the lookup throws.
     */
    private synchronized int isContainspId(){
        for(int i = 0; i < reward_vp.size(); i++){
            RewardProductBean rpBean = reward_vp.get(i);
            RspRewardTipListBean.ProductListEntity productListEntity = mProductList.get(reward_position - 1);
            if(productListEntity.getID() == (rpBean.getpId())) return i;
        }
        return -1;
    }

    /**
     * Removes only the first entry with that id, and does nothing when there is none.
     */
    private synchronized void removePId(int pId){
        if(isContainspId(pId) >= 0)reward_vp.remove(isContainspId(pId));//移除该礼物id的一项
    }

    /**
     * Creates a coin order for the amount. Only a non-empty response is parsed and posted as
     * PRODUCTDETAIL; an empty one shows nothing.
     */
    private void getPatDetail(final String userInfoSid, final int amount) {
       new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.stream-service.example/orders/balance/create/";
                List<KeyValuePair> list=new ArrayList<KeyValuePair>();
                list.add(new KeyValuePair("sid", userInfoSid));
                list.add(new KeyValuePair("fen", amount+""));
                String getproductbalancecreate = CreateNetWorking.getDataFromNet(url, list);
                LogUtils.info("买币",getproductbalancecreate);
                if(!"".equals(getproductbalancecreate) ){
                    Gson gson=new Gson();
                    rspProductBanlanceCreatBean = gson.fromJson(getproductbalancecreate, RspProductBanlanceCreatBean.class);
                    Message message = Message.obtain();
                    message.what = PRODUCTDETAIL;
                    message.obj = rspProductBanlanceCreatBean;
                    if (handler != null) handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Shows the payment-method sheet for the order. When the sheet closes during the pay-to-watch
     * flow (payFor is "payFor"), the coin shop opens again.
     */
    private void PayMethod(final String userInfoSid, final String order_no) {
        actionDialog = new ActionSheetDialog(LiveVideoActivity.this).builder();
        Dialog dialog = actionDialog.getDialog();
        if(dialog != null){
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(TextUtils.equals("payFor",payFor)){
                        buyGoldCoins("payFor");
                    }
                }
            });
        }
        actionDialog.setTitle("选择支付方式")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // WeChat is only used when its app is installed and supported;
                                // otherwise an info dialog explains.
                                if (PilotUtils.isWXAppInstalledAndSupported(LiveVideoActivity.this)){
                                    PilotUtils.isWXAppInstalledAndSupported(LiveVideoActivity.this);
                                    CheckWeixin(userInfoSid,order_no);
                                } else{
                                    getDialog("您的手机没有安装微信");
                                }
                            }
                        })
                .addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                               CheckZhifubao(userInfoSid,order_no);
                            }
                        }).show();
        Log.e("选择支付方式","选择支付方式");
    }

    private void CheckWeixin(String userInfoSid, String order_no) {//微信支付
        paychannel=1;
        if(!order_no.equals("0.00元")){//为0.00元时不发起支付
            getWXChannel(userInfoSid, order_no, paychannel);
        }
    }

    /**
     * Stores the sid and order number in shared preferences under "userInfoSid" and "order_no"
     * before asking the server for WeChat pay data (channel 1).
     */
    private void getWXChannel(final String userInfoSid, final String order_no, final int paychannel) {
        SharedPrefsUtil.putValue(LiveVideoActivity.this, "userInfoSid",userInfoSid);
        SharedPrefsUtil.putValue(LiveVideoActivity.this, "order_no",order_no);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.stream-service.example/orders/payv2/";
                List<KeyValuePair> list=new ArrayList<KeyValuePair>();
                list.add(new KeyValuePair("sid", userInfoSid));
                list.add(new KeyValuePair("order_no", order_no+""));
                list.add(new KeyValuePair("channel", paychannel+""));
                String getchannel = CreateNetWorking.getDataFromNet(url, list);
                //微信支付
                if (!"".equals(getchannel)) {
                    Gson gson = new Gson();
                    rspOrderResuitDetailBean = gson.fromJson(getchannel, RspOrderResuitDetailBean.class);
                    if (handler != null) handler.sendEmptyMessage(WXPAY);
                }
            }
        }).start();
    }

    /**
     * Copies the server's pay fields into a PayReq and sets the "WXPAYMONY" preference before
     * sending it. Does nothing if WXAPIFactory did not give an API object.
     */
    private void WXPayMoney() {
        if(mWxApi != null) {
            PayReq req = new PayReq();
            req.appId = rspOrderResuitDetailBean.getPaydata().getApp_id();
            try {//提交信息： appid.partnerid.prepayid.noncestr.timestamp.package.sign
                req.partnerId = rspOrderResuitDetailBean.getPaydata().getPartner_id();
                req.prepayId = rspOrderResuitDetailBean.getPaydata().getPrepay_id();
                req.nonceStr = rspOrderResuitDetailBean.getPaydata().getNonce_str();
                req.timeStamp = rspOrderResuitDetailBean.getPaydata().getTimestamp();
                req.packageValue = rspOrderResuitDetailBean.getPaydata().getPackageX();
                req.sign = rspOrderResuitDetailBean.getPaydata().getSign();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPrefsUtil.putValue(LiveVideoActivity.this, "WXPAYMONY", true);
            mWxApi.registerApp(rspOrderResuitDetailBean.getPaydata().getApp_id());
            mWxApi.sendReq(req);
            Log.e("支付","发起微信支付申请");
        }
    }

    /**
     * Alipay uses channel 2 and, unlike the WeChat path, has no order-amount check.
     */
    private void CheckZhifubao(String userInfoSid, String order_no) {//支付宝支付
        paychannel=2;
        getZhiFuChannel(userInfoSid, order_no,paychannel);
    }

    /**
     * 支付宝获取渠道
     */
    private void getZhiFuChannel(final String userInfoSid, final String order_no, final int paychannel) {
        // Asks the server for the Alipay request string. Only a non-empty response is parsed and
        // posted as ZHIFUBAO.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> networkParams = new ArrayList<KeyValuePair>();
                networkParams.add(new KeyValuePair("sid", userInfoSid));
                networkParams.add(new KeyValuePair("order_no", "" + order_no));
                networkParams.add(new KeyValuePair("channel", "" + paychannel));
                String res_str = CreateNetWorking.getDataFromNet("https://api.service.example/orders/payv2/", networkParams);
                if (!"".equals(res_str)) {
                    rspZhiFuBaoDetailBean = new Gson().fromJson(res_str, RspZhiFuBaoDetailBean.class);
                    if (handler != null) handler.sendEmptyMessage(ZHIFUBAO);
                }
            }
        }).start();
    }
    /**
     * 支付宝支付金额
     */
    private void ZhiFuBaoMony() {
        // payV2 blocks until the user finishes in the Alipay UI, so it runs on its own thread, and
        // the result map is posted to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LiveVideoActivity.this);
                Map<String, String> result = alipay.payV2(rspZhiFuBaoDetailBean.getPaydata().getReq_str(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**提示对话框*/
    private void getDialog(String msg){
        // Single-button info dialog; the builder is released when the dialog closes.
        final PilotDialog.Builder builder = new PilotDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        PilotDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                builder.onDestory();
            }
        });
        dialog.show();
    }

    //弹出分享
    private void onClickShare() {
        // The share dialog is built once and reused, but its listener is set again on every open.
        if (mShareDialog == null ) {
            mShareDialog = new AudioShareDialog(this, R.style.bugGold);
        }
        if(!mShareDialog.isShowing()){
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
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                }else {
                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    }else {
                        if (video.getUser() != null ) {
                            RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
                            // The shared title is the anchor's nickname with a "now live" suffix;
                            // a successful hand-off also reports the share to VIDEO_SHARE_URL
                            // through requestShareCount.
                            ShareSDKUtils.shareSinaWeiBo(LiveVideoActivity.this,3,1,SinaWeibo.NAME, user.getNick_name() + "正在直播", video.getShare_img(), user.getNick_name(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐", true,video.getRoom_id());
                            requestShareCount(slug_code);
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                        }
                    }
                }
                mShareDialog.dismiss();
            }


            @Override
            public void onClickQQ() {
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                }else {
                    RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    } else {
                        if (video.getUser() != null) {
                            RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
                            ShareSDKUtils.onShareLive(LiveVideoActivity.this,3,2, QQ.NAME, user.getNick_name() + "正在直播",
                                    video.getShare_img(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐",video.getRoom_id());
                            requestShareCount(slug_code);
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                        }
                    }
                }

                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                }else {
                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    } else {
                        if (video.getUser() != null) {
                            ShareSDKUtils.onShareLive(LiveVideoActivity.this,3,3, Wechat.NAME, video.getTitle(),
                                    video.getShare_img(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐",video.getRoom_id());
                            requestShareCount(slug_code);
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                        }
                    }
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                }else {
                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    } else {
                        if (video.getUser() != null) {
                            RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
                            ShareSDKUtils.onShareLive(LiveVideoActivity.this, 3,4, WechatMoments.NAME, user.getNick_name() + "正在直播",
                                    video.getShare_img(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐",video.getRoom_id());
                            requestShareCount(slug_code);
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                        }
                    }
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                }else {
                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    } else {
                        if (video.getUser() != null) {
                            RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
                            // The Douban path uses ShareActivity with a WorksDto and UserDto built
                            // from the video, and reports no share count.
                            WorksDto worksDto  = new WorksDto();
                            UserDto userDto = new UserDto();
                            worksDto.setTitle(video.getTitle());
                            worksDto.setCover(video.getShare_img());
                            worksDto.setWorksId(video.getRoom_id());
                            userDto.setNickName(user.getNick_name());
                            userDto.setShareUrl(video.getShare_video_url());
                            worksDto.setUser(userDto);
                            Bundle bundle = new Bundle();
                            bundle.putString("platform", Douban.NAME);
                            bundle.putSerializable("worksDto", worksDto);
                            bundle.putString("from", "liveVideo");
                            Intent intent = new Intent(LiveVideoActivity.this, ShareActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                        }
                    }
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                // The email path returns on any failure without dismissing the dialog; every other
                // option always dismisses it.
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    return;
                }else {

                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                        return;
                    } else {
                        if (video.getUser() != null) {
                            if (video.getShare_video_url() != null) {
                                if (video.getRoom_id() >= 0) {
                                    ShareSDKUtils.onShareEmail(LiveVideoActivity.this, 3, 6, Email.NAME, "嗨, 分享给你来自小样儿APP的精彩内容,快来看看吧",
                                            video.getShare_video_url(), "点此查看" + video.getUser().getNick_name() + "  正在直播", video.getUser().getNick_name() + "  正在直播",video.getRoom_id());
                                } else {
                                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                                    return;
                                }
                            } else {
                                ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                                return;
                            }
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                            return;
                        }
                    }
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                // Opens the in-app chat share with state 104 and reports it through
                // getShareCallBack using the room id, with an empty sid for guests.
                if (rspLiveVideoDetail == null || rspLiveVideoDetail.getVideo() == null) {
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
                    mShareDialog.dismiss();
                    return;
                }
                Intent intent = new Intent(LiveVideoActivity.this, ChatShareActivity.class);
                intent.putExtra("state", 104);
                startActivity(intent);
                ShareSDKUtils.itemId = rspLiveVideoDetail.getVideo().getRoom_id();
                if (UserInfoDao.isLogin()) {
                    ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(),3,7,ShareSDKUtils.itemId);
                }else {
                    ShareSDKUtils.getShareCallBack("",3,7,ShareSDKUtils.itemId);
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                if(rspLiveVideoDetail == null ){
                    ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,复制不成功!!!");
                }else {
                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                    if (video == null) {
                        ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,复制不成功!!!");
                    } else {
                        if (video.getUser() != null ) {
                            copyLinked(video.getShare_video_url());
                        } else {
                            ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,复制不成功!!!");
                        }
                    }
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }

    /**复制连接*/
    private void copyLinked(String shareVideoUrl) {
        // Only called after the caller checked that rspLiveVideoDetail and its video exist, so the
        // room id lookup below has data.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", shareVideoUrl));
        ToastUtils.showMToast(this, "链接已拷贝到剪贴板!");
        ShareSDKUtils.itemId = rspLiveVideoDetail.getVideo().getRoom_id();
        if (UserInfoDao.isLogin()) {
            ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(),3,8,ShareSDKUtils.itemId);
        }else {
            ShareSDKUtils.getShareCallBack("",3,8,ShareSDKUtils.itemId);
        }

    }

    /**切换关注状态*/
    private void changeSubscribeState() {
        // The icon, the toast and the broadcast change before the server call; the request is sent
        // only when logged in.
        subscribeFlag = !subscribeFlag;

        if (subscribeFlag) {
            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collected);
            ToastUtils.showMToast(LiveVideoActivity.this, "您已关注成功");
            SubscribeState.sendSubScribeState(this,true,userId);
        } else {
            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collecte);
            ToastUtils.showMToast(LiveVideoActivity.this, "您已取消关注");
            SubscribeState.sendSubScribeState(this,false,userId);
        }

        if (UserInfoDao.isLogin()) {
            //有UserSid就发送服务器 没有就不发送
            thumbStateHaveChanged(userId,UserInfoDao.getUserInfoSid());
        }else {
            //弹出登录注册dialog
            LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this,null);
        }

    }

    /**
     * A new comment dialog is built for each open and starts with the saved draft; the soft
     * keyboard opens when it shows.
     */
    private void sendBullet() {
        mPublishBulletdialog = new PublishBulletDialog(this);
        final EditText et_publish_bullet_info =mPublishBulletdialog.et_publish_bullet_info;
        mPublishBulletdialog.setText(mPublishinfo);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        /**
         * 打开软键盘
         */
        mPublishBulletdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Resizes the window while the dialog shows so the input stays above the keyboard.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                //接受软键盘输入的编辑文本
                imm.showSoftInput(et_publish_bullet_info,InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mPublishBulletdialog.show();

        mPublishBulletdialog.setOnCommentlistener(new PublishBulletDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {

                // Every way of closing the dialog switches the window back to pan mode and hides
                // the keyboard.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);
                mPublishBulletdialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);
                mPublishBulletdialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String info) {
                if (UserInfoDao.isLogin()) {
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid()))
                    {
                        getUserIsLikeFromNet(userId,UserInfoDao.getUserInfoSid());
                    }

                    // The draft is cleared as soon as the send starts; BULLET_NET_SUCCESS clears
                    // it again when the server answers with errcode 0.
                    addPublishBullet(UserInfoDao.getUserInfoSid(),info);
                    mPublishinfo = "";
                    mPublishBulletdialog.setText(mPublishinfo);

                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this,null);
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);
                mPublishBulletdialog.dismiss();
            }

            @Override
            public void onTextChange(String info) {
                // Keeps the text typed so far, so the next sendBullet shows it again.
                mPublishinfo = info;
            }
            
        });
    }


    private void addPublishBullet(final String sid,final String info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", sid));//用户sid
                // The room code comes from the loaded detail, not from slug_code.
                params.add(new KeyValuePair("param", rspLiveVideoDetail.getVideo().getSlug_code()));//视频编码
                params.add(new KeyValuePair("comment", info));//弹幕内容
                String netData = CreateNetWorking.getDataFromNet(ADD_BULLET_URL, params);
                if("".equals(netData))
                {
                    if (handler != null) handler.sendEmptyMessage(BULLET_NET_EXCEPTION);
                    LogUtils.error("用户","添加了弹幕shibai...");
                }else
                {
                    RspNetOkBean SendPublishBulletBean = new Gson().fromJson(netData, RspNetOkBean.class);
                    sendMessage(102, SendPublishBulletBean);
                }
            }
        }).start();
        
        
    }
    @Override
    public void onClick(View v) {
        processCilck(v.getId());
    }

    /**
     * 处理吐丝提示
     */
    private void showToastTips(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMToast(LiveVideoActivity.this,tips);
            }
        });
    }

    /**
     * Drops null data and negative codes, so failed parses never reach the handler; after
     * onDestroy the null handler also drops the message.
     */
    private void sendMessage(int tab,Object data) {
        if (data == null) {
            return;
        }
        if (tab < 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = tab;
        msg.obj = data;
        if(handler != null)
            handler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses the app-wide audio player so it does not play together with the stream, then
        // resumes the video.
        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.notifyPause(this);
        }
        if (pvVideo != null) {
            pvVideo.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback keeps going while the rank dialog is open.
        if (mRankDialog == null && pvVideo != null) {
            pvVideo.pause();
        }
    }

    @Override
    protected void onStart() {
        startWebSocket();
        super.onStart();
    }

    private void startWebSocket() {
        LogUtils.error("用户", "onStart()----创建webSocket的连接...");
        // Posts code 103 only once a detail has been loaded.
        if (rspLiveVideoDetail != null){
            handler.sendEmptyMessage(103);}
    }

    /**
     * Builds and connects the comment socket for mWebsocket_url and keeps it in mWebSocketWorker.
     * Returns null, with no socket left open, when the screen is destroyed first.
     */
    private WebSocketWorker connectWorker() throws URISyntaxException, InterruptedException {
        WebSocketWorker worker = new WebSocketWorker(new URI(mWebsocket_url), new Draft_17(), barrageHandler);
        // The worker is stored before the blocking connect so onDestroy can close it mid-connect;
        // a screen already destroyed gets no socket.
        synchronized (this) {
            if (destroyed) {
                return null;
            }
            mWebSocketWorker = worker;
        }
        worker.connectBlocking();
        // Checked again after connecting: if onDestroy ran during the connect, the new socket is
        // closed here and null is returned.
        synchronized (this) {
            if (destroyed) {
                worker.onCloseConnect();
                worker.close();
                return null;
            }
        }
        return worker;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        isLiveStop = true;
        pvVideo.stopPlayback();
        pvVideo = null;
        // Pending messages are removed and both handlers set to null, so background threads find
        // them null and skip posting.
        handler.removeCallbacksAndMessages(null);
        barrageHandler.removeCallbacksAndMessages(null);
        barrageHandler = null;
        handler = null;
        WebSocketWorker worker;
        // Setting destroyed and taking the worker under the same lock as connectWorker means a
        // connect in progress sees the flag and closes its own socket.
        synchronized (this) {
            destroyed = true;
            worker = mWebSocketWorker;
            mWebSocketWorker = null;
        }
        if(worker != null){
            worker.onCloseConnect();
            worker.close();
            worker.onCloseConnect();
        }
        
        if(mShareDialog != null){
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
        // These four receivers were registered in initView.
        unregisterReceiver(payBorad);
        unregisterReceiver(subScribeReciver);
        unregisterReceiver(netChangeBroadcastReceiver);
        unregisterReceiver(loginReceiver);
        if (dv_live_video != null) {
            dv_live_video.getmQueryHandler().removeCallbacksAndMessages(null);
            dv_live_video.getmUIHandler().removeCallbacksAndMessages(null);
        }
        if (vp_live_controller != null) {
            vp_live_controller.removeAllViews();
        }
        if (stopDialog != null) {
            stopDialog.dismiss();
        }
        if (audienceDialog!= null) {
            audienceDialog.dismiss();
        }
        if (popupWindow != null) {popupWindow.dismiss();
        }
        if (mPublishBulletdialog != null){mPublishBulletdialog.dismiss();}
        if (mRankDialog != null) {mRankDialog.dismiss();}
        if (buyGoldDialog != null) {buyGoldDialog.dismiss();}
        if (actionDialog != null) {actionDialog.getDialog().dismiss();}
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        ButterKnife.unbind(this);

    }

    private void stopLivingHint() {
        // Switches to the control page, marks the room stopped, stops the player and hides every
        // live control except the close button. Setting isLiveStop also stops error retries, hints
        // and gift animations.
        if(vp_live_controller != null){
            vp_live_controller.setCurrentItem(1);
        }
        isLiveStop = true;
        rl_video_close.setVisibility(View.VISIBLE);
        rl_live_video_top.setVisibility(View.GONE);
        lv_live_video.setVisibility(View.GONE);
        if(pvVideo != null){
            pvVideo.setVisibility(View.GONE);
            pvVideo.pause();
            pvVideo.stopPlayback();};
        if(iv_live_video_bg != null){iv_live_video_bg.setVisibility(View.GONE);};
        if(rl_video_leave != null){rl_video_leave.setVisibility(View.GONE);};
        if(v_live_video_bg != null){v_live_video_bg.setVisibility(View.GONE);};
        if(v_live_bg != null){v_live_bg.setVisibility(View.VISIBLE);};
        dv_live_video.fullFlag = true;
        if(dv_live_video != null){dv_live_video.setVisibility(View.GONE);}
        if (popupWindow != null) {popupWindow.dismiss();}
        if (mPublishBulletdialog != null){mPublishBulletdialog.dismiss();}
        if (audienceDialog != null) {audienceDialog.dismiss();}
        if (buyGoldDialog != null) {buyGoldDialog.dismiss();}
        if (actionDialog != null) {actionDialog.getDialog().dismiss();}
        if (rl_live_video_comm != null) {rl_live_video_comm.setVisibility(View.GONE);}
        if (rl_live_video_reward != null){rl_live_video_reward.setVisibility(View.GONE);}
        if (rl_video_share != null) {rl_video_share.setVisibility(View.GONE);}
        if (rl_reward_rank != null) {rl_reward_rank.setVisibility(View.GONE);}
        if (pb_live_video_connect != null) {pb_live_video_connect.setVisibility(View.GONE);}
        if (rl_video_reward3 != null) {rl_video_reward3.clearAnimation();rl_video_reward3.setVisibility(View.GONE);}
        if (rl_video_more != null){rl_video_more.setVisibility(View.GONE);}
        if (rv_live_users != null) {rv_live_users.setVisibility(View.GONE);}
        if (iv_live_vidio_h5 != null){iv_live_vidio_h5.setVisibility(View.GONE);};
        // The danmu view's two handlers are cleared so queued bullets stop drawing.
        dv_live_video.getmQueryHandler().removeCallbacksAndMessages(null);
        dv_live_video.getmUIHandler().removeCallbacksAndMessages(null);
    }


    /**
     * Called from instantiateItem once page 1 exists, because these views belong to that page.
     */
    private void initClickListener() {
        rl_video_share.setOnClickListener(this);
        rl_video_subscribe.setOnClickListener(this);
        rl_live_video_reward.setOnClickListener(this);
        rl_live_video_comm.setOnClickListener(this);
        rl_live_video_close.setOnClickListener(this);
        rl_reward_rank.setOnClickListener(this);
        rl_video_more.setOnClickListener(this);
        iv_live_vidio_h5.setOnClickListener(this);
    }

    /**
     * Two pages: page 0 is an empty layout and page 1 holds the controls; starting on page 1 shows
     * the controls.
     */
    private void initViewPager() {
        mVPAdapter = new ViewPagerAdapter();
        vp_live_controller.setAdapter(mVPAdapter);
        vp_live_controller.setCurrentItem(1);//设置当前位置
    }

    private void setRewardImageType(Danmu danmu) {
        if(danmu == null){return;}
        // Gift ids 8 to 12 each have their own drawable; any other id keeps the previous image.
        switch (danmu.getGiftID())
        {
            case 8:
                iv_video_reward3.setImageResource(R.drawable.guitar);break;
            case 9:
                iv_video_reward3.setImageResource(R.drawable.motor);break;
            case 10:
                iv_video_reward3.setImageResource(R.drawable.flag);break;
            case 11:
                iv_video_reward3.setImageResource(R.drawable.groundbg);break;
            case 12:
                iv_video_reward3.setImageResource(R.drawable.liveqt6p_47_1_1);break;
            default:break;

        }
    }

    /**
     * postExecute tries to parse the response even when the request failed. A code of 0 with a
     * body stores subscribeFlag and posts USER_ISLIKE to redraw the icon.
     */
    private void getUserIsLikeFromNet(final int userId1, final String sid1 ) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserIsLike(userId1,sid1);
            }
            @Override
            public void postExecute(boolean isTrue, String data, String msg) {
                if (!isTrue){LogUtils.error("MainFindFragment","请求服务器网络出现异常");}
                RspParamsBean rspParamsBean = RspUserDao.rspUserIsLike(msg);
                if (rspParamsBean != null) {
                    if (rspParamsBean.getCode() == 0) {
                        RspUserIsLikeBean rspUserIsLikeBean = (RspUserIsLikeBean) rspParamsBean.getData();
                        if (rspUserIsLikeBean != null)
                        {
                            subscribeFlag = rspUserIsLikeBean.isLike();
                            Message message = Message.obtain();
                            message.what = USER_ISLIKE;
                            message.obj = subscribeFlag;
                            if (handler != null){
                                handler.sendMessage(message);}
                        }
                    }else
                    {ToastUtils.showMToast(LiveVideoActivity.this,rspParamsBean.getErrmsg());}
                }
            }
        });
    }

    /**
     * Sends the follow request for the given user. A non-zero code shows the server message, and a
     * failed request shows the text LoadingUtils passes back.
     */
    private void thumbStateHaveChanged(final int userId , final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId,sid);
            }

            @Override
            public void postExecute(boolean isTrue, String data, String msg) {
                if (isTrue)
                {
                    RspParamsBean rspParamsBean =RspUserDao.rspUserLike(msg);
                    if (rspParamsBean != null){
                        if (rspParamsBean.getCode() != 0){
                            ToastUtils.showMToast(LiveVideoActivity.this,rspParamsBean.getErrmsg());}
                    }else
                    {ToastUtils.showMToast(LiveVideoActivity.this,"网络异常");}
                }else
                {ToastUtils.showMToast(LiveVideoActivity.this,data);}
            }
        });
    }
    /**
     * 请求直播视频分享数量
     */
    private void requestShareCount(final String slug_code) {
        // Reports a share for the room. A failure toasts through SHARE_NET_EXCEPTION, and the
        // parsed count is posted as SHARE_NET_DETAIL, whose case does nothing.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                List<KeyValuePair> valuePairs = new ArrayList<KeyValuePair>();
                valuePairs.add(new KeyValuePair("param", slug_code));
                
                String content = CreateNetWorking.getDataFromNet(VIDEO_SHARE_URL, valuePairs);
                
                if ("".equals(content)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(SHARE_NET_EXCEPTION);
                    }
                }else{
                    Log.e("直播", "" + content);
                    
                    RspLiveShareCountBean countBean = new Gson().fromJson(content, RspLiveShareCountBean.class);
                    sendMessage(107,countBean);
                    
                }
            }
        }).start();
    }

    private void setRewardAnimator(View v) {
        // Alpha doubles as an "animation running" flag: 1 from start to end, 0 otherwise, so a
        // gift arriving mid-animation does not restart it.
        if (rl_video_reward3.getAlpha() == 0f) {
            Animation rewardAnimation = AnimationUtils.loadAnimation(
                    LiveVideoActivity.this, R.anim.live_video_reward);

            Interpolator interpolator = new OvershootInterpolator(4);
            rewardAnimation.setInterpolator(interpolator);
            v.startAnimation(rewardAnimation);

            rewardAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    rl_video_reward3.setAlpha(1f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_video_reward3.setAlpha(0f);
                }
            });
        }
    }

    private void registerPayReceiver() {

        // Every send of PAY_SUCCESS, from any screen, recalculates the balance here while this
        // screen is alive.
        payBorad = new PayBorad();

        IntentFilter filter = new IntentFilter("PAY_SUCCESS");
        registerReceiver(payBorad, filter);
    }

    private void registerSubscribeStateReceiver() {
        subScribeReciver = new SubScribeStateReciver();
        IntentFilter filter = new IntentFilter("SUBSCRIBED_SOMEONE");
        registerReceiver(subScribeReciver, filter);
    }

    private void registerLoginedReceiver() {
        loginReceiver = new OnLogInedReciver();
        IntentFilter filter = new IntentFilter("com.mirivex.app.xiaoyang.LOGIN");
        registerReceiver(loginReceiver, filter);
    }


    private void restart() {
        // The "back soon" hint is queued only on the first retry; NetChangeBroadcastReceiver
        // clears mLiveExceptionHint after a reconnect so the hint can show again.
        if (mLiveExceptionHint == false) {

            LogUtils.info("直播", "restart()...执行了...");
            mLiveExceptionHint = true;
            if(handler != null){
                handler.sendEmptyMessage(WAIT_HINT_INFO);
            }
        }
        if (TextUtils.isEmpty(MEIDA_URL_FLV)) {
            return;
        } else {
            // The same URL is set again and playback restarted; an empty URL skips this.
            setVideoURL(MEIDA_URL_FLV);
            pvVideo.start();
            LogUtils.info("崩溃", "视频开始加载...");
        }
    }

    /**
     * isComplete starts true and becomes false only when the JSON has status "connected" and
     * bytesPerSecond > 0. Example: connected with 0 bytes per second, an empty body or a parse
     * error all give true.
     */
    private void checkStreamIsComplete(String url) {
        String streamStatus = getStreamStatus(url);

        // 只有状态为 connected 且有码流时才视为正常
        boolean isComplete = true;

        if (streamStatus != null && !"".equals(streamStatus)) {
            try {
                JSONObject jsonObject = new JSONObject(streamStatus);

                String object = String.valueOf(jsonObject.get("status"));

                Object object2 = jsonObject.get("bytesPerSecond");
                double d = Double.valueOf(String.valueOf(object2));

                if ("connected".equals(object) && d > 0) {
                    isComplete = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isComplete", isComplete);

        Message message = Message.obtain();
        message.what = MSG_RECONN_STREAM;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private String getStreamStatus(String url) {

        // Returns the empty string when the request throws or the response has no entity.
        String content = "";

        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);

            HttpEntity httpEntity = httpResponse.getEntity();

            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                byte[] buffer = new byte[1024 * 2];

                while (inputStream.read(buffer) != -1) {
                }

                content = new String(buffer);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;

    }

    @Override
    public void onBackPressed() {

        // Back does not call super. The hall list is updated by status as in the exit prompt, then
        // leaveLiveVideo closes the screen once the server replies.
        if (rspLiveVideoDetail == null || rspLiveVideoDetail.getVideo() == null) {
            // 详情未加载时直接离开
        } else if (rspLiveVideoDetail.getVideo().getVideo_status() == 2) {
            if (isLiveStop) {
                LiveVideoConstants.sendRemoveLiveListItem(this, this.slug_code);
            }
        } else if (rspLiveVideoDetail.getVideo().getVideo_status() == 3) {
            LiveVideoConstants.sendRemoveLiveListItem(this, this.slug_code);
        } else if (rspLiveVideoDetail.getVideo().getVideo_status() == 4){
            LiveVideoConstants.sendChangeVideoStatus(this, this.slug_code, 4);
        } 
        dv_live_video.fullFlag=true;
        leaveLiveVideo();

    }

    /**
     * Retry loop: close any current socket, wait two seconds, connect, and on close run again. It
     * ends when connectWorker returns null after destroy; URI and interrupt errors are logged and
     * end this attempt.
     */
    private void tryToConnectWebSocketAgain() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {

                    if (mWebSocketWorker != null) {

                        mWebSocketWorker.closeBlocking();
                        mWebSocketWorker.close();
                        mWebSocketWorker.onCloseConnect();

                        mWebSocketWorker = null;
                        LogUtils.info("播直", "websocket----try取消连接了。。。");
                    }

                    // The two-second pause spaces out retries while the server or network is down.
                    SystemClock.sleep(2000);

                    LogUtils.info("播直", "websocket-----try建立连接了。。。");

                    WebSocketWorker worker = connectWorker();
                    if (worker == null) {
                        return;
                    }

                    worker
                            .setOnWebSocketListener(new OnWebSocketListener() {

                                @Override
                                public void onOpen(ServerHandshake handshakedata) {
                                }

                                @Override
                                public void onMessage(String message) {
                                }

                                @Override
                                public void onError(Exception ex) {
                                }

                                @Override
                                public void onClose(int code, String reason,
                                        boolean remote) {
                                    tryToConnectWebSocketAgain();
                                }
                            });

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(task).start();
    }

    /**
     * 显示打赏排行榜对话框（当日榜和总榜数据都已加载时）
     */
    private void showRewardRankListDialog() {
        // Opens the rank dialog only when both lists are loaded, the activity is running and no
        // dialog is showing.
        if (mDayGiftList == null) {
            return;
        }
        if (mTotalGiftList == null) {
            return;
        }
        if (!isRunning) {
            return;
        }
        if (mRankDialog != null && mRankDialog.isShowing()) {
            return;
        }

        mRankDialog = new RewardRankDialog(this, R.style.bugGold);
        mRankDialog.setData(mDayGiftList, mTotalGiftList, mDayGiftTitle, mTotalGiftTitle);
        mRankDialog.show();

        mRankDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Paging state restarts at page 1, with nothing loading and not all loaded.
                mRankDialog.setIsTodayLoading(false);
                mRankDialog.setIsTodayHasLoadedAll(false);
                mRankDialog.setmTodayPageNo(1);
                mRankDialog.setIsTotalHasLoadedAll(false);
                mRankDialog.setIsTotalLoading(false);
                mRankDialog.setmTotalPageNo(1);
            }
        });

        mRankDialog.setOnClickAlertDialogListener(new RewardRankDialog.OnClickAlertDialogListener() {

            @Override
            public void onClickCurrentItem(int clickedUserId) {
                if (UserInfoDao.isLogin()) {
                    // Tapping your own row does nothing; tapping anyone else opens their profile.
                    if (clickedUserId != Integer.parseInt(UserInfoDao.getUserInfoId())) {
                        Intent intent = new Intent(LiveVideoActivity.this, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", clickedUserId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                }
            }

            @Override
            public void onClickCurrentLoveItem(int position, int likedUserId) {
                if (UserInfoDao.isLogin()) {
                    if (likedUserId != Integer.parseInt(UserInfoDao.getUserInfoId())) {
                        thumbStateHaveChanged(likedUserId, UserInfoDao.getUserInfoSid());
                        // A like updates both tabs, because the same user can appear in the day
                        // and total lists.
                        mRankDialog.dayAdapter.setData(position);
                        if (mRankDialog.totalAdapter != null) {
                            mRankDialog.totalAdapter.setRefreshData(likedUserId);
                        }
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                }
            }

            @Override
            public void onClickCurrentRefreash(int pageNo) {
                // Refresh clears the all-loaded flag before fetching the requested page; load more
                // leaves it as it is.
                mRankDialog.setIsTodayHasLoadedAll(false);
                mRankDialog.setIsTodayLoading(true);
                showRewardOnTheDayList(pageNo);
            }

            @Override
            public void onClickCurrentLoadMore(int pageNo) {
                mRankDialog.setIsTodayLoading(true);
                showRewardOnTheDayList(pageNo);
            }

            @Override
            public void onClickTotalItem(int clickedUserId) {
                if (UserInfoDao.isLogin()) {
                    if (!Integer.toString(clickedUserId).equals(UserInfoDao.getUserInfoId())) {
                        Intent intent = new Intent(LiveVideoActivity.this, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", clickedUserId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                }
            }

            @Override
            public void onClickTotalLoveItem(int position, int likedUserId) {
                if (UserInfoDao.isLogin()) {
                    if (likedUserId != Integer.parseInt(UserInfoDao.getUserInfoId())) {
                        mRankDialog.totalAdapter.setData(position);
                        if (mRankDialog.dayAdapter != null) {
                            mRankDialog.dayAdapter.setRefreshData(likedUserId);
                        }
                        thumbStateHaveChanged(likedUserId, UserInfoDao.getUserInfoSid());
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                }
            }

            @Override
            public void onClickTotalRefreash(int pageNo) {
                mRankDialog.setIsTotalHasLoadedAll(false);
                mRankDialog.setIsTotalLoading(true);
                showRewardTotalList(pageNo);
            }

            @Override
            public void onClickTotalLoadMore(int pageNo) {
                mRankDialog.setIsTotalLoading(true);
                showRewardTotalList(pageNo);
            }

            @Override
            public void onDismissListenener() {
                // Dropping both lists makes the next rank tap load fresh data, and the button is
                // enabled again.
                mDayGiftList = null;
                mTotalGiftList = null;
                rl_reward_rank.setEnabled(true);
                mRankDialog = null;
            }

            @Override
            public void onChooseTitlePosition(int position) {
            }
        });
    }

    /**
     * 向服务端发送退出直播间请求
     */
    private void leaveLiveVideo() {

        // Reports the exit with the sid (empty for guests) and slug_code. Success or failure, the
        // reply is posted as LIVE_LEAVE, which finishes the screen.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // />定义一个保存数据的列表对象
                List<KeyValuePair> list = new ArrayList<KeyValuePair>();

                if (UserInfoDao.isLogin()) {
                    list.add(new KeyValuePair("sid", UserInfoDao.getUserInfoSid()));
                } else {
                    list.add(new KeyValuePair("sid", ""));
                }

                list.add(new KeyValuePair("slug_code", slug_code));

                // />从网络获取数据
                String content = CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoLeave(slug_code), list);
                if ("".equals(content)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(LIVE_LEAVE);
                    }

                } else {
                    Log.e("直播", "" + content);

                    RspLiveLeave rspLiveLeave = new Gson().fromJson(content, RspLiveLeave.class);
                    sendMessage(86, rspLiveLeave);
                }
            }
        }).start();
}

    private void liveAnchorState(final String sid, final String slug_code) {
        
        // isLive marks that polling has started; the login receiver checks it so a login does not
        // start a second poll chain.
        isLive = true;
        
        new Thread(new Runnable() {

            @Override
            public void run() {

                List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                list.add(new KeyValuePair("sid", sid));
                list.add(new KeyValuePair("slug_code", slug_code));

                String content = CreateNetWorking.getDataFromNet(ANCHOR_STATE_URL, list);
                // The next poll is queued before the result is checked; an empty reply also posts
                // NETEXCEPTION, which moves that poll to 60 s later.
                if (handler != null) {
                    handler.removeMessages(LIVE_ANCHOR_STATE);
                    handler.sendEmptyMessageDelayed(LIVE_ANCHOR_STATE, 60*1000);
                }
                if (content == "" && handler !=null) {
                    handler.sendEmptyMessage(NETEXCEPTION);
                    
                }
            }
        }).start();
        
    }


    protected void initData() {

    }

    protected void initListener() {

    }

    /**
     * 付费观看直播
     */
    private void showPayMoneyDialog() {
        // payFor = "payFor" marks that the user is paying to watch, so the payment sheet's dismiss
        // reopens the coin shop; cancelling this dialog closes the screen.
        payFor = "payFor";
        final PayForWatchLiveDialog payDialog =
                new PayForWatchLiveDialog(this, rspLiveVideoDetail.getVideo().getSlug_code(),
                        fund_balance, rspLiveVideoDetail.getVideo().getLive_price(),
                        "1");
        payDialog.show();
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        payDialog.setOnClickDialogListener(new PayForWatchLiveDialog.OnClickDialogListener() {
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
                // Opens the coin shop in pay-to-watch mode; closing the shop brings this dialog
                // back.
                buyGoldCoins("payFor");
                payDialog.dismiss();
            }

            @Override
            public void onPaySuccess() {
                // Example: a balance of 50 and a price of 30 leave 20. The detail is reloaded so
                // can_play is refreshed, and the player is set up at once.
                payFor = "";
                fund_balance = fund_balance - rspLiveVideoDetail.getVideo().getLive_price();
                if (UserInfoDao.isLogin()) {
                    //保存到实体中.
                    UserInfoDao.setfundsBalance(fund_balance);
                }
                payDialog.setRemainMoneyNum(fund_balance);
                if (UserInfoDao.isLogin()) {
                    loadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);
                } else {
                    loadVideoDataFromNet("", slug_code);
                }
                initConfigurationPlayer();
                payDialog.dismiss();
            }

            @Override
            public void onLackOfBalance() {
                payFor = "payFor";
                buyGoldCoins("payFor");
                payDialog.dismiss();
            }

            @Override
            public void onBuyed() {
                // Already paid: the flag clears, the detail reloads and the player starts without
                // a charge.
                payFor = "";
                if (UserInfoDao.isLogin()) {
                    loadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);
                } else {
                    loadVideoDataFromNet("", slug_code);
                }
                initConfigurationPlayer();
                payDialog.dismiss();
            }
        });
    }

    /**
     * 获取动作图标
     */
    private void getActionIcon() {
        // Fetches the activity icon with no parameters; an empty reply posts NETEXCEPTION, which
        // reschedules the anchor-state poll.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://ap.live.example/live/act/icon/";

                List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();

                String result = CreateNetWorking.getDataFromNet(url, pairList);

                if (result == "") {
                    if (handler != null) {
                        handler.sendEmptyMessage(NETEXCEPTION);
                    }
                } else {
                    Gson gson = new Gson();

                    RspActionIcon rspActionIcon = gson.fromJson(result, RspActionIcon.class);
                    sendMessage(82, rspActionIcon);
                }
            }
        }).start();
    }

    /**
     * 打开活动图标对应的网页
     *
     * @param rspActionIcon
     */
    private void initViewPagerList(RspActionIcon.IconEntity rspActionIcon) {
        if (rspActionIcon != null) {
            Intent intent = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            if (rspActionIcon.getUrl().contains("https://") || rspActionIcon.getUrl().contains("http://")) {
                bundle.putString("data", rspActionIcon.getUrl());
            } else {
                bundle.putString("data", "http://" + rspActionIcon.getUrl());
            }

            bundle.putString("pic", rspActionIcon.getIcon());
            bundle.putString("title", rspActionIcon.getTitle());
            bundle.putString("method", rspActionIcon.getMethod());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 网络状态的广播接收者
     */
    class NetChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Neither mobile nor Wi-Fi is connected: the network is marked down so the player
            // error listener stops retrying.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                if (isFirstInLive) {
                    Toast.makeText(LiveVideoActivity.this, "网络已断开", Toast.LENGTH_SHORT).show();
                    mNetDisConnection = true;
                }

            } else {
                // Connected but not on Wi-Fi, so the user is told mobile data is in use.
                if (!wifiNetInfo.isConnected()) {
                    Toast.makeText(LiveVideoActivity.this, "目前正在使用手机流量", Toast
                            .LENGTH_SHORT).show();
                }
                if (isFirstInLive) {
                    Toast.makeText(LiveVideoActivity.this, "网络已连接", Toast.LENGTH_SHORT).show();
                    // Only the first connected broadcast after a drop reconnects the socket,
                    // re-arms the "back soon" hint, shows the spinner unless stopped, and restarts
                    // the stream.
                    if (mNetDisConnection) {
                        mNetDisConnection = false;
                        mLiveExceptionHint = false;
                        //尝试连接弹幕服务器;
                        tryToConnectWebSocketAgain();
                        LogUtils.info("直播", "网络已连接...");
                        if (pb_live_video_connect.getVisibility() == View.GONE && !isLiveStop) {
                            pb_live_video_connect.setVisibility(View.VISIBLE);
                        }
                        restart();

                    }
                }
            }

            isFirstInLive = true;
        }
    }

    //广播，监听是否有登陆的动作
    private class OnLogInedReciver extends BroadcastReceiver {

        /**
         * After a login, the follow state is checked again and both detail loads run, so
         * LIVE_DETAIL_ON_LOGINED and LIVE_DETAIL are both handled. The anchor-state poll starts
         * only if it is not running yet.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mirivex.app.xiaoyang.LOGIN")) {
                LogUtils.info("广播", "直播收到了登陆的广播...");
                getUserIsLikeFromNet(userId, UserInfoDao
                        .getUserInfoSid());

                //加载数据....
                onLoginedloadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);

                loadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);

                if (!isLive) {
                    liveAnchorState(UserInfoDao.getUserInfoSid(), slug_code);
                }
            }
        }
    }

    /**
     * Two fixed pages; getItemPosition keeps the default, so pages are never recreated on
     * notifyDataSetChanged.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position){
                case 0:
                    view = View.inflate(LiveVideoActivity.this, R.layout.viewpager_live_hide, null);
                    break;
                case 1:
                    view = View.inflate(LiveVideoActivity.this, R.layout.activity_live_video_pager2, null);

                    iv_live_vedio_icon = (ImageView) view.findViewById(R.id.iv_live_vedio_icon);
                    rl_video_subscribe = (RelativeLayout) view.findViewById(R.id.rl_video_subscribe);
                    rl_reward_rank = (RelativeLayout) view.findViewById(R.id.rl_reward_rank);
                    ivLiveVidioSubscribe = (ImageView) view.findViewById(R.id.iv_live_vidio_subscribe);
                    rl_video_share = (RelativeLayout) view.findViewById(R.id.rl_video_share);
                    tvLiveVidioTitle = (TextView) view.findViewById(R.id.tv_live_vidio_title);
                    tv_live_vidio_pnum = (TextView) view.findViewById(R.id.tv_live_vidio_pnum);
                    rl_live_video_comm = (RelativeLayout) view.findViewById(R.id.rl_live_video_comm);
                    rl_live_video_close = (RelativeLayout) view.findViewById(R.id.rl_live_video_close);
                    lv_live_video = (ListView) view.findViewById(R.id.lv_live_video);
                    rl_live_video_reward = (RelativeLayout) view.findViewById(R.id.rl_live_video_reward);
                    rl_video_reward3 = (RelativeLayout) view.findViewById(R.id.rl_video_reward3);
                    iv_video_reward3 = (ImageView) view.findViewById(R.id.iv_video_reward3);
                    rl_video_close = (RelativeLayout) view.findViewById(R.id.rl_video_close);
                    rl_live_video_top = (RelativeLayout) view.findViewById(R.id.rl_live_video_top);
                    rv_live_users = (RecyclerView) view.findViewById(R.id.rv_live_users);
                    rl_video_more = (RelativeLayout) view.findViewById(R.id.rl_video_more);

                    iv_badge = (ImageView) view.findViewById(R.id.iv_badge);

                    iv_live_vidio_h5 = (ImageView) view.findViewById(R.id.iv_live_vidio_h5);

                    dv_live_video = (DanmuView) view.findViewById(R.id.dv_live_video);
                    // The danmu view starts drawing at once; its gift callback plays the animation
                    // unless the live has stopped.
                    dv_live_video.startPlay(true);
                    dv_live_video.setOnRewardCupListener(new DanmuView.RewardCupListener() {
                        @Override
                        public void onRewardCup(Danmu danmuData) {
                            LogUtils.info("格兰美","打赏了格兰美...");
                            if (isLiveStop) {
                                return;
                            }
                            //取得图标类型
                            setRewardImageType(danmuData);
                            //打赏的动画
                            setRewardAnimator(rl_video_reward3);
                        }
                    });

                    initClickListener();
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Hides the spinner and, unless the anchor is away, the away overlay, then starts playback,
     * which the player does not do by itself because start-on-prepared is 0.
     */
    private class MyOnPreparedListener implements PLMediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {

            //加载进度的progressBar消除
            if (pb_live_video_connect.getVisibility() == View.VISIBLE) {
                pb_live_video_connect.setVisibility(View.GONE);
            }

            //主播在线时隐藏离开的提示
            if(rspLiveVideoDetail.isAnchor_is_leave()){
                //主播仍然离开
            }else {
                if (iv_live_video_bg!=null&&iv_live_video_bg.getVisibility()!=View.GONE) {
                    iv_live_video_bg.setVisibility(View.GONE);
                }
                if(rl_video_leave!=null&&rl_video_leave.getVisibility()!=View.GONE) {
                    rl_video_leave.setVisibility(View.GONE);
                }
            }
            pvVideo.start();
            LogUtils.info("直播","直播准备好了....");
        }
    }
}
