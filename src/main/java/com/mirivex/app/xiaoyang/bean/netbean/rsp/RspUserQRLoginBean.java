package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 扫码登录网页的响应
 */
public class RspUserQRLoginBean extends BaseResponseBean {
}
