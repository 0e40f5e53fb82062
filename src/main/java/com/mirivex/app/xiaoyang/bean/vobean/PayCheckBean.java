/*
 * Holds only an int errcode, exposed through a single getter.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 微信支付结果查询的返回（errcode为0成功）
 */
public class PayCheckBean implements Serializable {

    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
