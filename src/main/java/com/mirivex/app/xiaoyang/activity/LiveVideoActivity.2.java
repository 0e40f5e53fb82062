package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ReplyMsgListAdapter;
import com.mirivex.app.xiaoyang.adapter.WatchLiveUserAdapter;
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspNetOkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.constants.LiveVideoConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.decoration.SpaceItemDecoration;
import com.mirivex.app.xiaoyang.paybao.PayResult;
import com.mirivex.app.xiaoyang.qiniu.utils.JsonTools;
import com.mirivex.app.xiaoyang.qiniu.view.Danmu;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.CurrentListOfAudienceDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.PublishBulletDialog;
import com.mirivex.app.xiaoyang.widget.RewardNewTipListPW;
import com.mirivex.app.xiaoyang.widget.RewardRankDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.Map;

public class LiveVideoActivity extends Activity implements View.OnClickListener{


    private final int LIVEING=2; //直播中
    private final int ARCHIVEDIN=3; //回看中
    private final int ARCHIVED=4; //已结束已录播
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
    private final int NETDATANOTFOUND = 100;         //请求网络失败
    private final int BULLET_NET_EXCEPTION = 101;    //发送弹幕时网络失败
    private final int BULLET_NET_SUCCESS = 102;      //发送弹幕的反馈
    private final int LOGING_REATEBEAN = 103;
    private final int LIVE_DETAIL = 104;                    //根据id获取直播数据,需要进行的一些操作
    private final int USER_ISLIKE = 105;                    //用户是否收藏
    private final int SHARE_NET_EXCEPTION = 106;            //分享视频时，网络连接问题
    private final int SHARE_NET_DETAIL = 107;               //分享视频后的反馈
    private final int MSG_RECONN_STREAM = 99;               //重新连接流
    private final int WAIT_HINT_INFO = 98;                  //提示信息

    private final int REWARD_LIST_EXCEPTION = 90;         //打赏列表网络连接问题
    private final int REWARD_LIST_DETAIL = 91;            //打赏列表数据
    private final int REWARD_NET_EXCEPTION = 92;          //打赏时网络连接出现问题
    private final int REWARD_DETAIL = 93;                 //打赏结果
    private final int REWARD_ON_THE_DAY_LIST = 89;        //日榜
    private final int REWARD_TOTAL_LIST =88;              //总榜


    private final int LIVE_DETAIL_ON_LOGINED=87;            //根据id获取直播数据并且要购买
    private final int LIVE_LEAVE=86;                        //离开直播间
    private final int REWARD_VIEW=85;                       //更新打赏信息
    private final int LIVE_ANCHOR_STATE=84;                 //主播状态
    private final int NETEXCEPTION = 83;
    private final int ACITON_IOCN = 82;

    private DanmuView dv_live_video; //视屏控件,弹幕显示
    private String MEIDA_URL_FLV = "";//直播视屏播放地址FLV
    private ListView lv_live_video;
    @Bind(R.id.tv_leave)
    TextView tv_leave;
    @Bind(R.id.iv_live_video_bg)
    ImageView iv_live_video_bg;  //背景图片,
    @Bind(R.id.rl_video_leave)
    RelativeLayout rl_video_leave;
    private RelativeLayout rl_video_more;             //更多直播用户
    private RecyclerView rv_live_users;                //直播间的用户列表
    private TextView tv_live_vidio_pnum;
    private ImageView iv_live_vidio_h5; //活动图标
    private ImageView ivLiveVidioSubscribe;//视频收藏
    private String slug_code= "";  //视屏当前的的id
    private String from =""; //是否是从H5进入
    private boolean subscribeFlag =false;//视频是否收藏
    private RewardRankDialog mRankDialog; //打赏排行
    private int watchNum = 0;//视频观看数
    private ActionSheetDialog actionDialog;
    private ArrayList<RspGiftAllListBean.UsersBean> mTotalGiftList;
    private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;
    private PublishBulletDialog mPublishBulletdialog;

    private int mDayGiftTitle = 0;
    private int mTotalGiftTitle = 0;

    private WatchLiveUserAdapter watchAdapter;
    private int fund_balance = 0;  //用户该资金余额
    private RspLiveVideoDetail rspLiveVideoDetail;
    private RspLiveVideoDetail.CurrentUserBean current_user;
    private RspActionIcon.IconEntity mIconEntity =null;
    private int userId = 0;

