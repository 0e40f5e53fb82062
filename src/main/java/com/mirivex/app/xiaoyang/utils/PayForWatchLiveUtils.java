/*
 * Sells paid access to a live stream and in-app gold coins through a singleton that keeps the
 * current activity, the user's profile and the latest payment responses in instance fields.
 * isShowLiveDialog stores its arguments and loads the user profile. The result comes back to
 * mHandler, which opens the pay dialog for flags 1 and 2. Choosing to buy coins opens a product
 * dialog, creates a balance order on a worker thread, and then offers WeChat or Alipay. Each
 * payment channel fetches its pay data on a worker thread and hands it to a handler. An Alipay
 * success adds the bought points to the cached balance and then calls onDestory.
 */
package com.mirivex.app.xiaoyang.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserGetBaseInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspZhiFuBaoDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.paybao.PayResult;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.PayForWatchLiveDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayForWatchLiveUtils {

    /**
     * Static, so one listener is shared by every caller. It must be set before the pay dialog's
     * buttons are used, because the forwarding calls do not check it for null.
     */
    private static OnPayForWatchLiveListener mListener;

    /**
     * Null whenever no pay dialog is showing. The dismiss listeners reset it, so the next
     * showPayForLiveDialog call builds a new dialog.
     */
    private PayForWatchLiveDialog liveDialog = null;

    public interface OnPayForWatchLiveListener {
        void onClickPayForOut();

        void onClickPayForCancle();

        void onClickPayForComfirm();

        void onClickBuyGolde();

        void onPaySuccess();
    }

    //单例模式
    private static PayForWatchLiveUtils instance;

    /**
     * Creates the instance lazily under a class lock, checking for null both outside and inside
     * the lock. The first caller's thread fixes which Looper the two no-argument Handlers below
     * bind to, since they are created along with the instance.
     */
    public static PayForWatchLiveUtils getInstance() {

        if (instance == null) {
            synchronized (PayForWatchLiveUtils.class) {
                if (instance == null) {
                    instance = new PayForWatchLiveUtils();
                }
            }
        }
        return instance;
    }

    private PayForWatchLiveUtils() {
    }

    /**
     * Message codes for mHandler; each value picks one step of the purchase flow in handleMessage.
     */
    private final int BASEUSERINFO = 10;
    private final int PRODUCTDETAIL = 11;
    private final int ZHIFUBAO = 12;
    private final int WXPAY = 13;
    /**
     * Selects the dialog variant. Only 1 and 2 open the dialog once the profile arrives; any other
     * value loads the profile and shows nothing.
     */
    private int mFlag = 0;
    private String mSlugCode = null;
    private int mNeedMoney = -1;
    private Activity mActivity = null;
    /**
     * Profile from the last successful base-info request. The Alipay result handler updates the
     * balance in it and skips the update when it is null.
     */
    private RspUserGetBaseInfoBean baseInfo = null;
    /**
     * Points of the product last chosen in the coin dialog, kept until the Alipay result arrives.
     */
    private String funds_point = null;

    /**
     * Runs on the Looper captured at construction, so results posted from worker threads are
     * handled there. Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BASEUSERINFO:
                    baseInfo = (RspUserGetBaseInfoBean) msg.obj;

                    if (baseInfo != null) {

                        switch (mFlag) {
                            case 1:
                                showPayForLiveDialog(mActivity, mSlugCode, mNeedMoney, baseInfo.getUser().getFundsBalance(), mFlag);
                                break;
                            case 2:
                                showPayForLiveDialog(mActivity, mSlugCode, mNeedMoney, baseInfo.getUser().getFundsBalance(), mFlag);
                                break;
                        }
                    }
                    break;
                case PRODUCTDETAIL:
                    // Order created by getPatDetail. Its order number is passed to the
                    // payment-method sheet only if the user is still logged in.
                    RspProductBanlanceCreatBean mCreatBean = (RspProductBanlanceCreatBean) msg.obj;
                    if (mCreatBean != null) {
                        if (UserInfoDao.isLogin()) {
                            PayMethod(UserInfoDao.getUserInfoSid(), mCreatBean.getReturn_data().getOrder_no());
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
                        }

                    }
                    break;
                case ZHIFUBAO:
                    // The response field is written by the worker thread before it sends this
                    // message. A failed parse or missing paydata ends the flow with a failure
                    // toast.
                    if (rspZhiFuBaoDetailBean == null || rspZhiFuBaoDetailBean.getPaydata() == null) {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ZhiFuBaoMony();
                    break;
                case WXPAY:
                    if (rspOrderResuitDetailBean == null || rspOrderResuitDetailBean.getPaydata() == null) {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A new WeChat API object is built for each payment, using the app id returned
                    // with the order's pay data.
                    mWxApi = WXAPIFactory.createWXAPI(mActivity, rspOrderResuitDetailBean.getPaydata().getApp_id(), true);
                    WXPayMoney();
                    break;
            }
            return false;
        }
    });

    /**
     * Entry point. It returns silently on an empty slug or null activity, before any state is
     * stored. A logged-out user gets the login dialog and no network request.
     */
    public void isShowLiveDialog(Activity mActivity,
                                 String mSlugCode, int mNeedMoney, int mFlag) {
        if (TextUtils.isEmpty(mSlugCode)) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        this.mActivity = mActivity;
        this.mSlugCode = mSlugCode;
        this.mNeedMoney = mNeedMoney;
        this.mFlag = mFlag;

        if (UserInfoDao.isLogin()) {
            getBaseInfoBean(Integer.parseInt(UserInfoDao.getUserInfoId()));
        } else {
            LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
        }

    }

    /**
     * Builds the dialog only when none is open. Otherwise it refreshes the title and amounts on
     * the open one, which keeps the click listener attached when it was first built.
     */
    public void showPayForLiveDialog(Activity mActivity, String slugCode, int payMoney, int remainMoney, int mFlag) {

        if (liveDialog == null) {
            liveDialog = new PayForWatchLiveDialog(mActivity, slugCode, remainMoney, payMoney, mFlag + "");

            liveDialog.show();

            liveDialog.setTitle(mFlag + "");

            liveDialog.setPayMoneyNum(payMoney);

            liveDialog.setRemainMoneyNum(remainMoney);

            liveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    liveDialog = null;
                }
            });

            // Every button is forwarded to the static listener. Buy-coins and lack-of-balance both
            // open the coin dialog first and then report onClickBuyGolde.
            liveDialog.setOnClickDialogListener(new PayForWatchLiveDialog.OnClickDialogListener() {
                @Override
                public void onClickPayForOut() {

                    mListener.onClickPayForOut();

                }

                @Override
                public void onClickPayForCancle() {
                    mListener.onClickPayForCancle();
                }

                @Override
                public void onClickPayForComfirm() {
                    mListener.onClickPayForComfirm();
                }

                @Override
                public void onClickBuyGolde() {
                    buyGoldCoins();
                    mListener.onClickBuyGolde();
                }

                @Override
                public void onPaySuccess() {
                    mListener.onPaySuccess();
                }

                @Override
                public void onLackOfBalance() {
                    buyGoldCoins();
                    mListener.onClickBuyGolde();
                }

                @Override
                public void onBuyed() {

                }

            });
        } else {

            // Reused dialog: only the displayed values and the dismiss listener are replaced.
            liveDialog.setTitle(mFlag);

            liveDialog.setPayMoneyNum(payMoney);

            liveDialog.setRemainMoneyNum(remainMoney);

            liveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    liveDialog = null;
                }
            });


        }
    }

    /**
     * Runs the base-info request through LoadingUtils. On success with code 0 it caches the funds
     * balance in UserInfoDao before posting the profile to mHandler. A failed request or non-zero
     * code posts nothing, so no dialog opens.
     */
    private void getBaseInfoBean(final int userId) {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {

                return ReqUserDao.ReqUserGetBaseInfo(userId);
            }

            @Override
            public void postExecute(boolean isSuccess, String message, String jsonObject) {

                if (isSuccess) {

                    RspParamsBean rspParamsBean = RspUserDao.rspUserGetBaseInfo(jsonObject);

                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {

                        RspUserGetBaseInfoBean mBean = ((RspUserGetBaseInfoBean) rspParamsBean.getData());

                        UserInfoDao.setfundsBalance(mBean.getUser().getFundsBalance());

                        Message message1 = Message.obtain();

                        message1.obj = mBean;

                        message1.what = BASEUSERINFO;

                        mHandler.sendMessage(message1);
                    }

                }

            }

        });
    }

    public static OnPayForWatchLiveListener getOnPayForWatchLiveListener() {
        return mListener;
    }

    public static void setOnPayForWatchLiveListener(OnPayForWatchLiveListener mListener) {
        PayForWatchLiveUtils.mListener = mListener;
    }

    public PayForWatchLiveDialog getLiveDialog() {
        return liveDialog;
    }

    public void setLiveDialog(PayForWatchLiveDialog mLiveDialog) {

    }

    private LiveVideoBuyGoldCoinsDialog buyGoldDialog = null;

    /**
     * Opening this dialog dismisses the pay dialog from its show listener. That dismissal clears
     * liveDialog, so a later showPayForLiveDialog call starts fresh.
     */
    private void buyGoldCoins() {
        buyGoldDialog = new LiveVideoBuyGoldCoinsDialog(mActivity);
        buyGoldDialog.show();

        buyGoldDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                liveDialog.dismiss();
            }
        });
        buyGoldDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buyGoldDialog = null;
            }
        });
        buyGoldDialog.setOnClickDialogListener(new LiveVideoBuyGoldCoinsDialog.OnClickDialogListener() {
            @Override
            public void onClickBuyGoldeOut() {
                buyGoldDialog.dismiss();
            }

            @Override
            public void onClickBuyGoldeCancle() {
                buyGoldDialog.dismiss();
            }

            @Override
            public void onClickBuyGoldeToBuy(RspProductBalanceBean.ProductListEntity productEntity) {
                if (productEntity != null) {


                    if (UserInfoDao.isLogin()) {

                        getPatDetail(UserInfoDao.getUserInfoSid(), productEntity.getAmount());
                    } else {
                        getPatDetail("", productEntity.getAmount());
                    }
                    funds_point = productEntity.getFunds_point();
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
     * Sends the sid and the amount as the "fen" parameter on a new thread. It parses the reply
     * with Gson and posts the order to mHandler. An empty reply string ends the flow without any
     * message or toast.
     */
    private void getPatDetail(final String userInfoSid, final int amount) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<KeyValuePair> params = new ArrayList();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("fen", amount + ""));
                String data = CreateNetWorking.getDataFromNet("https://pay.example/orders/balance/create/", params);

                if (!"".equals(data)) {
                    Gson gson = new Gson();

                    RspProductBanlanceCreatBean mCreatBean = gson.fromJson(data, RspProductBanlanceCreatBean.class);

                    Message message = Message.obtain();

                    message.obj = mCreatBean;

                    message.what = PRODUCTDETAIL;

                    mHandler.sendMessage(message);


                }
            }

        }

        ).

                start();

    }

    /**
     * Payment state shared between the worker threads and the handlers. The response beans are
     * overwritten by each new channel request.
     */
    private IWXAPI mWxApi;
    /**
     * 1 selects WeChat and 2 selects Alipay. The value is sent as the channel parameter.
     */
    private int paychannel = 0;
    private RspZhiFuBaoDetailBean rspZhiFuBaoDetailBean;
    private RspOrderResuitDetailBean rspOrderResuitDetailBean;

    /**
     * Shows a two-item sheet. WeChat is offered only when PilotUtils reports the app installed and
     * supported; otherwise a notice dialog appears. Alipay has no such check.
     */
    private void PayMethod(final String userInfoSid,final String order_no) {
        new ActionSheetDialog(mActivity)
                .builder()
                .setTitle("选择支付方式")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("微信支付",
                        ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (PilotUtils.isWXAppInstalledAndSupported(mActivity)) {
                                            PilotUtils.isWXAppInstalledAndSupported(mActivity);
                                            CheckWeixin(userInfoSid,order_no);
                                        } else {
                                            getDialog("您的手机没有安装微信");
                                        }

                                    }
                                }).addSheetItem("支付宝支付",
                        ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        CheckZhifubao(userInfoSid,order_no);
                                    }
                                }).show();
        Log.e("选择支付方式", "选择支付方式");
    }

    private void CheckWeixin(String userInfoSid,String order_no) {
        paychannel = 1;
        // No WeChat request is sent when order_no equals the literal "0.00元".
        if (!order_no.equals("0.00元")) {
            getWXChannel(userInfoSid, order_no, paychannel);
        }
    }

    private void getWXChannel(final String userInfoSid, final String order_no, final int paychannel) {
        // The sid and order number are saved to shared preferences on the calling thread, before
        // the request thread starts.
        SharedPrefsUtil.putValue(mActivity, "userInfoSid", userInfoSid);
        SharedPrefsUtil.putValue(mActivity, "order_no", order_no);
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<KeyValuePair> params = new ArrayList();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("order_no", order_no + ""));
                params.add(new KeyValuePair("channel", paychannel + ""));
                // WeChat and Alipay post to the same endpoint and differ only in the channel
                // value. The reply is parsed into a different bean for each.
                String data = CreateNetWorking.getDataFromNet("https://pay.example/orders/payv2/", params);

                if (!"".equals(data)) {
                    Gson gson = new Gson();
                    rspOrderResuitDetailBean = gson.fromJson(data, RspOrderResuitDetailBean.class);

                    mHandler.sendEmptyMessage(WXPAY);

                }
            }
        }).start();
    }

    /**
     * Copies the pay data into a PayReq, marks WXPAYMONY true in preferences, registers the app id
     * and sends the request. If a getter inside the try throws, the trace is printed and the
     * request is still sent with the fields set so far.
     */
    private void WXPayMoney() {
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

    private void CheckZhifubao(String userInfoSid,String order_no) {
        paychannel = 2;
        getZhiFuChannel(userInfoSid, order_no, paychannel);
    }

    /**
     * 请求支付宝信息
     *
     * @param userInfoSid
     * @param order_no
     * @param paychannel
     */
    private void getZhiFuChannel(final String userInfoSid, final String order_no, final int paychannel) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<KeyValuePair> params = new ArrayList();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("order_no", order_no + ""));
                params.add(new KeyValuePair("channel", paychannel + ""));
                String data = CreateNetWorking.getDataFromNet("https://pay.example/orders/payv2/", params);

                if (!"".equals(data)) {
                    Gson gson = new Gson();
                    rspZhiFuBaoDetailBean = gson.fromJson(data, RspZhiFuBaoDetailBean.class);
                    mHandler.sendEmptyMessage(ZHIFUBAO);

                }
            }
        }).start();
    }

    /**
     * Code for the second handler only, so its value may match nothing in mHandler's code set.
     */
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // The balance update needs both a cached profile and a recorded product.
                        // When either is missing, the success toast is not shown either.
                        if (baseInfo != null) {

                            if (!TextUtils.isEmpty(funds_point)) {

                                // onDestory() clears mActivity, keep it for the toast
                                Activity activity = mActivity;

                                // Drops the last two characters of funds_point before parsing. For
                                // example, "1500" becomes 15, and a balance of 30 becomes 45.
                                int a = Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
                                int mFundsBalance = baseInfo.getUser().getFundsBalance() + a;

                                // The balance changes only when the parsed points are non-zero.
                                // For a logged-in user, the stored balance is then updated and
                                // onDestory releases the session state.
                                if (baseInfo.getUser().getFundsBalance() != mFundsBalance) {

                                    baseInfo.getUser().setFundsBalance(mFundsBalance);

                                    if (UserInfoDao.isLogin()) {

                                        UserInfoDao.setfundsBalance(mFundsBalance);

                                        onDestory();

                                    }
                                }

                                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();


                    }
                    break;
                }
            }
        }


    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread; true asks the
     * SDK to show its loading view. The result map is posted to handler as SDK_PAY_FLAG.
     */
    private void ZhiFuBaoMony() {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(rspZhiFuBaoDetailBean.getPaydata().getReq_str(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Shows a one-button notice dialog on mActivity; the button only dismisses it.
     */
    private void getDialog(String Message) {
        PilotDialog.Builder builder = new PilotDialog.Builder(mActivity);
        builder.setMessage(Message);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Releases the session: the static listener, activity, dialogs, cached profile and payment
     * responses. Pending messages are removed from both handlers before the handlers are set to
     * null.
     */
    public void onDestory() {

        mListener = null;

        liveDialog = null;

        mActivity = null;

        handler.removeCallbacksAndMessages(null);

        handler = null;

        mHandler.removeCallbacksAndMessages(null);

        mHandler = null;

        mWxApi = null;

        funds_point = null;

        baseInfo = null;

        rspOrderResuitDetailBean = null;

        rspZhiFuBaoDetailBean = null;

        buyGoldDialog = null;

    }
}
