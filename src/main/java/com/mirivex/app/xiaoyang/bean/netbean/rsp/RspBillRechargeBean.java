/*
 * Carries one page of gold-coin recharge records, each row giving channel, paid amount, coins
 * bought, bonus coins and date, all read-only after deserialization.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 金币充值记录（分页）：本页记录 records 和总页数 pages。
 */
public class RspBillRechargeBean extends BaseResponseBean {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    /** 一条充值记录：channel_id 为 4 时是系统赠送的 present 金币，否则是支付 amount_yuan 元得到 gold 金币。 */
    public static class RecordsBean implements Serializable {
        private int channel_id;
        /**
         * A String rather than a number, so no decimal conversion happens in this class.
         */
        private String amount_yuan;
        private int gold;
        /**
         * Bonus coins; as an int field, a missing key leaves 0.
         */
        private int present;
        private String date;

        public int getChannel_id() {
            return channel_id;
        }

        public String getAmount_yuan() {
            return amount_yuan;
        }

        public int getGold() {
            return gold;
        }

        public int getPresent() {
            return present;
        }

        public String getDate() {
            return date;
        }
    }
}
