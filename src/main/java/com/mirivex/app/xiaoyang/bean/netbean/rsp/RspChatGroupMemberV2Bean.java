package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 群成员（V2）接口的整个返回；没有调用方读取其中的字段。
 */
public class RspChatGroupMemberV2Bean extends BaseResponseBean {
}
