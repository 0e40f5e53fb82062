package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 批量判断是否喜欢的响应
 */
public class RspWorksLikeBatchBean extends BaseResponseBean {
}
