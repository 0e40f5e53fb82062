package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 阅读商城介绍后的响应
 */
public class RspStoreReadIntroBean extends BaseResponseBean {
}
