/*
 * A full-screen reward dialog for one audio work: it shows four tip tiers, the wallet balance, and
 * the most recent tippers, and it submits a tip for the chosen tier. setData must run after
 * construction; it fires the network requests whose replies come back as Message codes on
 * mCurrentHandler, and only that handler updates the views. When the balance is too low,
 * buyGoldCoins opens a purchase dialog, getPatDetail creates an order, and PayMethod lets the user
 * pick WeChat (getWXChannel, WXPayMoney) or Alipay (getZhiFuChannel, ZhiFuBaoMony). Payment
 * success reaches the dialog either through mHandler or through the PAY_SUCCESS broadcast.
 * onDismiss unregisters the receiver, nulls both handlers and drops most state, so a dismissed
 * instance cannot be shown again.
 */
package com.mirivex.app.xiaoyang.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.WorksTipRecentlyAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserGetBaseInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipPriceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipRecentlyBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipSubmitBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspZhiFuBaoDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.paybao.PayResult;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The dialog is its own click listener for every tappable view and its own dismiss listener;
 * initView registers it with setOnDismissListener.
 */
public class AudioRewardDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private View rootView;
    private TextView tv_base_title, tv_num1, tv_info1, tv_num2, tv_info2, tv_num3, tv_info3, tv_num4, tv_info4, tv_num, tv_balance,
            tv_sure,tv_rewarder;
    private LinearLayout ll_1, ll_2, ll_3, ll_4;
    private GridView gv_rewarder;
    private ImageView img_play, img_back,iv_line;

    private Activity mActivity;

    /**
     * These are the message codes for mCurrentHandler. Loading callbacks and raw worker threads
     * post them, so that view updates run on the handler's looper rather than on the thread that
     * received the reply.
     */
    private final int REWARD_LIST = 10;
    private final int REWARD_ITEM = 11;
    private final int PRODUCTDETAIL = 12;
    private final int PAUSUCCESS = 13;
    private final int TIP_RECENTLY = 14;
    private final int WXPAY = 15;
    private final int ZHIFUBAO = 16;
    private final int CURRENTWORKSDTO=17;
    private final int CURRENTWORKSNOTEXISTED=18;
    private WorksTipRecentlyAdapter adapter;
    /**
     * Once reFreshUI accepts a reply, this holds exactly four price tiers, indexed by mCurrentItem
     * - 1. The sure button falls back to four fixed tiers when the list is still empty.
     */
    private ArrayList<RspWorksTipPriceBean.TipPriceBean> mList = new ArrayList<RspWorksTipPriceBean.TipPriceBean>();//奖赏的列表
    private ArrayList<RspWorksTipRecentlyBean.TipRecentBean> mRecentlyList = new ArrayList<>();//打赏的人
    private WorksDto mWorksDto;
    /**
     * This is the wallet balance shown in tv_balance. setBalance and REWARD_ITEM clamp it at zero;
     * getBaseInfoBean and the payment paths write it directly.
     */
    private int mValue = 0;//公共钱包
    /**
     * This is set when a product is picked in the purchase dialog. On payment success its last two
     * characters are dropped and the rest is parsed as an integer; for example, a seven-character
     * value whose first five characters are 12000 adds 12000 coins.
     */
    private String funds_point;

    /**
     * getPatDetail writes this on a worker thread; PRODUCTDETAIL reads it on the handler thread to
     * get the order number.
     */
    private RspProductBanlanceCreatBean rspProductBanlanceCreatBean;


    /**
     * The handler takes the Looper of the thread that constructs the dialog. Returning false from
     * every case leaves the message to the handler's own handleMessage, which does nothing more
     * here.
     */
    private Handler mCurrentHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REWARD_LIST: //打赏金额列表
                    RspWorksTipPriceBean rewardList = (RspWorksTipPriceBean) msg.obj;
                    reFreshUI(rewardList);
                    break;
                // A tip was accepted. The code reloads the recent tippers, shows a toast with the
                // tier price for mCurrentItem, and then replaces the local balance, unique count
                // and amount with the server's figures.
                case REWARD_ITEM:
                    if(mWorksDto!=null) {
                        LogUtils.info("打赏", "刷新UI");
                        refreshTipRecently(mWorksDto.getWorksId());
                    }
                    RspWorksTipSubmitBean tipSubmit = (RspWorksTipSubmitBean) msg.obj;
                    switch (mCurrentItem){
                        case 1:
                            ToastUtils.showMToast(mActivity,"赞赏成功"+mList.get(0).getPrice()+"金币");
                            break;
                        case 2:
                            ToastUtils.showMToast(mActivity,"赞赏成功"+mList.get(1).getPrice()+"金币");
                            break;
                        case 3:
                            ToastUtils.showMToast(mActivity,"赞赏成功"+mList.get(2).getPrice()+"金币");
                            break;
                        case 4:
                            ToastUtils.showMToast(mActivity,"赞赏成功"+mList.get(3).getPrice()+"金币");
                            break;
                    }
                    // A negative balance from the server is shown as 0; for example, -20 becomes
                    // 0, while 80 stays 80.
                    mValue = tipSubmit.getData().getBalance() < 0 ? 0 : tipSubmit.getData().getBalance();
                    tv_num.setText(tipSubmit.getData().getTipUniqueCount() + "");
                    mWorksDto.setTipUniqueCount(tipSubmit.getData().getTipUniqueCount());
                    onClickDialogListener.onRewardCountChange(mWorksDto.getWorksId(),mWorksDto.getTipUniqueCount());
                    //将返回的数值
                    UserInfoDao.setfundsBalance(mValue);
                    // This overwrites the optimistic remaining amount that the sure button
                    // displayed with the server-confirmed balance.
                    tv_balance.setText(Integer.toString(mValue));
                    mWorksDto.setTipAmount(tipSubmit.getData().getTipAmount());

                    if (onClickDialogListener != null) {
                        onClickDialogListener.onRewardValueChange(mWorksDto.getWorksId(), mWorksDto.getTipAmount());
                    }

                    break;
                // An order was created. A logged-in user gets the payment-method sheet for that
                // order number; otherwise the login dialog opens.
                case PRODUCTDETAIL://产品详情
                    if (rspProductBanlanceCreatBean != null) {
                        if (UserInfoDao.isLogin()){
                            PayMethod(UserInfoDao.getUserInfoSid(), rspProductBanlanceCreatBean.getReturn_data().getOrder_no());
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
                        }
                    }
                    break;
                // PayBorad has already updated mValue on the receiver's thread; this case only
                // redraws the balance text.
                case PAUSUCCESS:

                    tv_balance.setText(Integer.toString(mValue));

                    break;
                // A null list ends here, so the count, grid and listener stay as they were.
                case TIP_RECENTLY:
                    ArrayList recentlyList = (ArrayList) msg.obj;
                    if (recentlyList == null) {
                        return false;
                    }
                    // The unique count only ever grows here. A stored count of 3 with 5 returned
                    // tippers becomes 5, while a stored 8 with 5 tippers stays 8, because the
                    // recent list can be shorter than the full count.
                    if (mWorksDto.getTipUniqueCount() < recentlyList.size()) {
                        mWorksDto.setTipUniqueCount(recentlyList.size());
                    }
                    tv_num.setText(Integer.toString(mWorksDto.getTipUniqueCount()));
                    if (onClickDialogListener != null) {
                        onClickDialogListener.onRewardCountChange(mWorksDto.getWorksId(), mWorksDto.getTipUniqueCount());
                    }
                    // The code refills the same list instance that the adapter was built on, so
                    // notifyDataSetChanged in refreshRecentlyPeople shows the new rows.
                    mRecentlyList.clear();
                    mRecentlyList.addAll(recentlyList);
                    refreshRecentlyPeople();
                    break;
                // The WeChat order reply is stored in rspOrderResuitDetailBean by getWXChannel. A
                // missing reply or missing paydata shows a failure toast and sends no request.
                case WXPAY:
                    if (rspOrderResuitDetailBean == null || rspOrderResuitDetailBean.getPaydata() == null) {
                        ToastUtils.showMToast(mActivity, "支付失败");
                        break;
                    }
                    // A fresh API object is created for every payment, using the app id from this
                    // reply; WXPayMoney needs it to be non-null.
                    mWxApi = WXAPIFactory.createWXAPI(
                            mActivity, rspOrderResuitDetailBean.getPaydata().getApp_id(), true);
                    WXPayMoney();
                    break;
                // The Alipay order reply is stored in rspZhiFuBaoDetailBean by getZhiFuChannel.
                // ZhiFuBaoMony runs only when paydata is present.
                case ZHIFUBAO:
                    if (rspZhiFuBaoDetailBean == null || rspZhiFuBaoDetailBean.getPaydata() == null) {
                        ToastUtils.showMToast(mActivity, "支付失败");
                        break;
                    }
                    ZhiFuBaoMony();
                    break;
                // The fetched work replaces mWorksDto wholesale, so later tips and counts use the
                // server copy.
                case CURRENTWORKSDTO:
                    WorksDto worksDto = (WorksDto) msg.obj;
                    if (worksDto == null) {
                        return false;
                    }
                    mWorksDto = worksDto;
                    tv_num.setText(Integer.toString(mWorksDto.getTipUniqueCount()));
                    if(onClickDialogListener!=null){
                        onClickDialogListener.onRewardValueChange(mWorksDto.getWorksId(),mWorksDto.getTipAmount());
                    }
                    break;
                // The work-not-found message is toasted through the application context.
                case CURRENTWORKSNOTEXISTED:
                    String currentContent = (String) msg.obj;
                    if (!TextUtils.isEmpty(currentContent)) {
                        ToastUtils.showMToast(mActivity.getApplicationContext(), currentContent);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 刷新打赏状态  和 打赏的金额
     * @param rewardList
     */
    private void reFreshUI(@NonNull RspWorksTipPriceBean rewardList) {
        // The tiers are applied only when the reply has exactly four entries. With any other size,
        // mList and the eight tier views keep their previous values. The reply's list is cleared
        // after copying, but mList keeps its own references to the beans.
        if (rewardList.getData() == null) {
            return;
        }
        List<RspWorksTipPriceBean.TipPriceBean> tips = rewardList.getData();

        if (tips.size() == 4) {
            //数据
            mList.clear();
            mList.addAll(tips);
            tv_num1.setText(Integer.toString(mList.get(0).getPrice()));//数字
            tv_info1.setText(mList.get(0).getUnit());//单位
            tv_num2.setText(Integer.toString(mList.get(1).getPrice()));
            tv_info2.setText(mList.get(1).getUnit());
            tv_num3.setText(Integer.toString(mList.get(2).getPrice()));
            tv_info3.setText(mList.get(2).getUnit());
            tv_num4.setText(Integer.toString(mList.get(3).getPrice()));
            tv_info4.setText(mList.get(3).getUnit());
        }
        tips.clear();
    }

    /**
     * The context is cast to Activity, so only an Activity may be passed. initView must run first
     * because initData looks up views in the rootView that initView inflates.
     */
    public AudioRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = (Activity) context;
        initView();
        initData();
    }

    /**
     * The window is sized to the full screen with fill gravity and a layout that extends under the
     * navigation bar. The pay receiver registered here stays live until onDismiss unregisters it.
     */
    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(mActivity);
            lp.height = ScreenUtils.getScreenHeight(mActivity);
            lp.gravity = Gravity.FILL;
            lp.windowAnimations = R.style.userinfo_pw_anim; //设置弹出和收缩的动画效果
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setAttributes(lp);
        }
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_audio_reward, null);
        setContentView(rootView);
        registerPayReceiver();
        setOnDismissListener(this);
    }

    /**
     * This binds every view, sets the title style, and applies the asset font to the four tier
     * numbers. It attaches this dialog as the click listener that onDismiss later removes.
     */
    private void initData() {
        tv_base_title = (TextView) rootView.findViewById(R.id.tv_base_title);
        tv_base_title.setText("赞赏");

        tv_base_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_base_title.setTextColor(Color.parseColor("#1E1E1F"));

        img_play = (ImageView) rootView.findViewById(R.id.img_play);
        img_back = (ImageView) rootView.findViewById(R.id.img_back);

        ll_1 = (LinearLayout) rootView.findViewById(R.id.ll_1);
        tv_num1 = (TextView) rootView.findViewById(R.id.tv_num1);
        tv_info1 = (TextView) rootView.findViewById(R.id.tv_info1);

        ll_2 = (LinearLayout) rootView.findViewById(R.id.ll_2);
        tv_num2 = (TextView) rootView.findViewById(R.id.tv_num2);
        tv_info2 = (TextView) rootView.findViewById(R.id.tv_info2);

        ll_3 = (LinearLayout) rootView.findViewById(R.id.ll_3);
        tv_num3 = (TextView) rootView.findViewById(R.id.tv_num3);
        tv_info3 = (TextView) rootView.findViewById(R.id.tv_info3);

        ll_4 = (LinearLayout) rootView.findViewById(R.id.ll_4);
        tv_num4 = (TextView) rootView.findViewById(R.id.tv_num4);
        tv_info4 = (TextView) rootView.findViewById(R.id.tv_info4);

        tv_num = (TextView) rootView.findViewById(R.id.tv_num);
        gv_rewarder = (GridView) rootView.findViewById(R.id.gv_rewarder);
        tv_rewarder=(TextView)rootView.findViewById(R.id.tv_rewarder);
        iv_line=(ImageView)rootView.findViewById(R.id.iv_line);

        tv_balance = (TextView) rootView.findViewById(R.id.tv_balance);
        tv_sure = (TextView) rootView.findViewById(R.id.tv_sure);
        GlobleStateAudio.playingProgress(img_play, GlobleStateAudio.isPlaying());

        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "DINCondensedC.otf");
        tv_num1.setTypeface(typeface);
        tv_num2.setTypeface(typeface);
        tv_num3.setTypeface(typeface);
        tv_num4.setTypeface(typeface);

        img_back.setOnClickListener(this);
        img_play.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        tv_balance.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

    }

    /**
     * This is the 1-based selected tier, starting at 1. Tapping ll_1 through ll_4 sets it to 1
     * through 4, and price lookups use mCurrentItem - 1.
     */
    private int mCurrentItem = 1;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The back and play icons both run the teardown in onDismiss before closing the window.
        switch (v.getId()) {
            case R.id.img_back:
                LogUtils.error("打赏", "img_back()执行了");
                onDismiss(this);
                dismiss();
                break;

            case R.id.img_play:

                LogUtils.error("打赏", "img_play()执行了");
                onDismiss(this);
                dismiss();
                break;

            case R.id.ll_1://用户的点击事件

                mCurrentItem = 1;
                chooseRewardItem();
                break;
            case R.id.ll_2:
                mCurrentItem = 2;
                chooseRewardItem();
                break;
            case R.id.ll_3:
                mCurrentItem = 3;
                chooseRewardItem();
                break;
            case R.id.ll_4:
                mCurrentItem = 4;
                chooseRewardItem();
                break;
            // Tapping the balance opens the coin purchase flow, or the login dialog for a guest.
            case R.id.tv_balance://点击购买
                if (UserInfoDao.isLogin()){
                    buyGoldCoins();
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
                }
                break;
            case R.id.tv_sure://确定按钮

                if (UserInfoDao.isLogin()) {

                    // This blocks tipping one's own work by comparing the work owner's id, as a
                    // string, with the logged-in user id.
                    if (mWorksDto != null && mWorksDto.getWorksId() != null && TextUtils.equals(Integer.toString(mWorksDto.getUser().getUserId()), UserInfoDao.getUserInfoUserId())) {
                        ToastUtils.showMToast(mActivity, "自己不能打赏自己的作品");
                        return;
                    }
                    // If the price list has not loaded, four fixed tiers of 100 to 400 are used so
                    // the index lookup below has entries.
                    if(mList.size()==0){
                        mList.add(new RspWorksTipPriceBean.TipPriceBean("金币",100));
                        mList.add(new RspWorksTipPriceBean.TipPriceBean("金币",200));
                        mList.add(new RspWorksTipPriceBean.TipPriceBean("金币",300));
                        mList.add(new RspWorksTipPriceBean.TipPriceBean("金币",400));
                    }
                    // For example, with a balance of 250, tier 2 (200) leaves 50 and is submitted,
                    // while tier 3 (300) leaves -50 and opens the purchase dialog instead.
                    int remaining = mValue - mList.get(mCurrentItem - 1).getPrice();
                    if (remaining >= 0) {
                        // The button stays disabled until rewardTipsubmit's postExecute re-enables
                        // it, which stops a second submit while one is in flight.
                        tv_sure.setClickable(false);
                        tv_sure.setFocusable(false);

                        //可以购买
                        tv_balance.setText(Integer.toString(remaining));
                        switch (mCurrentItem) { //可以做优化 但是摸不到其中的逻辑关系  网路请求的重复
                            case 1:

                                // The work id is passed as the first argument of rewardTipsubmit.
                                rewardTipsubmit(mWorksDto.getWorksId(), UserInfoDao.getUserInfoSid(), mList.get(0).getPrice());
                                break;
                            case 2:
                                rewardTipsubmit(mWorksDto.getWorksId(), UserInfoDao.getUserInfoSid(), mList.get(1).getPrice());
                                break;
                            case 3:
                                rewardTipsubmit(mWorksDto.getWorksId(), UserInfoDao.getUserInfoSid(), mList.get(2).getPrice());
                                break;
                            case 4:
                                rewardTipsubmit(mWorksDto.getWorksId(), UserInfoDao.getUserInfoSid(), mList.get(3).getPrice());
                                break;
                        }
                    } else {
                        buyGoldCoins();///跳出界面
                    }
                } else { //未登录
                    LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
                }
                break;

        }
    }


    /**
     * 选中要打赏的条目
     */
    private void chooseRewardItem() {
        // This highlights the chosen tier with the selected shape and darker text, and turns the
        // other three grey. A value outside 1 to 4 changes nothing.
        switch (mCurrentItem) {
            case 1:
                ll_1.setBackgroundResource(R.drawable.audio_reward_selected_shape);
                tv_num1.setTextColor(Color.parseColor("#23221F"));
                tv_info1.setTextColor(Color.parseColor("#1E1E1F"));

                ll_2.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num2.setTextColor(Color.parseColor("#666666"));
                tv_info2.setTextColor(Color.parseColor("#666666"));

                ll_3.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num3.setTextColor(Color.parseColor("#666666"));
                tv_info3.setTextColor(Color.parseColor("#666666"));

                ll_4.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num4.setTextColor(Color.parseColor("#666666"));
                tv_info4.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                ll_2.setBackgroundResource(R.drawable.audio_reward_selected_shape);
                tv_num2.setTextColor(Color.parseColor("#23221F"));
                tv_info2.setTextColor(Color.parseColor("#1E1E1F"));

                ll_1.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num1.setTextColor(Color.parseColor("#666666"));
                tv_info1.setTextColor(Color.parseColor("#666666"));

                ll_3.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num3.setTextColor(Color.parseColor("#666666"));
                tv_info3.setTextColor(Color.parseColor("#666666"));

                ll_4.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num4.setTextColor(Color.parseColor("#666666"));
                tv_info4.setTextColor(Color.parseColor("#666666"));
                break;
            case 3:
                ll_3.setBackgroundResource(R.drawable.audio_reward_selected_shape);
                tv_num3.setTextColor(Color.parseColor("#23221F"));
                tv_info3.setTextColor(Color.parseColor("#1E1E1F"));

                ll_1.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num1.setTextColor(Color.parseColor("#666666"));
                tv_info1.setTextColor(Color.parseColor("#666666"));

                ll_2.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num2.setTextColor(Color.parseColor("#666666"));
                tv_info2.setTextColor(Color.parseColor("#666666"));

                ll_4.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num4.setTextColor(Color.parseColor("#666666"));
                tv_info4.setTextColor(Color.parseColor("#666666"));
                break;
            case 4:
                ll_4.setBackgroundResource(R.drawable.audio_reward_selected_shape);
                tv_num4.setTextColor(Color.parseColor("#23221F"));
                tv_info4.setTextColor(Color.parseColor("#1E1E1F"));

                ll_1.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num1.setTextColor(Color.parseColor("#666666"));
                tv_info1.setTextColor(Color.parseColor("#666666"));

                ll_2.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num2.setTextColor(Color.parseColor("#666666"));
                tv_info2.setTextColor(Color.parseColor("#666666"));

                ll_3.setBackgroundResource(R.drawable.audio_reward_select_shape);
                tv_num3.setTextColor(Color.parseColor("#666666"));
                tv_info3.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }

    /**
     * 打赏不足
     */
    private void buyGoldCoins() {
        // The purchase dialog's dismiss listener clears its context and callback, so this dialog
        // is not referenced from it after it closes.
        final LiveVideoBuyGoldCoinsDialog buyGoldDialog = new LiveVideoBuyGoldCoinsDialog(mActivity);
        buyGoldDialog.show();
        buyGoldDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buyGoldDialog.setmContext(null);
                buyGoldDialog.setOnClickDialogListener(null);
            }
        });

        buyGoldDialog.setOnClickDialogListener(new LiveVideoBuyGoldCoinsDialog.OnClickDialogListener() {


            @Override
            public void onClickBuyGoldeOut() {

            }

            @Override
            public void onClickBuyGoldeCancle() {
                buyGoldDialog.dismiss();
            }

            @Override
            public void onClickBuyGoldeToBuy(RspProductBalanceBean.ProductListEntity productListEntity) {
                if (productListEntity != null) {
                    if (UserInfoDao.isLogin()) {
                        getPatDetail(UserInfoDao.getUserInfoSid(), productListEntity.getAmount());
                    } else {
                        LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
                    }
                    funds_point = productListEntity.getFunds_point();
                    //创建订单信息
                }
                buyGoldDialog.dismiss();
            }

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
        });
    }

    /**
     * This is the teardown, run both by the dialog's dismiss listener and directly from the back
     * and play icons. Each step null-checks or only clears fields, so the dialog can tolerate
     * running it again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.error("打赏", "onDismiss()执行了");
        GlobleStateAudio.onPlayingProgressDestory(img_play);
        onClickDialogListener = null;
        img_back.setOnClickListener(null);
        img_play.setOnClickListener(null);
        ll_1.setOnClickListener(null);
        ll_2.setOnClickListener(null);
        ll_3.setOnClickListener(null);
        ll_4.setOnClickListener(null);
        tv_balance.setOnClickListener(null);
        tv_sure.setOnClickListener(null);
        // Nulling the handlers makes late replies from loading callbacks and worker threads see
        // null and drop their messages instead of touching released views.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCurrentHandler != null) {
            mCurrentHandler.removeCallbacksAndMessages(null);
            mCurrentHandler = null;
        }
        if (actionDialog != null) {
            if (actionDialog.getDialog() != null) {
                actionDialog.getDialog().dismiss();
                actionDialog.setDialog(null);
            }
            actionDialog = null;
        }
        rspProductBanlanceCreatBean = null;
        funds_point = null;
        mWxApi = null;
        // The receiver registered in initView is unregistered once, and payBorad is nulled so the
        // unregister call is not repeated.
        if(payBorad!=null){
            mActivity.unregisterReceiver(payBorad);
            payBorad=null;
        }
        // The lists, work and activity are released here; any later setData or tap would find them
        // null, so the instance is single-use.
        mRecentlyList = null;
        mList = null;
        mWorksDto = null;
        mActivity = null;
    }

    /**
     * This is the entry point after construction; a null work is ignored. It loads the tiers and
     * recent tippers, shows the cached unique count, and fetches the wallet for a logged-in user.
     */
    public void setData(WorksDto mWorksDto) {
        if (mWorksDto == null) {
            return;
        }
        this.mWorksDto = mWorksDto;
        //获取打赏列表
        getTipPricesFromNet();
        //获取打赏数量 和 最近的打赏的人
        refreshTipRecently(this.mWorksDto.getWorksId());
        tv_num.setText(Integer.toString(this.mWorksDto.getTipUniqueCount()));

        //获取公共钱包
        if(UserInfoDao.isLogin()){
            getBaseInfoBean(Integer.parseInt(UserInfoDao.getUserInfoId()));
        }
        //gridview  和打赏列表的缓存
        if(this.mWorksDto.getTipUniqueCount()>0){
            gv_rewarder.setVisibility(View.VISIBLE);
            tv_rewarder.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
        }else {
            getWorksDtoFromNet(this.mWorksDto.getWorksId(),"");
            gv_rewarder.setVisibility(View.GONE);
            tv_rewarder.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This clamps the balance at zero; for example, -5 is shown as 0.
     */
    public void setBalance(int balance) {//公共钱包
        mValue = balance < 0 ? 0 : balance;
        tv_balance.setText(Integer.toString(mValue));
    }

    /**
     * 网络请求
     */
    private void getTipPricesFromNet() {
        // prepareData builds the request and postExecute handles the reply. A non-zero code toasts
        // its errmsg, a transport failure toasts errmsg, and only a successful reply is posted as
        // REWARD_LIST.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksTipPrices();
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String netData) {
                if (isSuccess) { //有奖赏的笔种获取数据
                    RspParamsBean<RspWorksTipPriceBean> mReward = RspWorksDao.rspWorksTipPrice(netData);
                    if (mReward == null || mReward.getCode() != 0) {
                        if (mReward != null) {
                            ToastUtils.showMToast(mActivity, mReward.getErrmsg());
                        }
                        return;
                    }
                    RspWorksTipPriceBean data = mReward.getData();

                    Message msg = Message.obtain();
                    msg.what = REWARD_LIST;
                    msg.obj = data;
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showMToast(mActivity, errmsg);
                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void rewardTipsubmit(final int userId, final String sid, final int price) {
        // The sure button is re-enabled before anything else, so it recovers on every outcome.
        // Every failure path redraws mValue to undo the optimistic remaining amount.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksTipSubmit(userId, sid, price);
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String netData) {
                tv_sure.setClickable(true);
                tv_sure.setFocusable(true);
                if (isSuccess) { //正确返回数据信息
                    RspParamsBean<RspWorksTipSubmitBean> mTipSubmit = RspWorksDao.rspWorksTipSubmit(netData);
                    if (mTipSubmit == null || mTipSubmit.getCode() != 0) {
                        tv_balance.setText(Integer.toString(mValue));
                        if (mTipSubmit == null) {
                            return;
                        }
                        // This one exact server message for insufficient balance opens the
                        // purchase dialog instead of a toast.
                        if (("余额不足").equals(mTipSubmit.getErrmsg())) {
                           buyGoldCoins();//余额不足  跳出界面
                        } else {
                            ToastUtils.showMToast(mActivity, mTipSubmit.getErrmsg());
                        }
                        return;
                    }
                    RspWorksTipSubmitBean tipSubmit = mTipSubmit.getData();
                    Message msg = Message.obtain();
                    msg.what = REWARD_ITEM;
                    msg.obj = tipSubmit;
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendMessage(msg);
                    }
                } else {
                    tv_balance.setText(Integer.toString(mValue));
                    ToastUtils.showMToast(mActivity, errmsg);
                }
            }
        });
    }


    /**
     * 购买金币请求接口   /orders/balance/create/
     */
    private void getPatDetail(final String userInfoSid, final int price) {
        // This runs on a raw thread because getDataFromNet is called directly. It sends sid and
        // the product amount as fen. An empty reply means nothing is posted; otherwise the parsed
        // order is kept in a field and PRODUCTDETAIL opens the payment sheet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("fen", price + ""));
                String data = CreateNetWorking.getDataFromNet("https://api.rewards.example/orders/balance/create/", params);
                LogUtils.info("买币", data);
                if (!"".equals(data)) {
                    Gson gson = new Gson();
                    rspProductBanlanceCreatBean = gson.fromJson(data,
                            RspProductBanlanceCreatBean.class);
                    Message msg = Message.obtain();
                    msg.what = PRODUCTDETAIL;
                    msg.obj = rspProductBanlanceCreatBean;
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendMessage(msg);
                    }
                }
            }
        }).start();



    }

    private ActionSheetDialog actionDialog = null;

    /**
     * 请求支付
     */
    private void PayMethod(final String userInfoSid, final String order_no) {
        // The action sheet object is reused, but its inner dialog reference is cleared and the
        // sheet is rebuilt with fresh items on every call, so the listeners capture the current
        // sid and order number.
        if (actionDialog == null) {
            actionDialog = new ActionSheetDialog(mActivity);
        }
        if (actionDialog.getDialog() != null) {
            actionDialog.setDialog(null);
        }
        actionDialog.builder();
        actionDialog.clearAllSheetItem();
        actionDialog.setTitle("选择支付方式").setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Without an installed, supported WeChat app, only an info dialog
                                // is shown and no order request is made.
                                boolean IsWxInstalled = PilotUtils.isWXAppInstalledAndSupported(mActivity);
                                if (IsWxInstalled) {
                                    PilotUtils.isWXAppInstalledAndSupported(mActivity);
                                    CheckWeixin(userInfoSid, order_no);
                                } else {
                                    getDialog("您的手机没有安装微信");
                                }
                            }
                        })
                .addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                CheckZhifubao(userInfoSid, order_no);
                            }
                        }).show();
        Log.e("打赏", "选择支付方式");
    }

    /**
     * This shows a one-button message dialog; on dismiss, the builder's onDestory is called.
     */
    private void getDialog(final String message) {
        final PilotDialog.Builder builder = new PilotDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final PilotDialog seleDialog=builder.create();

        seleDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder.onDestory();
            }
        });
        seleDialog.show();

    }

    /**
     * The API object is recreated in WXPAY for each payment and nulled in onDismiss; WXPayMoney
     * sends nothing while it is null.
     */
    private com.tencent.mm.sdk.openapi.IWXAPI mWxApi;
    /**
     * The channel code sent to the payment endpoint is 1 for WeChat (CheckWeixin) and 2 for Alipay
     * (CheckZhifubao).
     */
    private int paychannel = 0;
    private RspOrderResuitDetailBean rspOrderResuitDetailBean;

    /**
     * When the order number equals that literal string, no payment request is sent.
     */
    private void CheckWeixin(final String userInfoSid, final String order_no) {
        paychannel = 1;
        if (!order_no.equals("0.00元")) {
            getWXChannel(userInfoSid, order_no, paychannel);
        }
    }

    /**
     * 请求微信支付的订单信息  getWXChannel
     *
     * @param userInfoSid
     * @param order_no
     * @param paychannel
     */
    private void getWXChannel(final String userInfoSid, final String order_no, final int paychannel) {
        // 支付获取消息的方法
        SharedPrefsUtil.putValue(mActivity, "userInfoSid", userInfoSid);
        // The sid and order number are saved in shared preferences under these two keys before the
        // request starts.
        SharedPrefsUtil.putValue(mActivity, "order_no", order_no);
        // This posts sid, order_no and channel to the payment endpoint on a worker thread. A
        // non-empty reply is stored in rspOrderResuitDetailBean, and WXPAY then builds the request
        // on the handler thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("order_no", order_no + ""));
                params.add(new KeyValuePair("channel", paychannel + ""));
                String data = CreateNetWorking.getDataFromNet("https://api.rewards.example/orders/payv2/", params);
                if (!"".equals(data)) {
                    Gson gson = new Gson();
                    rspOrderResuitDetailBean = gson.fromJson(data,
                            RspOrderResuitDetailBean.class);
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendEmptyMessage(WXPAY);     //微信支付创建 接口
                    }
                }
            }
        }).start();

    }

    /**
     * 微信支付
     */
    private void WXPayMoney() {

        // Field copying is wrapped in try so that an exception is printed and the request is still
        // sent with whatever fields were copied. A WXPAYMONY flag is written as true in
        // preferences before the app is registered and the request is sent.
        if (mWxApi != null) {
            PayReq req = new PayReq();
            req.appId = rspOrderResuitDetailBean.getPaydata().getApp_id();
            try {
                req.partnerId = rspOrderResuitDetailBean.getPaydata().getPartner_id();
                req.prepayId = rspOrderResuitDetailBean.getPaydata().getPrepay_id();
                req.nonceStr = rspOrderResuitDetailBean.getPaydata().getNonce_str();
                req.timeStamp = rspOrderResuitDetailBean.getPaydata().getTimestamp();
                req.packageValue = rspOrderResuitDetailBean.getPaydata().getPackageX();
                req.sign = rspOrderResuitDetailBean.getPaydata().getSign();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPrefsUtil.putValue(mActivity, "WXPAYMONY", true);
            mWxApi.registerApp(rspOrderResuitDetailBean.getPaydata().getApp_id());
            mWxApi.sendReq(req);
            Log.e("支付", "发起微信支付申请");
        }
    }

    /**
     * 请求 支付宝的服务
     *
     * @param userInfoSid
     * @param order_no
     */
    private void CheckZhifubao(final String userInfoSid, final String order_no) {
        // This uses the same order flow as WeChat but with channel 2, and it has no app-install
        // check.
        paychannel = 2;
        getZhiFuChannel(userInfoSid, order_no, paychannel);
    }

    /**
     * 支付宝接口请求
     * @param userInfoSid
     * @param order_no
     * @param paychannel
     */
    private void getZhiFuChannel(final String userInfoSid, final String order_no, final int paychannel) {
        // The reply from the shared payment endpoint is parsed as the Alipay shape and stored for
        // ZhiFuBaoMony, which runs after the ZHIFUBAO message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("order_no", order_no + ""));
                params.add(new KeyValuePair("channel", paychannel + ""));
                String data = CreateNetWorking.getDataFromNet("https://api.rewards.example/orders/payv2/", params);
                if (!"".equals(data)) {
                    Gson gson = new Gson();
                    rspZhiFuBaoDetailBean = gson.fromJson(data,
                            RspZhiFuBaoDetailBean.class);
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendEmptyMessage(ZHIFUBAO);//支付宝支付创建 接口
                    }
                }
            }
        }).start();

    }

    private RspZhiFuBaoDetailBean rspZhiFuBaoDetailBean;
    /**
     * This is the only message code mHandler handles; the Alipay worker thread posts it with the
     * SDK's result map.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付

    /**
     * 支付宝
     */
    private void ZhiFuBaoMony() {
        // payV2 blocks until the payment UI returns, so it runs on its own thread. The activity is
        // captured in a local, and mHandler is read into a local before the null check, because
        // onDismiss may null both fields meanwhile.
        final Activity activity = mActivity;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(rspZhiFuBaoDetailBean.getPaydata().getReq_str(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // This is created with the implicit Looper of the constructing thread. It turns the Alipay
        // result map into a PayResult and treats status "9000" as success.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success adds the purchased points to the local balance; for example, a
                        // balance of 250 plus a funds_point parsed as 500 gives 750. The stored
                        // balance is updated only for a logged-in user.
                        mValue = mValue + Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
                        if (UserInfoDao.isLogin()) {
                            UserInfoDao.setfundsBalance(mValue);
                        }
                        tv_balance.setText(Integer.toString(mValue));
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private PayBorad payBorad;

    /**
     * 注册支付的广播
     */
    private void registerPayReceiver() {
        // This listens only for the PAY_SUCCESS action. The receiver lives from initView until
        // onDismiss unregisters it.
        payBorad = new PayBorad();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_SUCCESS");
        mActivity.registerReceiver(payBorad, filter);
    }

    /**
     * Unlike the Alipay path, this starts from the stored balance in UserInfoDao rather than from
     * mValue, adds the purchased points, and then asks mCurrentHandler to redraw the text.
     */
    class PayBorad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PAY_SUCCESS")) {
                mValue = UserInfoDao.getfundsBalance() + Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
                if (UserInfoDao.isLogin()) {
                    UserInfoDao.setfundsBalance(mValue);
                }
                if (mCurrentHandler != null)
                    mCurrentHandler.sendEmptyMessage(PAUSUCCESS);

            }
        }
    }

    /**
     * 获取最近打赏的人
     */
    private void refreshTipRecently(final int worksId) {
        // Only the inner list of the reply is posted as TIP_RECENTLY, where it sets the count and
        // the grid. Error codes and transport failures are toasted.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("打赏", "请求接口");
                return ReqWorksDao.reqWorksTipRecently(worksId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String netData) {
                if (isSuccess) {
                    RspParamsBean<RspWorksTipRecentlyBean> bean = RspWorksDao.rspWorksTipRecently(netData);
                    if (bean == null || bean.getCode() != 0) {
                        if (bean != null) {
                            ToastUtils.showMToast(mActivity, bean.getErrmsg());
                        }
                        return;
                    }
                    RspWorksTipRecentlyBean data = bean.getData();
                    Message msg = Message.obtain();
                    msg.what = TIP_RECENTLY;
                    msg.obj = data.getData();
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showMToast(mActivity, errmsg);
                }
            }
        });
    }

    /**
     * An empty list shows the placeholder text and divider instead of the grid. The adapter is
     * built once over mRecentlyList and is only notified on later refreshes.
     */
    private void refreshRecentlyPeople() {
        if (mRecentlyList.size() == 0) {
           gv_rewarder.setVisibility(View.GONE);
            tv_rewarder.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        } else {
            gv_rewarder.setVisibility(View.VISIBLE);
            tv_rewarder.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new WorksTipRecentlyAdapter(mActivity, mRecentlyList);
               gv_rewarder.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 网络请求
     */
    private void getWorksDtoFromNet(final int worksId, final String sid) {
        // setData calls this with an empty sid. The reply is parsed even after a transport
        // failure, and nothing happens if parsing yields null.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksInfo(worksId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String netData) {
                if (!isSuccess) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean<RspWorksInfo> worksInfo = RspWorksDao.getWorksInfo(netData);
                if (worksInfo == null) {
                    return;
                }
                if (worksInfo.getCode() == 0) {
                    RspWorksInfo data = worksInfo.getData();
                    // A success code without the inner work leaves the dialog unchanged.
                    if (data == null || data.getData() == null) {

                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = CURRENTWORKSDTO;
                    msg.obj = data.getData();
                    if (mCurrentHandler != null) {
                        mCurrentHandler.sendMessage(msg);
                    }

                } else {  //没有登录作品有删除的问题
                    // One exact not-found message is routed to CURRENTWORKSNOTEXISTED. Any other
                    // error text is toasted directly.
                    if ((worksInfo.getErrmsg()).equals("作品不存在")) {
                        Message msg = Message.obtain();
                        msg.what = CURRENTWORKSNOTEXISTED;
                        msg.obj = worksInfo.getErrmsg();
                        if (mCurrentHandler != null) {
                            mCurrentHandler.sendMessage(msg);
                        }
                    } else {
                        ToastUtils.showMToast(mActivity, worksInfo.getErrmsg());
                    }

                }
            }
        });
    }
    /**
     * onDismiss clears this listener. REWARD_ITEM calls onRewardCountChange on it without a null
     * check, while every other call site checks it first.
     */
    private OnClickDialogListener onClickDialogListener;

    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    /**
     * The host is told the new unique tipper count and the new total tip amount for a work id
     * whenever a reply changes them.
     */
    public interface OnClickDialogListener {
        void onRewardCountChange(int worksId, int tipUniqueCount);

        void onRewardValueChange(int worksId, int tipAmount);
    }

    /**
     * 获取公共钱包的接口问题
     * @param userId
     */
    private void getBaseInfoBean(final int userId) {
        // This refreshes the wallet from the user's base info and stores it in UserInfoDao. Unlike
        // setBalance, the value here is not clamped at zero, and failures are silent.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.ReqUserGetBaseInfo(userId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String netData) {
                if (isSuccess) {
                    RspParamsBean<RspUserGetBaseInfoBean> bean = RspUserDao.rspUserGetBaseInfo(netData);
                    if (bean == null || bean.getCode() != 0) {
                        return;
                    }
                    RspUserGetBaseInfoBean data = bean.getData();
                    if (data == null || data.getUser() == null) {
                        return;
                    }
                    UserInfoDao.setfundsBalance(data.getUser().getFundsBalance());
                    mValue=data.getUser().getFundsBalance();
                    tv_balance.setText(data.getUser().getFundsBalance()+"");
                }
            }
        });
    }
}
