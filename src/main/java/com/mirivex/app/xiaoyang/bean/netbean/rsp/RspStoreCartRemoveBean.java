/*
 * Holds the number of works left in the cart after a removal.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 从购物车移除作品后的响应，count为购物车剩余作品数
 */
public class RspStoreCartRemoveBean extends BaseResponseBean {
    /**
     * A primitive int, so an absent value and an emptied cart both read as 0.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
