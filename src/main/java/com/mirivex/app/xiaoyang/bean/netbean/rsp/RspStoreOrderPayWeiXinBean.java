/*
 * Returns an order number and a PayDataBean for a payment step, stored through setters and read
 * through getters.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.PayDataBean;

/**
 *商城支付接口
 */
public class RspStoreOrderPayWeiXinBean extends BaseResponseBean {
    /**
     * A constant holding the class's simple name as a plain string.
     */
    public static final String name = "RspStoreOrderPayWeiXinBean";
    private  String orderNo;//"订单编号
    private PayDataBean payData;//支付时返回的数据

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PayDataBean getPayData() {
        return payData;
    }

    public void setPayData(PayDataBean payData) {
        this.payData = payData;
    }

    @Override
    public String toString() {
        // Prints only payData, so orderNo does not appear in log output.
        return "payData"+payData;
    }
}
