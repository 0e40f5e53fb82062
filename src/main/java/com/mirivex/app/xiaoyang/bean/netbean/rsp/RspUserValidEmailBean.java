package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 校验邮箱的响应
 */
public class RspUserValidEmailBean extends BaseResponseBean {
}
