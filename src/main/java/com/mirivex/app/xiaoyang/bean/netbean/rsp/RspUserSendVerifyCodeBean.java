/*
 * Carries the msg text returned after a registration code is sent.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 发送注册验证码的响应
 */
public class RspUserSendVerifyCodeBean extends BaseResponseBean {
    private String msg;

    /**
     * Null when the reply has no msg, so guard it before display.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
