/*
 * Carries the sid, the key read from a scanned QR code and a yes/no authorisation choice. All
 * three travel through plain accessors.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserQRLoginBean extends BaseRequestBean {

    /**
     * sid : 传sid字段，用户敲定授权操作
     * findout : findout字段，传二维码扫描出来的题主key值
     * auth : 是否将授权给TV端
     */
    private String sid;
    private String findout;
    /**
     * A primitive boolean, so it is false unless setAuth(true) is called. The getter uses the
     * is-prefix, isAuth.
     */
    private boolean auth;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getFindout() {
        return findout;
    }

    public void setFindout(String findout) {
        this.findout = findout;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
