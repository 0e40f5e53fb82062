package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置头像的响应
 */
public class RspUserSettingAvatarBean extends BaseResponseBean {
}
