/*
 * Holds a single msg string from the leave-room call.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 退出聊天室接口返回的 data：msg 为 "ok" 时成功。
 */
public class RspChatRoomLeaveBean extends BaseResponseBean {
    /**
     * A plain String, so a check against "ok" needs equals, not ==.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
