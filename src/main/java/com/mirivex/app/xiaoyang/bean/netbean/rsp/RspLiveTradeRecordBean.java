package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 直播交易记录接口的整个返回；没有调用方读取其中的字段。
 */
public class RspLiveTradeRecordBean extends BaseResponseBean {
}