    private String mWebsocket_url = "";//WebSocket地址
    private int isLiveStreaming = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                /**活动图标*/
                case ACITON_IOCN:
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
                    if (!TextUtils.isEmpty(slug_code) && UserInfoDao.isLogin()){
                        liveAnchorState(UserInfoDao.getUserInfoSid(), slug_code);
                    }
                    break;
                /**主播状态*/
                case LIVE_ANCHOR_STATE:
                    if (!TextUtils.isEmpty(slug_code) && UserInfoDao.isLogin()){
                        liveAnchorState(UserInfoDao.getUserInfoSid(), slug_code);
                    }
                    break;
                /**更新打赏信息*/
                case REWARD_VIEW:
                    RewardProductBean bean = (RewardProductBean) msg.obj;
                    int value = bean.getValue()-1;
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
                    if (audienceDialog != null){
                        audienceDialog.dismiss();
                    }
                    if (!isLiveStop){
                        ToastUtils.showMToast(LiveVideoActivity.this,"稍等片刻,马上回来");
                     }
                    break;
            /**获取打赏列表*/
                case REWARD_LIST_EXCEPTION:
                    ToastUtils.showMToast(LiveVideoActivity.this, "打赏列表的网络出现问题");
                    break;
                case REWARD_LIST_DETAIL:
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
                    if (popupWindow != null) {
                        popupWindow.setRewardChargeSure(true);
                        LogUtils.info("按钮", "确认按钮恢复了....");
                    }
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
                    RspGiftAllListBean gift_all_list = (RspGiftAllListBean) msg.obj;
                    if (gift_all_list != null) {
                        mTotalGiftTitle = gift_all_list.getPoints();
                        if (mRankDialog != null) {

                            mRankDialog.setIsTotalHasLoadedAll(gift_all_list.isMore());
                            if (mRankDialog.getmTotalPageNo() == 1) {
                                mTotalGiftList = (ArrayList<RspGiftAllListBean.UsersBean>) gift_all_list.getUsers();
                            } else {
                                if (mDayGiftList != null && mTotalGiftList != null) {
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

                    if (mRankDialog == null) {
                        LogUtils.info("点击", "打开了显示对话框的方法...");
                        showRewardRankListDialog();
                    }
                    break;
            /**购买*/
                case PRODUCTDETAIL:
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
                    mWxApi = WXAPIFactory.createWXAPI(LiveVideoActivity.this,
                            rspOrderResuitDetailBean.getPaydata().getApp_id(), true);
                    WXPayMoney();
                    break;
                /**支付宝支付*/
                case 110:
                    ZhiFuBaoMony();
                    break;
            }
        }
    };
    private ReplyMsgListAdapter bullSceenAdapter;
    private CurrentListOfAudienceDialog audienceDialog;
    private LiveVideoBuyGoldCoinsDialog buyGoldDialog;
    private IWXAPI mWxApi;
    private RspProductBanlanceCreatBean rspProductBanlanceCreatBean;
    private RspOrderResuitDetailBean rspOrderResuitDetailBean;
    private final int WXPAY =109;
    private String mPublishinfo = "";
    private ArrayList<ReturnListEntity> bulletList = new ArrayList<>();
    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mWatchPeople = null;
    private boolean mLiveExceptionHint = false;
    private  boolean mNetDisConnection = false;
    private boolean isFirstInLive = false;

    //处理弹幕信息的接收
    private Handler barrageHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = JsonTools.getType(msg.getData().getString("info"));
            switch (type) {
                case WATCH_PEPLO_COUNT:
                    RspBulletScreen1Bean wbsbn = new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen1Bean.class);
                    watchNum = wbsbn.getBody().getMessage();
                    //观看数
                    tv_live_vidio_pnum.setText(wbsbn.getBody().getMessage() + "人在看");
                    break;
                case BULLET_SCREEN_INFO:
                    LogUtils.info("播直", "websocket....评论");
                    RspBulletScreen7BeanNew rbsbn = new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen7BeanNew.class);
                    ReturnListEntity returnListEntity = rbsbn.getBody().getExtra();
                    returnListEntity.setComment(rbsbn.getBody().getMessage());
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
                    stopLivingHint();
                    break;
                case LIVE_VIDEO_BANNED:
                    break;
                case WELCOME_ENTER_LIVEHOUSE:
                    RspBulletScreen5Bean ebsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen5Bean.class);
                    watchNum = (int) ebsbn.getBody().getExtra().getWatching_num();
                    //观看数
                    tv_live_vidio_pnum.setText(watchNum + "人在看");
                    break;
                case LIVE_VIDEO_REWARD:
                    RspBulletScreen6Bean cbsbn =new Gson().fromJson(msg.getData().getString("info"), RspBulletScreen6Bean.class);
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
                    mWatchPeople = (ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean>) dbsbn.getBody().getExtra().getWatching_list();
                    LogUtils.info("列表","在线用户数量:"+mWatchPeople.size());
                    LogUtils.info("列表","在线用户数据:"+mWatchPeople.toString());
                    LogUtils.info("播直","在线用户数据:"+mWatchPeople.toString());
                    LogUtils.info("播直","在线用户数据"+mWatchPeople.size());

                    //最多显示10个在线用户
                    if (mWatchPeople!= null ){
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
            if (bullSceenAdapter != null) {
                bullSceenAdapter.notifyDataSetChanged();
                lv_live_video.setSelection(lv_live_video.getBottom());
            } else {
                bullSceenAdapter = new ReplyMsgListAdapter(LiveVideoActivity.this, bulletList);
                lv_live_video.setAdapter(bullSceenAdapter);
            }
        }
    };
    private ArrayList<RspRewardTipListBean.ProductListEntity> mProductList = new ArrayList<>();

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

    private RewardNewTipListPW popupWindow;
    private ArrayList<RewardProductBean> reward_vp = new ArrayList<>();//打赏信息列表
    private int reward_position = 1;
    private LinearLayoutManager layoutManager;

    private String funds_point;
    private boolean isLiveStop = false;
    private int paychannel;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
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

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            LogUtils.debug("TAG", "onInfo: " + what + ", " + extra);
            LogUtils.info("直播","直播信息:"+"onInfo: " + what + ", " + extra);
            if (pb_live_video_connect.getVisibility() == View.VISIBLE) {
                pb_live_video_connect.setVisibility(View.GONE);
            }
            return false;
        }
    };

    private  PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            LogUtils.info("直播","缓冲好了....");
            handler.removeMessages(WAIT_HINT_INFO);
            if (pb_live_video_connect.getVisibility() == View.VISIBLE) {
                pb_live_video_connect.setVisibility(View.GONE);
            }
        }


    };

    @Bind(R.id.pb_live_video_connect)
    ProgressBar pb_live_video_connect; //链接数据等待

    private final int PRODUCTDETAIL = 108;
}
