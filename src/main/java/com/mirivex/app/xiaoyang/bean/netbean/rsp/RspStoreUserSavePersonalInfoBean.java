package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 保存个人信息的响应
 */
public class RspStoreUserSavePersonalInfoBean extends BaseResponseBean {
}
