/*
 * Holds the user's sales records as a WorkStoreBean list, with no flag for more pages.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

import java.util.List;

/**
 * 我的销售记录
 */
public class RspStoreOrderListMySellBean extends BaseResponseBean {
    private List<WorkStoreBean> data;

    /**
     * Null when absent, while an empty list means there are no sales.
     */
    public List<WorkStoreBean> getData() {
        return data;
    }

    public void setData(List<WorkStoreBean> data) {
        this.data = data;
    }
}
