package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置个人简介、删除好友的响应
 */
public class RspUserProfileBean extends BaseResponseBean {
}
