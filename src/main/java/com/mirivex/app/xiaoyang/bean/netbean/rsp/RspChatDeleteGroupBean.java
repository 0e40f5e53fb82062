package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 解散群接口返回的 data；调用方只看 code，不读其中的字段。
 */
public class RspChatDeleteGroupBean extends BaseResponseBean {
}
