/*
 * Extends BackAuthCodeBean rather than BaseResponseBean, so success is read from errcode. paydata
 * carries the payment parameters for a successful order.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单微信支付接口的返回：errcode（0 为成功）和 errmsg 同 BackAuthCodeBean，paydata 是发起微信支付所需的参数。
 */
public class RspOrderResuitDetailBean extends BackAuthCodeBean {
    private PaydataBean paydata;

    public PaydataBean getPaydata() {
        return paydata;
    }

    /** 微信支付参数：app_id、partner_id、prepay_id、nonce_str、timestamp、package 和 sign。 */
    public static class PaydataBean implements Serializable {
        private String app_id;
        private String partner_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * Kept as a String; no numeric parsing happens in this class.
         */
        private String timestamp;
        /**
         * The JSON key is package, which is a Java keyword. Gson's SerializedName therefore maps
         * it onto packageX, and removing the annotation would leave packageX null.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getApp_id() {
            return app_id;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
