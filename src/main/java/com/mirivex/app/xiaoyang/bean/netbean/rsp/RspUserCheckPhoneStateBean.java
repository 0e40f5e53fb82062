package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 检查手机号注册状态的响应（整个响应体解析）
 */
public class RspUserCheckPhoneStateBean extends BaseResponseBean {
}
