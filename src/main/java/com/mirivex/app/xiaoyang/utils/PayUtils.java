/*
 * Starts a payment through WeChat or Alipay and reports the outcome to an OnPayResult callback.
 * loading checks its arguments and branches on the channel's numeric value. The WeChat path parses
 * order JSON with getPayData, sends a PayReq and keeps the callback in a static field until other
 * code passes the result Bundle to setOnPayResult. The Alipay path runs the blocking SDK call on
 * an AsyncTask and answers its own callback. A second WeChat payment replaces the first one's
 * stored callback.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.mirivex.app.xiaoyang.bean.vobean.AliPayResultBean;
import com.mirivex.app.xiaoyang.bean.vobean.WeChatPayBean;
import com.mirivex.app.xiaoyang.bean.vobean.WeChatPayDataBean;
import com.mirivex.app.xiaoyang.enums.PayChannel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class PayUtils {
    /**
     * Last WeChat code read from a Bundle; -9999 means nothing has been received, and the field is
     * set back to it after each delivery.
     */
    private static int weChatResultCode = -9999;
    private static OnPayResult mOnPayResult;

    /**
     * A null activity or callback, or an empty payInfo, throws a RuntimeException before any work
     * is done; a channel value other than 1 or 2 matches no case and does nothing.
     */
    public static void loading(final PayChannel channel, final Activity activity, final String payInfo, final OnPayResult onPayResult){
        //进行一些基本的限制
        if (activity == null){
            throw new RuntimeException("上下文对象不能为null");
        }
        if (!(activity instanceof Activity)){
            throw new RuntimeException("上下文对象格式不正确");
        }
        if (onPayResult == null){
            throw new RuntimeException("支付回调不能为null");
        }
        if (TextUtils.isEmpty(payInfo)){
            throw new RuntimeException("支付订单参数为null");
        }

        switch (channel.getValue()){
            case 1:
                // Null means "code" was missing or parsing failed; the user sees a toast and the
                // callback is never called.
                WeChatPayDataBean payData = getPayData(activity,payInfo);
                if (payData == null){
                    Toast.makeText(activity, "微信订单出错",Toast.LENGTH_SHORT).show();
                    return;
                }

                final WeChatPayBean pay = payData.getPay();
                if (pay == null){
                    Toast.makeText(activity, "微信订单出错",Toast.LENGTH_SHORT).show();
                    return;
                }

                LogUtils.error("PayUtils", "PayUtilsWeCHat");

                SharedPrefsUtil.putValue(activity, "WXPAYMONYSHOP", true);

                PayReq req = new PayReq();
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                req.appId = pay.getAppid();
                req.packageValue = pay.getPackageValue();
                req.partnerId = pay.getPartnerid();
                req.prepayId = pay.getPrepayid();
                req.nonceStr = pay.getNoncestr();
                req.timeStamp = pay.getTimestamp();
                req.sign = pay.getSign();
                msgApi.registerApp("");
                msgApi.sendReq(req);
                // Set after sendReq but read by setOnPayResult, so it must be in place before
                // WeChat's result is delivered.
                mOnPayResult = onPayResult;
                msgApi.unregisterApp();
                break;
            case 2:
                new AsyncTask<Void,Void,String>(){

                    @Override
                    protected String doInBackground(Void... params) {
                        PayTask alipay = new PayTask(activity);// 构造PayTask 对象
                        String aliPayResult = alipay.pay(payInfo, true);// 调用支付接口，获取支付结果
                        return aliPayResult;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        AliPayResultBean aliPayResultBean = new AliPayResultBean(s);
                        String resultStatus = aliPayResultBean.getResultStatus();
                        onPayResult.payResult(PayChannel.ALIPAY,Integer.parseInt(resultStatus));
                    }
                }.execute();
                break;
        }

    }

    /**
     * Forwards only codes 0, -1 and -2; a missing key reads as -9999 and delivers nothing.
     * Example: code -2 calls payResult(WECHAT_PAY, -2), then the stored code goes back to -9999.
     */
    public static void setOnPayResult(Bundle bundle){
        if (bundle != null){
            weChatResultCode = bundle.getInt("wechatResultCode",-9999);
            if (weChatResultCode == 0 || weChatResultCode == -1
                    || weChatResultCode == -2){
                mOnPayResult.payResult(PayChannel.WECHAT_PAY,weChatResultCode);
                weChatResultCode = -9999;
            }
        }
    }

    /**
     * Returns null when "code" is absent or null, or when any step throws, such as a non-integer
     * "code". "info" and each "pay" field are copied only when present. "pay" is reparsed from
     * getString, so both a nested object and a string holding one are accepted.
     */
    private static WeChatPayDataBean getPayData(Activity activity,String orderStr) {
        WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
        try {
            JSONObject jsonObject = new JSONObject(orderStr);
            if (jsonObject.isNull("code")) {
                return null;
            }
            weChatPayDataBean.setCode(jsonObject.getInt("code"));
            if (!jsonObject.isNull("info")) {
                weChatPayDataBean.setInfo(jsonObject.getString("info"));
            }
            if (!jsonObject.isNull("pay")) {
                WeChatPayBean weChatPayBean = new WeChatPayBean();
                JSONObject weChat = new JSONObject(jsonObject.getString("pay"));

                if (!weChat.isNull("appid")) {
                    weChatPayBean.setAppid(weChat.getString("appid"));
                }
                if (!weChat.isNull("noncestr")) {
                    weChatPayBean.setNoncestr(weChat.getString("noncestr"));
                }
                if (!weChat.isNull("package")) {
                    weChatPayBean.setPackageValue(weChat.getString("package"));
                }
                if (!weChat.isNull("partnerid")) {
                    weChatPayBean.setPartnerid(weChat.getString("partnerid"));
                }
                if (!weChat.isNull("prepayid")) {
                    weChatPayBean.setPrepayid(weChat.getString("prepayid"));
                }
                if (!weChat.isNull("sign")) {
                    weChatPayBean.setSign(weChat.getString("sign"));
                }
                if (!weChat.isNull("timestamp")) {
                    weChatPayBean.setTimestamp(weChat.getString("timestamp"));
                }
                weChatPayDataBean.setPay(weChatPayBean);
            }

            return weChatPayDataBean;
        } catch (Exception e) {
            return null;
        }
    }

    public interface OnPayResult {
        void payResult(PayChannel channel,int resultCode);
    }
}
