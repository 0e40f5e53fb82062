package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 获取用户所有已标记音乐标签 的响应结构
 */
public class RspUserSettingGetTagsBean extends BaseResponseBean {

}
