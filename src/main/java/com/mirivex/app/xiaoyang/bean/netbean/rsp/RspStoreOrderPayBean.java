/*
 * Holds the two strings returned when an order is placed: the order number and the payment
 * payload.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 下单支付的响应：订单编号与支付渠道返回的支付数据（JSON文本）
 */
public class RspStoreOrderPayBean extends BaseResponseBean {
    private String orderNo;
    private String payData;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returned as raw text, so the caller must parse it before use; null means there is nothing to
     * parse.
     */
    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }
}
