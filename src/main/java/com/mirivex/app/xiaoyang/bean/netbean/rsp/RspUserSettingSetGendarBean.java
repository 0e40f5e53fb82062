package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置性别的响应
 */
public class RspUserSettingSetGendarBean extends BaseResponseBean {
}
