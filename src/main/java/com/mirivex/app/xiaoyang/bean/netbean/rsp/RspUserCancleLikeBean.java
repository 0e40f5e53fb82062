package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 取消关注的响应
 */
public class RspUserCancleLikeBean extends BaseResponseBean {
}
