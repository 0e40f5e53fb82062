package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 发送重设密码验证码的响应
 */
public class RspUserSendResetPasswordVerifyCodeBean extends BaseResponseBean {
}
