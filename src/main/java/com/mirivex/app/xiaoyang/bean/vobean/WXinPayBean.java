/*
 * Holds the seven payment request values as Strings. It exposes setters only, so code here can
 * fill it but not read it back.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 微信支付参数（下单返回）
 */
public class WXinPayBean implements Serializable {

    private String appid;
    private String noncestr;
    /**
     * Named wxpackage because package is a reserved word in Java and cannot be used as a field
     * name.
     */
    private String wxpackage;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setWxpackage(String wxpackage) {
        this.wxpackage = wxpackage;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
