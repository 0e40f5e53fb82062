package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 查询订单支付状态的响应（code为0表示已支付）
 */
public class RspStoreOrderCheckPayStatusBean extends BaseResponseBean {
}
