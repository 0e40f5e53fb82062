/*
 * Holds a work's sale records under items rather than data, with no paging flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoldRecordBean;

import java.util.List;

/**
 * 作品的售出记录
 */
public class RspStoreWorksListSoldRecordBean extends BaseResponseBean {
    private List<SoldRecordBean> items;

    /**
     * Null when absent, so check it before iterating over the records.
     */
    public List<SoldRecordBean> getItems() {
        return items;
    }

    public void setItems(List<SoldRecordBean> items) {
        this.items = items;
    }
}
