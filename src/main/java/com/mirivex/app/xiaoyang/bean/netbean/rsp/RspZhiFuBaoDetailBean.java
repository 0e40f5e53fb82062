/*
 * Holds the order reply as a nested, Serializable PaydataBean with a single string field.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 支付宝下单的响应（整个响应体解析）
 */
public class RspZhiFuBaoDetailBean extends BaseResponseBean {
    /**
     * Null when unset, so the result of getPaydata() must be checked before calling getReq_str()
     * on it.
     */
    private PaydataBean paydata;

    public PaydataBean getPaydata() {
        return paydata;
    }

    public void setPaydata(PaydataBean paydata) {
        this.paydata = paydata;
    }

    /**
     * 支付宝的支付参数
     */
    public static class PaydataBean implements Serializable {
        private String req_str; //调起支付宝的订单字符串

        public String getReq_str() {
            return req_str;
        }

        public void setReq_str(String req_str) {
            this.req_str = req_str;
        }
    }
}
