/*
 * Returns a work's base price and a list of WorkUsePriceBean entries for usage prices.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkUsePriceBean;

import java.util.List;

/**
 * 根据作品ID查询作品价格，使用价格，以及使用权范围列表
 */
public class RspStoreWorksGetPriceBean extends BaseResponseBean {

    /**
     * Held as a String, not a number, so any arithmetic needs parsing first.
     */
    private String price;
    private List<WorkUsePriceBean> usePrice;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<WorkUsePriceBean> getUsePrice() {
        return usePrice;
    }

    public void setUsePrice(List<WorkUsePriceBean> usePrice) {
        this.usePrice = usePrice;
    }
}
