package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 保存乐队成员的响应
 */
public class RspUserBandMemberSaveBean extends BaseResponseBean {
}
