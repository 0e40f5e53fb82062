/*
 * Shows the details of one store order for a work and drives its payment, re-payment and refund
 * through WeChat Pay or Alipay. Intent extras select a mode: in mode 1 a payment prepared by the
 * previous screen is launched at once from initView, and in mode 2 an existing order is shown with
 * a button whose role follows the order's status. A payment result from PayUtils leads to a server
 * check of payment status and then a reload of the order details; every network call goes through
 * LoadingUtils.loading with a prepareData and postExecute pair. Callers open the loading dialog,
 * and the status and details replies close it. Other screens learn of changes through broadcasts
 * for the purchase list and the shopping cart.
 */
package com.mirivex.app.xiaoyang.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderApplyRefundBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderCheckPayStatusBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderGetInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderPayBean;
import com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.PayDataBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WXinPayBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkUsePriceBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.dbdao.dao.AddShopCarDao;
import com.mirivex.app.xiaoyang.enums.PayChannel;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PayUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DealDetailsActivity extends BaseActivity {

    private RelativeLayout mDiskDetails;
    private ImageView mDiskimg;
    private TextView mDisktitle;
    private TextView mDiskauthor;
    private TextView mDiskdescribe;
    private TextView mAuthor;
    private TextView mPay;
    private TextView mState;
    private TextView mTime;
    private TextView mBailor;
    private TextView mContent;
    private TextView mBtntitle;
    private TextView mPrice;
    private Button mBtnpayagain;
    /**
     * Order data passed in by the caller. Mode 1 reads its getRspStoreOrderPayBean and getWorksDto
     * parts, and mode 2 reads its getWorkStoreBean part, so only the part for the current mode
     * must be non-null.
     */
    private DealDetailBean CarryData;
    private int payChannel;
    private int payType;
    private TextView mtvPrice;
    private ImageView iv_paper_play;
    /**
     * One-based term choice. getDealInfo gets yearLimit - 1 and uses it as an index into the
     * use-price list.
     */
    private int yearLimit = 0;
    private String choosePricefromAudio;
    private String pricefromAudioPlayer;
    /**
     * Screen mode taken from the "MyOrderFrom" extra. Every branch in this class tests it for 1 or
     * 2, and any other value makes those branches do nothing.
     */
    private int myOrderfrom = 0;
    private AddShopCarDao dao;
    private boolean isFirst = true;
    /**
     * Cleared by CheckOrderState, so the cart update and its broadcast happen once per activity
     * instance however many times payment is retried.
     */
    private boolean isFirstPay=true;
    /**
     * Row index sent back with the purchase-status broadcast; positionfromShoppingcart is the row
     * index sent with the cart broadcast.
     */
    private int myposition = 0;
    private int positionfromShoppingcart = 0;
    private boolean checkPayment=false;

    @Override
    protected void initView() {
        // The Intent must carry extras, because getExtras returns null when it has none.
        // Bundle.getInt returns 0 for a missing key, so a missing mode or channel falls through
        // every branch below.
        Bundle intentExtras = getIntent().getExtras();
        payChannel = intentExtras.getInt("PayChannel");
        payType = intentExtras.getInt("PayType");
        yearLimit = intentExtras.getInt("YearLimit");
        dao = new AddShopCarDao(DealDetailsActivity.this);
        myOrderfrom = intentExtras.getInt("MyOrderFrom");
        myposition = intentExtras.getInt("Position");
        positionfromShoppingcart = intentExtras.getInt("PositionFromShoppingCart");
        choosePricefromAudio = intentExtras.getString("ChoosePricefromAudio");
        pricefromAudioPlayer = intentExtras.getString("WorkPricefromAudio");
        CarryData = new DealDetailBean();
        CarryData = (DealDetailBean) intentExtras.getSerializable("DealDetailBean");
        // In mode 1 the payment SDK is started before setContentView. CheckOrderState runs at that
        // point too, so the cart is marked before any view exists.
        if (myOrderfrom == 1) {
            if (payChannel == 1) {
                getWeixinPay(CarryData.getRspStoreOrderPayBean().getPayData());
            } else if (payChannel == 2) {
                getZhifubaoPay(CarryData.getRspStoreOrderPayBean().getPayData());
            }
        }
        // Every view lookup below needs the layout set first. The fragment_shopitem views are
        // looked up inside the RRLayout_content container.
        setContentView(R.layout.activity_deal_details);
        mBtntitle = (TextView) findViewById(R.id.btn_title);
        mDiskDetails = (RelativeLayout) findViewById(R.id.RRLayout_content);
        mDiskimg = (ImageView) mDiskDetails.findViewById(R.id.fragment_shopitem_image);
        mDisktitle = (TextView) mDiskDetails.findViewById(R.id.tv_disk_title);
        mDiskauthor = (TextView) mDiskDetails.findViewById(R.id.tv_disk_singer);
        mDiskdescribe = (TextView) mDiskDetails.findViewById(R.id.tv_disk_type);
        mtvPrice = (TextView) mDiskDetails.findViewById(R.id.fragment_shopitem_price);

        mAuthor = (TextView) findViewById(R.id.Deal_Author);
        mPay = (TextView) findViewById(R.id.Deal_Payment);
        mState = (TextView) findViewById(R.id.Deal_State);
        mTime = (TextView) findViewById(R.id.Deal_time);
        mBailor = (TextView) findViewById(R.id.Deal_baile);
        mPrice = (TextView) findViewById(R.id.Deal_Price);
        mContent = (TextView) findViewById(R.id.Deal_content);
        mBtnpayagain = (Button) findViewById(R.id.btn_pay_again);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the bottom play icon in step with the shared audio state each time this screen
        // comes back to the front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText("交易详情");
        setBaseActivityBottomOnClickListener(DealDetailsActivity.this);
        // Mode 1 fills the header from the local works data at once and asks the server for the
        // order fields. Mode 2 fills the header from the stored order and waits for the server
        // reply for everything else.
        if (myOrderfrom == 1) {
            getOrderdetails(CarryData.getRspStoreOrderPayBean().getOrderNo());
            Glide.with(getApplicationContext()).load(CarryData.getWorksDto().getCover()).into(mDiskimg);
            mBtntitle.setText("客服");
            mBtntitle.setTextSize(12);
            mDisktitle.setText(CarryData.getWorksDto().getTitle());
            mDiskauthor.setText(CarryData.getWorksDto().getNickName());
            // The tag list is comma separated. For example, "pop,rock" is shown as "pop • rock".
            mDiskdescribe.setText(CarryData.getWorksDto().getTags().replace(",", " • "));
            // When a work price was passed from the audio player, the author line shows the
            // nickname of the work's nested user instead of the work's own nickname.
            if (pricefromAudioPlayer != null) {
                mDiskauthor.setText(CarryData.getWorksDto().getUser().getNickName());
            }
            // Turns the one-based term into a list index. For example, yearLimit 3 selects entry
            // 2, the third use price, and yearLimit 0 would give index -1.
            getDealInfo(CarryData, yearLimit - 1);
        } else if (myOrderfrom == 2) {
            Glide.with(getApplicationContext()).load(CarryData.getWorkStoreBean().getCover()).into(mDiskimg);
            mDisktitle.setText(CarryData.getWorkStoreBean().getTitle());
            mDiskauthor.setText(CarryData.getWorkStoreBean().getOwnerRealName());
            mDiskdescribe.setText(CarryData.getWorkStoreBean().getTags().replace(",", " • "));
            // The button is set from the status label. It is shown for an order awaiting payment,
            // hidden for a timed-out order or one with a refund already requested, and relabelled
            // as a red-on-white refund button for a paid order. Any other status keeps the
            // layout's default.
            if (CarryData.getWorkStoreBean().getStatusName().equals("待付款")) {
                mBtnpayagain.setVisibility(View.VISIBLE);
            } else if (CarryData.getWorkStoreBean().getStatusName().equals("已超时")) {
                mBtnpayagain.setVisibility(View.INVISIBLE);
            } else if (CarryData.getWorkStoreBean().getStatusName().equals("支付成功")) {
                mBtnpayagain.setText("申请退款");
                mBtnpayagain.setTextColor(Color.parseColor("#f34242"));
                mBtnpayagain.setBackgroundColor(Color.WHITE);
            } else if (CarryData.getWorkStoreBean().getStatusName().equals("申请退款")) {
                mBtnpayagain.setVisibility(View.INVISIBLE);
            }
            // The dialog opened here is closed when getOrderdetails gets its reply.
            LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
            getOrderdetails(CarryData.getWorkStoreBean().getOrderNo());
        }
    }

    @Override
    protected void initListener() {
        mBtntitle.setOnClickListener(DealDetailsActivity.this);
        mBtnpayagain.setOnClickListener(DealDetailsActivity.this);
        iv_paper_play.setOnClickListener(DealDetailsActivity.this);
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.btn_title:
                PilotDialog.Builder builder = new PilotDialog.Builder(DealDetailsActivity.this);
                builder.setMessage("联系客服tel://+86 1000000000");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // ACTION_CALL needs CALL_PHONE. From API 23 the call starts only
                                // if that permission is already granted, and nothing happens
                                // otherwise. Below 23 the permission comes with installation.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+86 1000000000"));
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+86 1000000000"));
                                    startActivity(intent);
                                }
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.btn_pay_again:
                if (myOrderfrom == 1) {
                    getPaymentAgain(CarryData.getRspStoreOrderPayBean().getOrderNo());
                } else if (myOrderfrom == 2) {
                    // The label is tested first because a paid order had its button relabelled in
                    // initData. Only an order still awaiting payment gets a new payment; every
                    // other status does nothing here.
                    if(mBtnpayagain.getText().equals("申请退款")){
                        getmyDealDialog("您要确定申请退款");
                    }else if(CarryData.getWorkStoreBean().getStatusName().equals("待付款")){
                        getPaymentAgain(CarryData.getWorkStoreBean().getOrderNo());
                    }
                }
                break;
            case R.id.img_base_activity_bottom_play:
                // The bottom play image toggles the shared audio player.
                GlobleStateAudio.onClickPlayCycleImage(this,iv_paper_play,null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle reslutData = intent.getExtras();
        PayUtils.setOnPayResult(reslutData);
    }


    private void getWeixinPay(String data) {
        // Runs before the SDK is invoked, so the cart is updated even if the user then cancels.
        CheckOrderState();
        PayUtils.loading(PayChannel.WECHAT_PAY, this, data, new PayUtils.OnPayResult() {
            @Override
            public void payResult(PayChannel payChannel, int code) {
                LogUtils.info("wechatcode", code + "");
                // WeChat result codes as this callback handles them: 0 is success, -1 is failure,
                // -2 is user cancel. Success asks the server for the real status, cancel reloads
                // the order details, and failure only shows a toast.
                if (code == 0) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "微信支付成功");
                    // The dialog stays up until getPaymentstatus receives its answer.
                    LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this,"支付中");
                    if (myOrderfrom == 1) {
                        getPaymentstatus(CarryData.getRspStoreOrderPayBean().getOrderNo());
                    } else if (myOrderfrom == 2) {
                        getPaymentstatus(CarryData.getWorkStoreBean().getOrderNo());
                    }
                } else if (code == -1) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "微信支付失败");
                } else if (code == -2) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "用户取消微信支付");
                    if (myOrderfrom == 1) {
                        LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
                        getOrderdetails(CarryData.getRspStoreOrderPayBean().getOrderNo());
                    } else if (myOrderfrom == 2) {
                        LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
                        getOrderdetails(CarryData.getWorkStoreBean().getOrderNo());
                    }
                }
            }
        });
    }

    private void getZhifubaoPay(String data) {
        CheckOrderState();
        PayUtils.loading(PayChannel.ALIPAY, this, data, new PayUtils.OnPayResult() {
            @Override
            public void payResult(PayChannel payChannel, int code) {
                LogUtils.info("wechatcode", code + "");
                // Alipay result codes as handled here: 9000 leads to the server status check, 4000
                // reloads the order details after a failure toast, and 8000, 6001 and 6002 only
                // show a toast. Any other code is ignored.
                if (code == 9000) {
                    LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this,"支付中");
                    if (myOrderfrom == 1) {
                        getPaymentstatus(CarryData.getRspStoreOrderPayBean().getOrderNo());
                    } else if (myOrderfrom == 2) {
                        getPaymentstatus(CarryData.getWorkStoreBean().getOrderNo());
                    }
                } else if (code == 8000) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "正在处理中...");
                } else if (code == 4000) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "订单支付失败");
                    if (myOrderfrom == 1) {
                        LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
                        getOrderdetails(CarryData.getRspStoreOrderPayBean().getOrderNo());
                    } else if (myOrderfrom == 2) {
                        LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
                        getOrderdetails(CarryData.getWorkStoreBean().getOrderNo());
                    }
                } else if (code == 6001) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "用户中途取消");
                } else if (code == 6002) {
                    ToastUtils.showMToast(DealDetailsActivity.this, "网络连接出错");
                }
            }
        });
    }

    /**
     * Runs only once per activity instance, guarded by isFirstPay, so paying again does not repeat
     * it. It marks the work as "false" in the shopping-cart table, keyed by works id, and tells
     * the cart screen which position changed. In mode 1 it also finishes PurchaseworksActivity
     * through its static instance, which is null once that screen is destroyed.
     */
    private void CheckOrderState() {
        if (isFirstPay) {
            if (myOrderfrom == 1) {
                dao.update(CarryData.getWorksDto().getWorksId() + "", "false");
                if (PurchaseworksActivity.instance != null) PurchaseworksActivity.instance.finish();
            } else if (myOrderfrom == 2) {
                dao.update(CarryData.getWorkStoreBean().getWorksId() + "", "false");
            }
            sendBroadcasttoShoppingCart();
            isFirstPay=false;
        }
    }

    /**
     * Parses the WeChat pay-data JSON into a PayDataBean. The expected shape is data.payData,
     * holding code, info and a pay object with appid, noncestr, package, partnerid, prepayid, sign
     * and timestamp. It returns null only for null input.
     */
    private PayDataBean getData(String data) {
        PayDataBean payDataBean = new PayDataBean();
        WXinPayBean wxin=new WXinPayBean();
        if (data == null) {
            return null;
        }
        try {
            JSONObject jso = new JSONObject(data);
            int errcode = -1;
            String errmsg = null;
            if (!jso.isNull("code")) {
                errcode = jso.getInt("code");
            }
            if (!jso.isNull("errmsg")) {
                errmsg = jso.getString("errmsg");
            }
            // Without a "data" key the bean is returned with none of its fields set.
            if (!jso.isNull("data")) {
                JSONObject data2 = jso.getJSONObject("data").getJSONObject("payData");
              JSONObject paydata =data2.getJSONObject("pay");
                wxin.setAppid(paydata.getString("appid"));
                wxin.setNoncestr(paydata.getString("noncestr"));
                wxin.setWxpackage(paydata.getString("package"));
                wxin.setPartnerid(paydata.getString("partnerid"));
                wxin.setPrepayid(paydata.getString("prepayid"));
                wxin.setSign(paydata.getString("sign"));
                wxin.setTimestamp(paydata.getString("timestamp"));
                // The code tested by getPaymentAgain comes from payData, not from the outer "code"
                // key.
                payDataBean.setCode(data2.getInt("code"));
                payDataBean.setInfo(data2.getString("info"));
                payDataBean.setPay(wxin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payDataBean;
    }

    /**
     * Shows a single-button notice and at the same time reloads the order details behind a loading
     * dialog. The reload starts before the notice is displayed.
     */
    private void getDialog(String msg) {
        PilotDialog.Builder builder = new PilotDialog.Builder(DealDetailsActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("知道了",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (myOrderfrom == 1) {
            LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
            getOrderdetails(CarryData.getRspStoreOrderPayBean().getOrderNo());
        } else if (myOrderfrom == 2) {
            LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
            getOrderdetails(CarryData.getWorkStoreBean().getOrderNo());
        }
        builder.create().show();
    }
    /**
     * The confirm action is chosen by comparing the message text: the customer-service text dials,
     * and the refund prompt starts getapplyRefund. Any other text only dismisses. In this class it
     * is called only with the refund prompt.
     */
    private void getmyDealDialog(final String msg) {
        PilotDialog.Builder builder = new PilotDialog.Builder(DealDetailsActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(msg.equals("联系客服tel://+86 1000000000")){
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+86 1000000000"));
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+86 1000000000"));
                                startActivity(intent);
                            }
                        }else if(msg.equals("您要确定申请退款")){
                            // Refunds are offered only in mode 2, so the order number comes from
                            // the work-store bean.
                            getapplyRefund(CarryData.getWorkStoreBean().getOrderNo());
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Returns the current local time as hour and minute with no zero padding. For example, 14:07
     * gives "14:7" and 09:05 gives "9:5".
     */
    private String getDealTime() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        int hour = time.hour; // 24小时制
        int minute = time.minute;
        int second = time.second;
        return String.valueOf(time.hour) + ":" + String.valueOf(time.minute);
    }

    /**
     * Fills the payment label and both price views from local data. getOrderdetails also writes
     * mPay and mContent from the server reply, so what is shown is whichever of the two wrote
     * last.
     */
    private void getDealInfo(DealDetailBean Data, int position) {
        if (payChannel == 1) {
            mPay.setText("微信");
        } else if (payChannel == 2) {
            mPay.setText("支付宝");
        }
        if (payType == 1) {
            mContent.setText("版权");
            if (Data.getWorksDto().getPrice() != null) {
                mPrice.setText(Data.getWorksDto().getPrice());
                mtvPrice.setText(Data.getWorksDto().getPrice());
            } else if (choosePricefromAudio != null) {
                mPrice.setText(choosePricefromAudio);
                mtvPrice.setText(choosePricefromAudio);
            }
        } else if (payType == 2) {
            mContent.setText("使用权");
            // For right of use (payType 2), the price is read at the given index from getUsePrice,
            // else from getUsePrices, else the chosen price is used. The selected list must have
            // more than position entries.
            if (CarryData.getWorksDto().getUsePrice() != null) {
                mPrice.setText(Data.getWorksDto().getUsePrice().get(position).getPrice());
                mtvPrice.setText(Data.getWorksDto().getUsePrice().get(position).getPrice());
            } else if (CarryData.getWorksDto().getUsePrices() != null) {
                mPrice.setText(Data.getWorksDto().getUsePrices().get(position).getPrice());
                mtvPrice.setText(Data.getWorksDto().getUsePrices().get(position).getPrice());
            } else if (CarryData.getWorksDto().getUsePrice() != null){
                mPrice.setText(Data.getWorksDto().getUsePrice().get(position).getPrice());
                mtvPrice.setText(Data.getWorksDto().getUsePrice().get(position).getPrice());
            }else if (choosePricefromAudio != null) {
                mPrice.setText(choosePricefromAudio);
                mtvPrice.setText(choosePricefromAudio);
            }
        }
    }
    /**
     * Asks the server for fresh pay data for an unpaid order and hands it to the matching SDK.
     * Unlike the status and details calls, its reply does not close the loading dialog.
     */
    private void getPaymentAgain(final String OrderNo) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreOrderPayAgain(UserInfoDao.getUserInfoSid(), OrderNo);
            }

            @Override
            public void postExecute(boolean isReqSuccess, String reqUrl, String rspJson) {
                if (isReqSuccess) {
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreOrderPayAgain(rspJson);
                    if (rspParamsBean.getCode() == 0) {
                        RspStoreOrderPayBean data = (RspStoreOrderPayBean) rspParamsBean.getData();
                        if (data != null) {
                            // Mode 1 picks the SDK from the payChannel extra. WeChat data is
                            // parsed by getData first: payData code -1 gives a failure toast, code
                            // 0 launches WeChat with the raw string, and any other code does
                            // nothing.
                            if (myOrderfrom == 1) {
                                if (payChannel == 1) {
                                    PayDataBean payDataBean = getData(data.getPayData());
                                    if (payDataBean != null && payDataBean.getCode() == -1) {
                                        ToastUtils.showMToast(DealDetailsActivity.this, "支付请求失败");
                                    } else if (payDataBean != null && payDataBean.getCode() == 0) {
                                        getWeixinPay(data.getPayData());
                                    }
                                } else if (payChannel == 2) {
                                    getZhifubaoPay(data.getPayData());
                                }
                            } else if (myOrderfrom == 2) {
                                // Mode 2 picks the SDK from the order's stored pay-type label.
                                // WeChat is launched only when the app is installed and supported;
                                // otherwise getDialog shows a notice and reloads the details.
                                if (CarryData.getWorkStoreBean().getPayType().equals("微信")) {
                                    if (PilotUtils.isWXAppInstalledAndSupported(DealDetailsActivity.this)) {
                                        PilotUtils.isWXAppInstalledAndSupported(DealDetailsActivity.this);
                                        PayDataBean payDataBean = getData(data.getPayData());
                                        if (payDataBean != null && payDataBean.getCode() == -1) {
                                            ToastUtils.showMToast(DealDetailsActivity.this, "支付请求失败");
                                        } else if (payDataBean != null && payDataBean.getCode() == 0) {
                                            getWeixinPay(data.getPayData());
                                        }
                                    } else {
                                        getDialog("您的手机没有安装微信");
                                    }
                                } else if (CarryData.getWorkStoreBean().getPayType().equals("支付宝")) {
                                    getZhifubaoPay(data.getPayData());
                                }
                            }
                        }
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号不存在");
                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "已支付");
                    } else if (rspParamsBean.getCode() == -4) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "您已申请退款");
                    } else if (rspParamsBean.getCode() == -5) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单已退款");
                    } else if (rspParamsBean.getCode() == -6) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单状态无法继续支付");
                    }
                }

            }
        });
    }

    /**
     * Confirms with the server that the order is paid after the SDK reports success. It closes the
     * dialog opened by the pay callback before handling the reply.
     */
    private void getPaymentstatus(final String OrderNo) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreOrderCheckPayStatus(UserInfoDao.getUserInfoSid(), OrderNo);
            }

            @Override
            public void postExecute(boolean isReqSuccess, String reqUrl, String rspJson) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (isReqSuccess) {
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreOrderCheckPayStatus(rspJson);
                    // Code 0 with data means paid: the pay button is hidden and the details are
                    // reloaded, so the new status shows and, in mode 2, is broadcast. Code 1 means
                    // not yet paid.
                    if (rspParamsBean.getCode() == 0) {
                        RspStoreOrderCheckPayStatusBean data = (RspStoreOrderCheckPayStatusBean) rspParamsBean.getData();
                        if (data != null) {
                            ToastUtils.showMToast(DealDetailsActivity.this, "支付成功");
                            mBtnpayagain.setVisibility(View.INVISIBLE);
                            if (myOrderfrom == 1) {
                                checkPayment=true;
                                getOrderdetails(CarryData.getRspStoreOrderPayBean().getOrderNo());
                                mBtnpayagain.setVisibility(View.INVISIBLE);
                            } else if (myOrderfrom == 2) {
                                checkPayment=true;
                                getOrderdetails(CarryData.getWorkStoreBean().getOrderNo());
                                mBtnpayagain.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号不存在");
                    } else if (rspParamsBean.getCode() == 1) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "支付未成功");
                    }
                }

            }
        });
    }

    /**
     * Loads the order fields from the server into the detail views. It is the single place that
     * closes the loading dialog for the reload paths.
     */
    private void getOrderdetails(final String OrderNo) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreOrderGetInfo(UserInfoDao.getUserInfoSid(), OrderNo);
            }

            @Override
            public void postExecute(boolean isReqSuccess, String reqUrl, String rspJson) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (isReqSuccess) {
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreOrderGetInfo(rspJson);
                    if (rspParamsBean.getCode() == 0) {
                        RspStoreOrderGetInfoBean data = (RspStoreOrderGetInfoBean) rspParamsBean.getData();
                        if (data != null) {
                            if (myOrderfrom == 1) {
                                // The first fetch in mode 1 comes from initData without a loading
                                // dialog. Every later fetch in mode 1 is preceded by
                                // showLoadingDialog, which the reply dismisses above.
                                if (isFirst) {
                                    mAuthor.setText(data.getData().getOwnerRealName());
                                    mPay.setText(data.getData().getPayType());
                                    mState.setText(data.getData().getStatusName());
                                    mTime.setText(data.getData().getCreateDate());
                                    mBailor.setText(data.getData().getClient());
                                    mContent.setText(data.getData().getType());
                                    isFirst = false;
                                } else {
                                    mAuthor.setText(data.getData().getOwnerRealName());
                                    mPay.setText(data.getData().getPayType());
                                    mState.setText(data.getData().getStatusName());
                                    mTime.setText(data.getData().getCreateDate());
                                    mBailor.setText(data.getData().getClient());
                                    mContent.setText(data.getData().getType());
                                }
                            } else if (myOrderfrom == 2) {
                                    // Mode 2 takes the amount from the server for both price
                                    // views, because getDealInfo runs only in mode 1.
                                    mtvPrice.setText(data.getData().getAmount());
                                    mAuthor.setText(data.getData().getOwnerRealName());
                                    mPay.setText(data.getData().getPayType());
                                    mState.setText(data.getData().getStatusName());
                                    mTime.setText(data.getData().getCreateDate());
                                    mBailor.setText(data.getData().getClient());
                                    mPrice.setText(data.getData().getAmount());
                                    mContent.setText(data.getData().getType());
                                    // Must follow the mState update, since the broadcast carries
                                    // the text currently in mState.
                                    sendBroadcast();

                            }
                        }
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号不存在");
                    }
                }
            }
        });
    }
    /**
     * Submits a refund request for the order. On success the button is hidden and the details are
     * reloaded, so the new status reaches the view and the purchase-list broadcast.
     */
    private void getapplyRefund(final String OrderNo) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreOrderrefund(UserInfoDao.getUserInfoSid(), OrderNo);
            }

            @Override
            public void postExecute(boolean isReqSuccess, String reqUrl, String rspJson) {
                if (isReqSuccess) {
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreOrderrefund(rspJson);
                    if (rspParamsBean.getCode() == 0) {
                        RspStoreOrderApplyRefundBean data = (RspStoreOrderApplyRefundBean) rspParamsBean.getData();
                        if (data != null) {
                            ToastUtils.showMToast(DealDetailsActivity.this, "退款进行中");
                            mBtnpayagain.setVisibility(View.INVISIBLE);
                            // Opened here for the reload; getOrderdetails closes it.
                            LoadingDialogUtils.showLoadingDialog(DealDetailsActivity.this);
                            getOrderdetails(OrderNo);
                        }
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单号无效");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单不存在");
                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(DealDetailsActivity.this, "订单状态无法完成申请退款");
                    }
                }
            }
        });
    }

    /**
     * Sends the "Change_Purchase_status" action with the list row and the current status. The
     * status goes in as a CharSequence, so a receiver has to read it as one.
     */
    private void sendBroadcast() {
        Intent intent = new Intent(new Intent("Change_Purchase_status"));
        intent.putExtra("Position", myposition);
        intent.putExtra("State", mState.getText());
        sendBroadcast(intent);

    }

    /**
     * Sends the "Change_ShoppingCart_status" action with the cart row so the cart screen can
     * update that row; it is sent from CheckOrderState after the database update.
     */
    private void sendBroadcasttoShoppingCart() {
        Intent intent = new Intent(new Intent("Change_ShoppingCart_status"));
        intent.putExtra("Position", positionfromShoppingcart);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the shared audio state release the progress display tied to this screen's play
        // image.
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    /**
     * This screen makes its requests through LoadingUtils.loading, so the base class request hooks
     * return null and leave replies unhandled.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isReqSuccess, String reqUrl, String rspJson) {
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isReqSuccess, String reqUrl, String rspJson) {
    }

}
