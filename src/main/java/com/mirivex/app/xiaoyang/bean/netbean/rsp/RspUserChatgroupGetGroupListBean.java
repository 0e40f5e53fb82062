/*
 * Wraps a chat-group list reply. data holds the ChatGroupBean list and is null until setData runs,
 * and the setter keeps the caller's list rather than a copy.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean;

import java.util.List;

public class RspUserChatgroupGetGroupListBean extends BaseResponseBean{

    private List<ChatGroupBean> data;

    public List<ChatGroupBean> getData() {
        return data;
    }

    public void setData(List<ChatGroupBean> data) {
        this.data = data;
    }
}
