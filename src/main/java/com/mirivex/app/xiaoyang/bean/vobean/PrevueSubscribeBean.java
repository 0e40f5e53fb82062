/*
 * Holds only an int errcode, read through a single getter, with no setter.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 预约/取消预约直播预告的返回（errcode为0成功）
 */
public class PrevueSubscribeBean implements Serializable {

    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
