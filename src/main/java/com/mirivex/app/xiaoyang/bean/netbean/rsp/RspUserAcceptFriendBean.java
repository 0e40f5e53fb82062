package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 接受好友请求的响应
 */
public class RspUserAcceptFriendBean extends BaseResponseBean {
}
