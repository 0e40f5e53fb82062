/*
 * Carries only the server's msg text from setting a custom tag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 设置商城自定义身份标签的响应
 */
public class RspStoreCustomTagBean extends BaseResponseBean {
    private String msg;

    /**
     * Null when the reply has no msg, so guard it before showing.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
