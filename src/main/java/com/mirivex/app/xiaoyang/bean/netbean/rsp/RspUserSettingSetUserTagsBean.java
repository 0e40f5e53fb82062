package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置用户标签的响应
 */
public class RspUserSettingSetUserTagsBean extends BaseResponseBean {
}
