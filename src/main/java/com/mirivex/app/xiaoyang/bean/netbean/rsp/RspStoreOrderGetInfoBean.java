/*
 * Holds the order details in a DataBean of display strings, reached through getData.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 订单详情
 */
public class RspStoreOrderGetInfoBean extends BaseResponseBean {
    /**
     * Null when the reply has no order data, so check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 订单信息，均为可直接显示的文本
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String, so nothing here is parsed or formatted, and any value missing
         * from the reply stays null.
         */
        private String ownerRealName;
        private String payType;
        private String statusName;
        private String createDate;
        private String client;
        private String type;
        /**
         * Text, not a number: sums and comparisons need parsing first, or "9.00" would sort after
         * "12.50" by character.
         */
        private String amount;

        public String getOwnerRealName() {
            return ownerRealName;
        }

        public void setOwnerRealName(String ownerRealName) {
            this.ownerRealName = ownerRealName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        /**
         * Kept as text, so ordering by this field compares characters rather than times.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the raw amount text exactly as it was stored.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
