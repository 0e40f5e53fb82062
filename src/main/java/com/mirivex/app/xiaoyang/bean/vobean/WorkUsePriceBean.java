/*
 * Holds one price as a String, readable but not settable.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 作品使用权价格（按年）
 */
public class WorkUsePriceBean implements Serializable {

    private String price;

    public String getPrice() {
        return price;
    }
}
