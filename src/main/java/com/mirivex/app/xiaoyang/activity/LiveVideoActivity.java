package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ReplyMsgListAdapter;
import com.mirivex.app.xiaoyang.adapter.WatchLiveUserAdapter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.ReturnListEntity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspActionIcon;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspZhiFuBaoDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.utils.WebSocketWorker;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.CurrentListOfAudienceDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.PublishBulletDialog;
import com.mirivex.app.xiaoyang.widget.RewardNewTipListPW;
import com.mirivex.app.xiaoyang.widget.RewardRankDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.ArrayList;

/**
 * This is a live-video screen built on a PLVideoTextureView. It also acts as the click listener
 * for its own views.
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener
{
    // 订阅状态变化的广播，更新当前主播的订阅图标
    private class SubScribeStateReciver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only this action is handled, and only when extras are present. A missing
            // isSubscribed extra reads as false.
            if (intent.getAction().equals("SUBSCRIBED_SOMEONE"))
            {
                Bundle extras = intent.getExtras();
                if (extras != null)
                {
                    boolean isSubscribed = extras.getBoolean("isSubscribed");
                    // Broadcasts about other users are ignored, so only the current anchor's icon
                    // changes.
                    if (extras.getInt("userId") == userId)
                    {
                        // The flag is set before the icon so the two always agree.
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
            if (intent.getAction().equals("PAY_SUCCESS"))
            {
                // funds_point 末尾两个字符不是数字，去掉后再累加
                int newBalance = current_user.getFunds_balance()
                        + Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
                // The stored balance is written only when the total actually changes, and only for
                // a logged-in user.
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

    private static final int SDK_PAY_FLAG = 1;
    private static final int ZHIFUBAO = 110;

    private ImageView iv_badge, iv_live_vidio_h5, iv_live_vedio_icon;

    private RelativeLayout rl_live_video_top, rl_live_video_comm, rl_live_video_reward, rl_live_video_close,
            rl_reward_rank, rl_video_subscribe, rl_video_more, rl_video_close, rl_video_share, rl_video_reward3;
    private ImageView  iv_video_reward3, ivLiveVidioSubscribe;
    private TextView tvLiveVidioTitle, tv_live_vidio_pnum;

    private RewardNewTipListPW popupWindow;
    private RewardRankDialog mRankDialog;
    private WatchLiveUserAdapter watchAdapter;
    private ReplyMsgListAdapter bullSceenAdapter;
    private LiveVideoBuyGoldCoinsDialog buyGoldDialog;
    private AudioShareDialog mShareDialog;
    private ConfirmDeletePaperDialog stopDialog;
    private CurrentListOfAudienceDialog audienceDialog;
    private NetChangeBroadcastReceiver netChangeBroadcastReceiver;
    private OnLogInedReciver loginReceiver;
    private PayBorad payBorad;
    private SubScribeStateReciver subScribeReciver;
    private DanmuView dv_live_video;

    private RecyclerView rv_live_users;
    private ListView lv_live_video;
    /**
     * ButterKnife fills these fields, so they cannot be private. They stay null until binding
     * runs.
     */
    @Bind(R.id.rl_video_leave)
    RelativeLayout rl_video_leave;
    @Bind(R.id.iv_live_video_bg)
    ImageView iv_live_video_bg;
    @Bind(R.id.vp_live_controller)
    ViewPager vp_live_controller;
    @Bind(R.id.pv_video)
    PLVideoTextureView pvVideo;
    @Bind(R.id.tv_leave)
    TextView tv_leave;
    @Bind(R.id.v_live_bg)
    View v_live_bg;
    @Bind(R.id.v_live_video_bg)
    View v_live_video_bg;

    private ViewPagerAdapter mVPAdapter;

    @Bind(R.id.pb_live_video_connect)
    ProgressBar pb_live_video_connect;
    private LinearLayoutManager layoutManager;

    private WebSocketWorker mWebSocketWorker;

    private String from;


    private IWXAPI mWxApi;

    /**
     * These URLs start out empty, so any request made before they are assigned goes to an empty
     * address.
     */
    private String VIDEO_DETIAL_URL = "";
    private String ADD_BULLET_URL = "";
    private String VIDEO_SHARE_URL = "";
    private String REAWRD_LIVE_URL = "";
    private String ANCHOR_STATE_URL = "";

    private String MEIDA_URL_FLV = "";

    private String slug_code = "";

    private int video_status = 0;

    private boolean subscribeFlag = false;

    // 直播观看人数
    private int watchNum = 0;

    private RspLiveVideoDetail rspLiveVideoDetail;

    // 购买完虚拟币查询状态的返回数据
    private RspZhiFuBaoDetailBean rspZhiFuBaoDetailBean;
    private RspOrderResuitDetailBean rspOrderResuitDetailBean;
    private RspProductBanlanceCreatBean rspProductBanlanceCreatBean;

    // 当前用户
    private RspLiveVideoDetail.CurrentUserBean current_user;
    // 虚拟币总数
    private int fund_balance = 0;

    /**
     * PayBorad drops the last two characters of this value and parses the rest as an int.
     */
    private String funds_point;

    // 用户id
    private int userId = 0;

    private boolean isLiveStop = false;

    private int reward_type = 15;
    private int reward_position = 1;
    private ArrayList<RewardProductBean> reward_vp = new ArrayList<>();

    private Runnable rewardRunnable;

    private PublishBulletDialog mPublishBulletdialog;

    private String mPublishinfo = "";

    /**
     * These blank finals have no initializer, so every constructor must assign each one exactly
     * once or the class will not compile.
     */
    private final int LIVEING;
    private final int ARCHIVEDIN;
    private final int ARCHIVED;
    private final int WATCH_PEPLO_COUNT;
    private final int LIVE_VIDEO_STARTING;
    private final int LIVE_VIDEO_ENDED;
    private final int LIVE_VIDEO_BANNED;
    private final int WELCOME_ENTER_LIVEHOUSE;
    private final int LIVE_VIDEO_REWARD;
    private final int BULLET_SCREEN_INFO;
    private final int BULLET_ROOM_DISABLED;
    private final int BULLET_USER_LEAVE;
    private final int BULLET_WATCHING_LIST;
    private final int BULLET_ANCHOR_LEAVING;
    private final int BULLET_ANCHOR_BACK;
    private final int NETDATANOTFOUND;
    private final int BULLET_NET_EXCEPTION;
    private final int BULLET_NET_SUCCESS;
    private final int LOGING_REATEBEAN;
    private final int LIVE_DETAIL;
    private final int USER_ISLIKE;
    private final int SHARE_NET_EXCEPTION;
    private final int SHARE_NET_DETAIL;
    private final int MSG_RECONN_STREAM;
    private final int WAIT_HINT_INFO;
    // 打赏列表
    private final int REWARD_LIST_EXCEPTION;
    private final int REWARD_LIST_DETAIL;
    // 打赏
    private final int REWARD_NET_EXCEPTION;
    private final int REWARD_DETAIL;
    // 打赏当天榜单
    private final int REWARD_ON_THE_DAY_LIST;
    private final int REWARD_TOTAL_LIST;

    private final int LIVE_DETAIL_ON_LOGINED;

    private final int LIVE_LEAVE;

    private final int REWARD_VIEW;

    private final int LIVE_ANCHOR_STATE;
    // 网络异常
    private final int NETEXCEPTION;
    private final int ACITON_IOCN;
    private ArrayList<ReturnListEntity> bulletList;

    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mWatchPeople;

    private String mWebsocket_url;

    private final int PRODUCTDETAIL;

    private final int WXPAY;

    private int paychannel;

    private boolean mLiveExceptionHint;

    private boolean mNetDisConnection;

    private boolean isFirstInLive;

    private ArrayList<RspRewardTipListBean.ProductListEntity> mProductList;

    // 每日打赏榜单数据
    private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;

    // 总打赏榜单数据
    private ArrayList<RspGiftAllListBean.UsersBean> mTotalGiftList;

    // 打赏榜单标题
    private int mDayGiftTitle;
    private int mTotalGiftTitle;

    private Handler handler, barrageHandler;

    private int isLiveStreaming;

    private RspActionIcon.IconEntity mIconEntity;


    private ActionSheetDialog actionDialog;

    /**
     * This suppresses lint's warning about a non-static Handler holding a reference to the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler;

    private PLMediaPlayer.OnInfoListener mOnInfoListener;

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    private PLMediaPlayer.OnErrorListener mOnErrorListener;

    private boolean isRunning;

    private boolean isLive;

    private String payFor;

}
