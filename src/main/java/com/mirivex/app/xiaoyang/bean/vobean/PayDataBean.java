/*
 * Holds an order reply's code, info text and WXinPayBean payment data. code has both a getter and
 * a setter, while info and pay have only setters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 下单后的微信支付数据
 */
public class PayDataBean implements Serializable {

    private int code;
    private String info;
    private WXinPayBean pay;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPay(WXinPayBean pay) {
        this.pay = pay;
    }
}
