package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 重设密码的响应
 */
public class RspUserResetPasswordBean extends BaseResponseBean {
}
