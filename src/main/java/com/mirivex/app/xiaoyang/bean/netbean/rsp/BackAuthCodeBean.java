/*
 * Response bean exposing an int errcode and a String errmsg through getters only; with no setters,
 * a fresh instance reads 0 and null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 支付/认证类接口返回的结果码 errcode 及说明 errmsg。
 */
public class BackAuthCodeBean extends BaseResponseBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
