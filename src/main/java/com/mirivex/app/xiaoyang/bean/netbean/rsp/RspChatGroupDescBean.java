/*
 * Holds one ChatGroupDto plus an int code declared in this class. The code defaults to 0 and the
 * data to null until their setters run.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;

public class RspChatGroupDescBean extends BaseResponseBean {
    /**
     * getCode and setCode here read and write this field; callers that need the code go through
     * these accessors.
     */
    private int code;
    private ChatGroupDto data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public ChatGroupDto getData() {
        return data;
    }

    public void setData(ChatGroupDto data) {
        this.data = data;
    }
}
