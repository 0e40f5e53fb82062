/*
 * Wraps one ChatGroupDto as the data payload of a response; data is null until setData is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;

public class RspChatAddGroupBean extends BaseResponseBean {
    private ChatGroupDto data;

    public ChatGroupDto getData() {
        return data;
    }

    public void setData(ChatGroupDto data) {
        this.data = data;
    }
}
