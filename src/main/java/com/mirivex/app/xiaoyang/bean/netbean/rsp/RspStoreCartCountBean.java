/*
 * Holds the current cart item count as a nullable Integer.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 购物车中作品的数量
 */
public class RspStoreCartCountBean extends BaseResponseBean {
    private Integer count;

    /**
     * Returns null when absent, and unboxing that null into an int throws a NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
