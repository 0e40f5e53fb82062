/*
 * Carries the msg text returned after a work's delivery is cancelled.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 取消投放作品的响应
 */
public class RspStoreWorksCancelDeliverBean extends BaseResponseBean {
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
