package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置生日的响应
 */
public class RspUserSetBirthdayBean extends BaseResponseBean {
}
