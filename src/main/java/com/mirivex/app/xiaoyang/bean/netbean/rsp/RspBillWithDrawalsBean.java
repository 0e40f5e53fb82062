/*
 * Holds one page of withdrawal requests, where each row pairs a numeric status with its text, both
 * supplied in the response.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录（分页）：本页记录 return_list 和总页数 pages。
 */
public class RspBillWithDrawalsBean extends BaseResponseBean {
    private List<ReturnListBean> return_list;
    private int pages;

    public List<ReturnListBean> getReturn_list() {
        return return_list;
    }

    public int getPages() {
        return pages;
    }

    /** 一条提现记录：金额（元）、申请时间、状态 status 及其文字 status_txt。 */
    public static class ReturnListBean implements Serializable {
        /**
         * A double, unlike the int amounts of the coin records, so fractional yuan values survive.
         */
        private double amount;
        private String created_at;
        /**
         * status and status_txt arrive together, and nothing in this class keeps them consistent.
         */
        private int status;
        private String status_txt;

        public double getAmount() {
            return amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_txt() {
            return status_txt;
        }
    }
}
