package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 创建直播间接口返回的 data；没有调用方读取其中的字段。
 */
public class RspStartLiveBean extends BaseResponseBean {
}
