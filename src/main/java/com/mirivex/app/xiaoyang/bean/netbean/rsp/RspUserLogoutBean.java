package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 退出登录、设置身份类型的响应
 */
public class RspUserLogoutBean extends BaseResponseBean {
}
