package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置昵称的响应
 */
public class RspUserSetNickNameBean extends BaseResponseBean {
}
