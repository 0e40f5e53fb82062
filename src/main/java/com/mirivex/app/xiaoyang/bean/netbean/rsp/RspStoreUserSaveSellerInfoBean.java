package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 保存卖家信息的响应
 */
public class RspStoreUserSaveSellerInfoBean extends BaseResponseBean {
}
