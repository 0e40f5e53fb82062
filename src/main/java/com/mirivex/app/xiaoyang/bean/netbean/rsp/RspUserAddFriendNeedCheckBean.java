package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置加好友是否需要验证的响应
 */
public class RspUserAddFriendNeedCheckBean extends BaseResponseBean {
}
