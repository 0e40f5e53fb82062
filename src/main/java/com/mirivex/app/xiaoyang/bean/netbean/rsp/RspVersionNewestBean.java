package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 检查最新版本的响应
 */
public class RspVersionNewestBean extends BaseResponseBean {
}
