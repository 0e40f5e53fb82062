/*
 * Holds a code string and a serializable TipItem with three int counts: balance, tipAmount and
 * tipUniqueCount. Values pass through the accessors unchanged, with no check on sign or range, and
 * data stays null until setData runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspWorksTipSubmitBean extends BaseResponseBean {

    private String code;
    private TipItem data;

    public TipItem getData() {
        return data;
    }

    public void setData(TipItem data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A count whose setter was never called reads as 0, so 0 alone does not show whether the value
     * was ever filled in.
     */
    public static class TipItem implements Serializable{
        private int balance;
        private int tipAmount;
        private int tipUniqueCount;

        public int getBalance() {
            return balance;
        }
        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getTipAmount() {
            return tipAmount;
        }

        public void setTipAmount(int tipAmount) {
            this.tipAmount = tipAmount;
        }

        public int getTipUniqueCount() {
            return tipUniqueCount;
        }

        public void setTipUniqueCount(int tipUniqueCount) {
            this.tipUniqueCount = tipUniqueCount;
        }
    }
}
