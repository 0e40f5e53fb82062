package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置用户类型的响应
 */
public class RspUserSetTypeBean extends BaseResponseBean {
}
