/*
 * Describes one work as a store listing or as an order, with price, payment, party and date
 * fields. Only statusName and originalchoose can be set.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 商城里的作品/订单
 */
public class WorkStoreBean implements Serializable {

    private int worksId;
    private String title;
    private String cover;
    private String tags;
    private int privacy;
    /**
     * price and amount are Strings, so they must be parsed before any arithmetic or comparison.
     */
    private String price;
    private String amount;
    private String type;
    private String payType;
    private String orderNo;
    private String statusName;
    private String ownerRealName;
    private String buyerRealName;
    /**
     * Three separate date strings are kept: date, createAt and createDate. Nothing here converts
     * or links them.
     */
    private String date;
    private String createAt;
    private String createDate;
    /**
     * The only boxed field, so it can be null when absent, and unboxing it to an int then throws
     * NullPointerException.
     */
    private Integer originalchoose;

    public int getWorksId() {
        return worksId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getTags() {
        return tags;
    }

    public int getPrivacy() {
        return privacy;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOwnerRealName() {
        return ownerRealName;
    }

    public String getBuyerRealName() {
        return buyerRealName;
    }

    public String getDate() {
        return date;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getOriginalchoose() {
        return originalchoose;
    }

    public void setOriginalchoose(Integer originalchoose) {
        this.originalchoose = originalchoose;
    }
}
