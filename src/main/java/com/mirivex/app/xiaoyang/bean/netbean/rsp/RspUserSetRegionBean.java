package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置地区的响应
 */
public class RspUserSetRegionBean extends BaseResponseBean {
}
