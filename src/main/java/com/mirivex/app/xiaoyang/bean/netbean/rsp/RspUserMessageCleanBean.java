package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 清除消息的响应
 */
public class RspUserMessageCleanBean extends BaseResponseBean {
}
