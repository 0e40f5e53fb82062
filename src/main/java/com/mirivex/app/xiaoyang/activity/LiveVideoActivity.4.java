package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspActionIcon;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspNetOkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.LiveVideoConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.CurrentListOfAudienceDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.RewardNewTipListPW;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends Activity implements View.OnClickListener{


    private String REAWRD_LIVE_URL = "";
    @Bind(R.id.pv_video)
    PLVideoTextureView pvVideo;

    /**
     * Used as the key when removing or updating this stream in the live list and as the "param" of
     * a reward request.
     */
    private String slug_code = "";//直播码
    private int watchNum = 0;//观看人数
    private int fund_balance = 0;//推币余额
    private int userId = 0;//用户id

    private boolean isLiveStop = false;


    private RelativeLayout rl_live_video_close;
    private RelativeLayout rl_live_video_reward;//赠送按钮
    private RelativeLayout rl_reward_rank;//排行榜


    private ConfirmDeletePaperDialog stopDialog;
    private CurrentListOfAudienceDialog audienceDialog;
    private int reward_type = 15;
    private int reward_position = 1;
    private ArrayList<RewardProductBean> reward_vp = new ArrayList<>();

    private LiveVideoBuyGoldCoinsDialog buyGoldDialog;
    private String funds_point;


    private RspLiveVideoDetail rspLiveVideoDetail;//监听退出后要向服务器发 状态


    private Runnable rewardRunnable;//打赏
    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mWatchPeople;
    private ArrayList<RspRewardTipListBean.ProductListEntity> mProductList;
    private RspActionIcon.IconEntity mIconEntity;
    private Handler handler;

    /**
     *  播放一直视频
     * @param url //视频地址
     */
    private void setVideoURL(@NonNull String url ){
        //设置视频路径
        pvVideo.setVideoPath(url);
        //获取焦点
        pvVideo.requestFocus();
        // requestFocus gives the player view focus once the path is set.
        LogUtils.info("直播", "当前的直播路径...");
    }


    protected void processCilck(int id) {
        switch (id){
            case R.id.rl_live_video_close://右上角按钮，即退出直播
                stopWatchingTheVideo();
                break;
            case R.id.rl_live_video_reward://赠送
                if(UserInfoDao.isLogin()) {
                    // Only runs when the stored sid is empty; the action below starts right away
                    // without waiting for it.
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    }
                    chooseReWardTipList();
                }else{
                    LoginDialogUtils.showLoginJoinDialogV2(this, null);
                }
                break;
            case R.id.rl_video_more://观看列表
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
                // Disabled so repeated taps don't start more ranking requests; every failure path
                // of either request turns it back on.
                rl_reward_rank.setEnabled(false);
                // Both lists ask for page 1 and report back separately, the day list as message 89
                // and the total list as message 88.
                showRewardOnTheDayList(1);
                showRewardTotalList(1);
                break;

            case R.id.iv_live_vidio_h5://点击调转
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
                    // The logged-in id is a string, so userId is turned into text first; for
                    // example 42 becomes "42" and matches "42".
                    if(TextUtils.equals(UserInfoDao.getUserInfoId(), Integer.toString(userId)) ){
                        ToastUtils.showMToast(this, "您不可以订阅自己哦~");
                        // The break leaves the switch, so the subscribe state is not changed.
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
        // A dialog that is still open is kept, so repeated taps don't stack dialogs; a closed one
        // is thrown away and rebuilt.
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
                    // Status 2 removes the hall item only once isLiveStop is set, status 3 always
                    // removes it, and status 4 only reports the new status.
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
                // The watch count is sent on every confirmed exit, whatever the status or whether
                // the detail loaded.
                LiveVideoConstants.sendChangeWatchNum(LiveVideoActivity.this, slug_code,watchNum);
                LogUtils.info("播放详情", "确认退出直播...");
                stopDialog.dismiss();
                // Runs last, after the broadcasts above have been sent with this activity as
                // context.
                leaveLiveVideo();
            }
        });
    }





    private void chooseReWardTipList(){
        // Both buttons stay hidden while the reward popup is open; its dismiss listener shows them
        // again.
        rl_live_video_close.setVisibility(View.INVISIBLE);
        rl_live_video_reward.setVisibility(View.INVISIBLE);
        showRewardNewTipListPW();
    }

    private RewardNewTipListPW popupWindow;
    private void showRewardNewTipListPW() {
        //弹出选择有多少币
        popupWindow = new RewardNewTipListPW(this,slug_code,fund_balance);
        popupWindow.setCurrentSelect(reward_position);
        requestRewardTipListData();//获取选择币数的列表
        popupWindow.showAtLocation(findViewById(R.id.prl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
                // Stored for the next reward request, which sends reward_type as product_id; the
                // defaults are 15 and position 1.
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
                // An empty pay tag means closing the coin dialog won't reopen the pay dialog.
                buyGoldCoins("");
            }

            @Override
            public void onClickSureToCharge() {
                if(UserInfoDao.isLogin()) {
                    if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                    }
                    // The new item is added before the request is sent, so it does not wait for
                    // the server reply.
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
        // The runnable is built only on the first reward, so the sid it sends is always the one
        // passed on that first call. reward_type, reward_position and slug_code are fields, so
        // each run reads their current values.
        if(rewardRunnable==null) {
            rewardRunnable = new Runnable() {
                @Override
                public void run() {
                    List<KeyValuePair> pairs = new ArrayList<KeyValuePair>();
                    pairs.add(new KeyValuePair("sid", sid));
                    pairs.add(new KeyValuePair("product_id", Integer.toString(reward_type)));
                    pairs.add(new KeyValuePair("param", slug_code));
                    String tipString = CreateNetWorking.getDataFromNet(REAWRD_LIVE_URL, pairs);
                    // An empty reply is treated as a failed request, not as a body to parse.
                    if("".equals(tipString)) {
                        handler.sendEmptyMessage(92);
                    }else {
                        Gson gson = new Gson();
                        RspNetOkBean vo = gson.fromJson(tipString, RspNetOkBean.class);
                        Message msg = Message.obtain();
                        msg.what = 93;
                        msg.obj = vo;
                        handler.sendMessage(msg);
                        //判断是否是连续升级，应该升级
                        if(reward_position>=1 && reward_position<=mProductList.size()){
                            if(mProductList.get(reward_position-1).isContinuous()) {
                                //连发列表有数据 并且 包含RewardProductBen并且没有没有升级的时候哟关系
                                if(reward_vp.size()>0 && isContainspId(reward_type)>=0 && isContainspId(reward_type)< reward_vp.size()
                                        && !reward_vp.get(isContainspId(reward_type)).isPassed()) {
                                    sendMsgAgian(85, reward_vp.get(reward_vp.size() - 1));
                                }
                            }
                        }
                    }
                }
            };
        }
        // The request is blocking, so it runs on a new thread each tap; results go back through
        // handler, 92 for an empty reply and 93 for the parsed body.
        new Thread(rewardRunnable).start();
    }

    private void buyGoldCoins(final String pay) {
        buyGoldDialog = new LiveVideoBuyGoldCoinsDialog(this);
        buyGoldDialog.show();
        buyGoldDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops the context and listener once the dialog closes, so the closed dialog no
                // longer holds this activity.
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
                // Only the "payFor" tag brings back the pay dialog when the coin dialog is closed
                // or cancelled.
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
                // A null product just closes the dialog with no request.
                if(rpbe!=null){
                    //将其传递到服务器 amount
                    if(UserInfoDao.isLogin()) {
                        if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                            getUserIsLikeFromNet(userId, UserInfoDao.getUserInfoSid());
                        }
                        // The amount of the chosen product is what goes to the server.
                        getPatDetail(UserInfoDao.getUserInfoSid(), rpbe.getAmount());
                    }else{
                        LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
                    }
                    // Kept whether or not the user is logged in.
                    funds_point = rpbe.getFunds_point();
                }
                buyGoldDialog.dismiss();
            }
        });
    }




}
