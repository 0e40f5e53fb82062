package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 校验验证码的响应
 */
public class RspUserValidCaptchaBean extends BaseResponseBean {
}
