package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 直播分享计数接口的返回；调用方不读其中的字段。
 */
public class RspLiveShareCountBean extends BaseResponseBean {
}
