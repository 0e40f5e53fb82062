/*
 * Holds one page of gold-coin spending history as getter-only fields, with each ReturnListBean row
 * carrying its type, signed amount, display caption, comment and timestamp. No setters exist, so
 * values enter only through deserialization.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 金币消费记录（分页）：本页记录 return_list 和总页数 pages。
 */
public class RspBillConsumeBean extends BaseResponseBean {
    private List<ReturnListBean> return_list;
    /**
     * Stays 0 when the key is absent, because an unassigned int field defaults to 0.
     */
    private int pages;

    public List<ReturnListBean> getReturn_list() {
        return return_list;
    }

    public int getPages() {
        return pages;
    }

    /**
     * 一条消费记录。consume_type 0~3 是送礼，comment 中是礼物说明的 JSON（见 RspCommentsBean），
     * amount 为负数；其他类型 comment 是说明文字。
     */
    public static class ReturnListBean implements Serializable {
        private int consume_type;
        private int amount;
        private String caption_amount_display;
        private String comment;
        private String created_at;

        public int getConsume_type() {
            return consume_type;
        }

        public int getAmount() {
            return amount;
        }

        public String getCaption_amount_display() {
            return caption_amount_display;
        }

        public String getComment() {
            return comment;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
