package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspActionIcon;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.qiniu.view.Danmu;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.widget.PayForWatchLiveDialog;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;

public class LiveVideoActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_live_video_bg)
    ImageView iv_live_video_bg;
    //伴随视频一起传进详情拿到的数据
    private RspLiveVideoDetail rspLiveVideoDetail;

    private String payFor;
    private String slug_code = "";
    private boolean subscribeFlag = false;
    private int fund_balance = 0;
    private int userId = 0;

    //是否以及停止直播
    private boolean isLiveStop = false;
    //直播异常提示
    private boolean mLiveExceptionHint;
    /**
     * Set only when a disconnect is seen after the first network event. It tells the next
     * reconnect to restart playback and the danmu connection.
     */
    private boolean mNetDisConnection;
    //是否是第一次进入直播
    private boolean isFirstInLive;
    //直播状态
    private boolean isLive;


    protected void initData() {

    }

    protected void initListener() {

    }

    /**
     * 付费观看直播
     */
    private void showPayMoneyDialog() {
        // Marks a payment as pending; the success and bought callbacks clear it.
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
                // Cancelling payment closes the whole screen, because the live cannot be watched
                // unpaid.
                finish();
            }

            @Override
            public void onClickPayForComfirm() {

            }

            @Override
            public void onClickBuyGolde() {
                buyGoldCoins("payFor");
                payDialog.dismiss();
            }

            @Override
            public void onPaySuccess() {
                payFor = "";
                // The price is deducted locally before the reload confirms it. Example: a balance
                // of 300 and a live_price of 100 leaves 200, which is shown in the dialog and
                // saved if logged in.
                fund_balance = fund_balance - rspLiveVideoDetail.getVideo().getLive_price();
                if (UserInfoDao.isLogin()) {
                    //保存到实体中.
                    UserInfoDao.setfundsBalance(fund_balance);
                }
                payDialog.setRemainMoneyNum(fund_balance);
                // A logged-in user reloads with their sid and a guest with an empty sid. The
                // player is configured only after the reload has been started.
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
                // Falling short restores the pending-pay marker before opening the coin purchase,
                // so payment can resume after topping up.
                payFor = "payFor";
                buyGoldCoins("payFor");
                payDialog.dismiss();
            }

            @Override
            public void onBuyed() {
                payFor = "";
                // Same reload as after a successful payment: the video was already bought, so no
                // balance is deducted.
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
        // The request runs off the main thread. Results go back through the handler: 83 with no
        // payload for an empty result, and 82 carrying the parsed icon.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://ap.live.example/live/act/icon/";

                List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();

                String result = CreateNetWorking.getDataFromNet(url, pairList);

                if (result == "") {
                    // The handler may be unset when the request returns, so the empty-result
                    // message is dropped rather than sent.
                    if (handler != null) {
                        handler.sendEmptyMessage(83);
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


    //点击关注 监听关注
    private class SubScribeStateReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SUBSCRIBED_SOMEONE")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    boolean isSubscribe = extras.getBoolean("isSubscribed");
                    //根据userId来判断是否是主播，判断是否改变头像上面的状态
                    if (extras.getInt("userId") == userId) {
                        subscribeFlag = isSubscribe;
                        if (subscribeFlag) {
                            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collected);
                        } else {
                            ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collecte);
                        }
                    }
                }
            }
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
            if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                if (isFirstInLive) {
                    Toast.makeText(LiveVideoActivity.this, "网络已断开", Toast.LENGTH_SHORT).show();
                    mNetDisConnection = true;
                }

            } else {
                if (!wifiNetInfo.isConnected()) {
                    Toast.makeText(LiveVideoActivity.this, "目前正在使用手机流量", Toast
                            .LENGTH_SHORT).show();
                }
                if (isFirstInLive) {
                    Toast.makeText(LiveVideoActivity.this, "网络已连接", Toast.LENGTH_SHORT).show();
                    // Reconnecting happens only when a disconnect was recorded after the first
                    // event. Clearing mLiveExceptionHint here lets the exception hint be raised
                    // again for the next failure.
                    if (mNetDisConnection) {
                        mNetDisConnection = false;
                        mLiveExceptionHint = false;
                        //尝试连接弹幕服务器;
                        tryToConnectWebSocketAgain();
                        LogUtils.info("直播", "网络已连接...");
                        // The loading bar comes back only while the live is not stopped, so a
                        // finished live does not show a spinner during restart.
                        if (pb_live_video_connect.getVisibility() == View.GONE && !isLiveStop) {
                            pb_live_video_connect.setVisibility(View.VISIBLE);
                        }
                        restart();

                    }
                }
            }

            // This runs after every delivery, so the first broadcast only arms the flag. The
            // disconnect and connect toasts and the reconnect logic take effect from the second
            // network change onward. The mobile-data toast is not guarded and can show on the
            // first delivery.
            isFirstInLive = true;
        }
    }

    //购买成功之后的回调
    class PayBorad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PAY_SUCCESS")) {

                // The last two characters of funds_point are dropped and the rest must parse as an
                // int. A shorter string or a non-numeric rest throws here. Example: a balance of
                // 50 and "120" followed by two characters gives 170.
                int totalBalance = current_user.getFunds_balance() +
                        Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));

                // The balance is written back only when it changed, and it is persisted only for a
                // logged-in user.
                if (fund_balance != totalBalance) {
                    fund_balance = totalBalance;
                    if (UserInfoDao.isLogin()) {
                        //保存到实体中.
                        UserInfoDao.setfundsBalance(fund_balance);
                    }
                }
            }
        }
    }

    //广播，监听是否有登陆的动作
    private class OnLogInedReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mirivex.app.xiaoyang.LOGIN")) {
                LogUtils.info("广播", "直播收到了登陆的广播...");
                getUserIsLikeFromNet(userId, UserInfoDao
                        .getUserInfoSid());

                //加载数据....
                onLoginedloadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);

                loadVideoDataFromNet(UserInfoDao.getUserInfoSid(), slug_code);

                // The anchor state is queried after login only while the live is not running.
                if (!isLive) {
                    liveAnchorState(UserInfoDao.getUserInfoSid(), slug_code);
                }
            }
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getItemPosition(Object object) {
            // This keeps the default POSITION_UNCHANGED, so notifyDataSetChanged never recreates
            // the two pages.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Page 0 is a plain layout. Page 1 binds every control field, so those fields stay
            // null until page 1 has been instantiated.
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

                    // Danmu playback and the reward listener are set up once per creation of page
                    // 1. A recreated page rebinds the fields to new views.
                    dv_live_video = (DanmuView) view.findViewById(R.id.dv_live_video);
                    dv_live_video.startPlay(true);
                    dv_live_video.setOnRewardCupListener(new DanmuView.RewardCupListener() {
                        @Override
                        public void onRewardCup(Danmu danmuData) {
                            LogUtils.info("格兰美","打赏了格兰美...");
                            // Rewards arriving after the live has stopped are ignored, so no
                            // animation plays on a finished live.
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
            // Playback starts only once the stream reports it is prepared.
            pvVideo.start();
            LogUtils.info("直播","直播准备好了....");
        }
    }

    @Bind(R.id.pb_live_video_connect)
    ProgressBar pb_live_video_connect;
    //主播离开
    @Bind(R.id.rl_video_leave)
    RelativeLayout rl_video_leave;
    @Bind(R.id.pv_video)
    PLVideoTextureView pvVideo;

    private ImageView iv_live_vedio_icon, ivLiveVidioSubscribe;
    private TextView tvLiveVidioTitle, tv_live_vidio_pnum;
    private RelativeLayout rl_video_subscribe, rl_live_video_comm, rl_live_video_close, rl_live_video_reward, rl_video_reward3, rl_video_close;
    private RelativeLayout rl_video_share, rl_reward_rank, rl_live_video_top, rl_video_more;
    private ListView lv_live_video;
    private ImageView iv_video_reward3, iv_badge, iv_live_vidio_h5;
    private DanmuView dv_live_video;
    private RecyclerView rv_live_users;

    private RspLiveVideoDetail.CurrentUserBean current_user;
    private String funds_point;
    private Handler handler;

}
