package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置好友新作品推送的响应
 */
public class RspUserSettingSetFriendNewWorksPushBean extends BaseResponseBean {
}
