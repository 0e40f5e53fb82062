/*
 * Holds the list of tip price tiers, each a unit label paired with an int price.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏价格列表（整个响应体解析）
 */
public class RspWorksTipPriceBean extends BaseResponseBean {
    private List<TipPriceBean> data;

    public List<TipPriceBean> getData() {
        return data;
    }

    public void setData(List<TipPriceBean> data) {
        this.data = data;
    }

    /**
     * 一档打赏价格
     */
    public static class TipPriceBean implements Serializable {
        private String unit;
        private int price;

        /**
         * Because this two-argument constructor is declared, Java supplies no no-argument one.
         * Every TipPriceBean built in code must therefore be given its unit and price up front,
         * though the setters can still change both later.
         */
        public TipPriceBean(String unit, int price) {
            this.unit = unit;
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
