package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 校验原密码的响应
 */
public class RspUserValidPasswordBean extends BaseResponseBean {
}
