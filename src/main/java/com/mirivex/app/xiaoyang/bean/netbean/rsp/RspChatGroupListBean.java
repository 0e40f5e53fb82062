/*
 * Carries a list of ChatGroupDto as the payload. The list is null until setData is called, and
 * toString then prints "RspChatGroupListBean { data : null}".
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;

import java.util.List;

public class RspChatGroupListBean extends BaseResponseBean {
    private List<ChatGroupDto> data;

    public List<ChatGroupDto> getData() {
        return data;
    }

    public void setData(List<ChatGroupDto> data) {
        this.data = data;
    }

    @Override public String toString() {
        // A non-null list is rendered through List.toString, which prints each element inside
        // square brackets.
        return "RspChatGroupListBean { data : " + data + "}";
    }
}
