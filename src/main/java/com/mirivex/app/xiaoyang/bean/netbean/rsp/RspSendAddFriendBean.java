package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 发送好友请求接口的整个返回；调用方只看 code，不读其中的字段。
 */
public class RspSendAddFriendBean extends BaseResponseBean {
}
