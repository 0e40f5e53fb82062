/*
 * Holds the cart item count returned after a work is added.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 作品加入购物车后的响应，count为购物车中作品数
 */
public class RspStoreCartAddBean extends BaseResponseBean {
    /**
     * A primitive int, so a missing value reads as 0, the same as an empty cart.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
