/*
 * Holds one page of gold-ticket income history. Its shape mirrors the consume record, except that
 * the row timestamp is granted_at rather than created_at, so the two row types are not
 * interchangeable. The classes expose only getters, so every value comes from deserialization.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 金票收入记录（分页）：本页记录 return_list 和总页数 pages。
 */
public class RspBillIncomeBean extends BaseResponseBean {
    private List<ReturnListBean> return_list;
    private int pages;

    public List<ReturnListBean> getReturn_list() {
        return return_list;
    }

    public int getPages() {
        return pages;
    }

    /**
     * 一条收入记录。consume_type 1~3 是收到礼物，comment 中是礼物说明的 JSON（见 RspCommentsTwoBean）；
     * 其他类型 comment 是说明文字，caption_amount_display 是带符号的金额（如 "+10"）。
     */
    public static class ReturnListBean implements Serializable {
        private int consume_type;
        private int amount;
        private String caption_amount_display;
        private String comment;
        /**
         * Named granted_at, not created_at, so a field renamed to match the consume record would
         * no longer match its key and would stay null.
         */
        private String granted_at;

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

        public String getGranted_at() {
            return granted_at;
        }
    }
}
