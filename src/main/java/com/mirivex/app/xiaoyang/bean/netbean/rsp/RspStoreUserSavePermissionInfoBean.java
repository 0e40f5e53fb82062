package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 保存授权信息的响应
 */
public class RspStoreUserSavePermissionInfoBean extends BaseResponseBean {
}
