/*
 * Carries only the msg text returned after the agent terms are read.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 阅读代理条款后的响应
 */
public class RspStoreReadAgentBean extends BaseResponseBean {
    private String msg;

    /**
     * Null if the reply lacks msg.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
