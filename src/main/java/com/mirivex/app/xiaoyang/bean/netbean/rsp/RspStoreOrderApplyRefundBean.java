package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 商城申请退款
 */
public class RspStoreOrderApplyRefundBean extends BaseResponseBean {
}
