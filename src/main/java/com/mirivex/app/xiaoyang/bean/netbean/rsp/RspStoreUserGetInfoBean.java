/*
 * Holds one int, the real-name certification status, from the store user info reply.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 商城用户信息
 */
public class RspStoreUserGetInfoBean extends BaseResponseBean {
    /**
     * Defaults to 0 when absent, so a missing value can't be told apart from a status of 0.
     */
    private int realnameCertStatus; //实名认证状态

    public int getRealnameCertStatus() {
        return realnameCertStatus;
    }

    public void setRealnameCertStatus(int realnameCertStatus) {
        this.realnameCertStatus = realnameCertStatus;
    }
}
