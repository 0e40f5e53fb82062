/*
 * Holds one trade record. The channel type, status, order number, date and gold caption are
 * strings, while gold, present and amount_yuan are ints. Every field has a plain getter and setter
 * whose names keep the field's underscores.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**        * 类功能描述：交易记录实体
        */
public class TradeRecordBean implements Serializable
{
    private String channel_type;

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    //状态
    private String stauts;

    /**
     * The status is free text; no list of allowed values is checked here.
     */
    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    //子单号
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    //时间
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    //gold
    private int gold;

    /**
     * gold, present and amount_yuan are primitive ints, so each defaults to 0 and cannot hold a
     * fraction. A value such as 9.9 would have to be rounded to 9 or 10 before it could be stored.
     */
    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    //描述
    private String caption_gold;

    public String getCaption_gold() {
        return caption_gold;
    }

    public void setCaption_gold(String caption_gold) {
        this.caption_gold = caption_gold;
    }

    //Present
    private int present;

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    //amount_yuan
    private int amount_yuan;

    public int getAmount_yuan() {
        return amount_yuan;
    }

    public void setAmount_yuan(int amount_yuan) {
        this.amount_yuan = amount_yuan;
    }
}
