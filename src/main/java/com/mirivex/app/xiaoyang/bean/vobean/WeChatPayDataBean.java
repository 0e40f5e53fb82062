/*
 * Order reply holding a status code, an info text and the nested payment values.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 微信支付下单的返回
 */
public class WeChatPayDataBean implements Serializable {

    /**
     * code and info have setters only; pay is the only field that can be read back.
     */
    private int code;
    private String info;
    private WeChatPayBean pay;

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public WeChatPayBean getPay() {
        return pay;
    }

    public void setPay(WeChatPayBean pay) {
        this.pay = pay;
    }
}
