/*
 * Carries the msg text returned after real-name details are saved.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 保存实名认证信息的响应
 */
public class RspStoreUserSaveRealnameInfoBean extends BaseResponseBean {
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
