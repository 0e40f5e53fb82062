/*
 * Wraps the new recharge order number inside a return_data holder.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 创建金币充值订单接口的返回：return_data.order_no 是新订单号。
 */
public class RspProductBanlanceCreatBean extends BaseResponseBean {
    /**
     * Null if the response lacks return_data, in which case getReturn_data().getOrder_no() throws
     * a NullPointerException.
     */
    private ReturnDataBean return_data;

    public ReturnDataBean getReturn_data() {
        return return_data;
    }

    public static class ReturnDataBean implements Serializable {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
