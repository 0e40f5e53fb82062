package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 提交意见反馈的响应
 */
public class RspUserAddFeedBackBean extends BaseResponseBean {
}
