/*
 * Maps one page of the newest live streams. Rows extend RspVideosListBean.ReturnListBean, and
 * RspHotLiveListBean reuses the whole shape.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

/**
 * 最新直播列表（分页）：本页直播 return_list 和总页数 total_page。
 */
public class RspLiveListBean extends BaseResponseBean {
    /**
     * Named total_page, unlike the pages field in the bill beans.
     */
    private int total_page;
    private List<ReturnListBean> return_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ReturnListBean> getReturn_list() {
        return return_list;
    }

    /** 列表中的一场直播，字段同 RspVideosListBean.ReturnListBean，另有主播的认证类型（2 为已认证）。 */
    public static class ReturnListBean extends RspVideosListBean.ReturnListBean {
        /**
         * Left 0 if absent.
         */
        private int authentication;

        public int getAuthentication() {
            return authentication;
        }
    }
}
