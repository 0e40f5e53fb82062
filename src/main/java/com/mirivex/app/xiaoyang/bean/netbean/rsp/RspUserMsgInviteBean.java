package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 邀请好友的响应
 */
public class RspUserMsgInviteBean extends BaseResponseBean {
}
