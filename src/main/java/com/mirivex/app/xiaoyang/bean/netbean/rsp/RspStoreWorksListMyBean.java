/*
 * Holds one page of the user's works on sale, plus a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

import java.util.List;

/**
 * 我在售的作品列表
 */
public class RspStoreWorksListMyBean extends BaseResponseBean {
    private List<WorkStoreBean> data;
    /**
     * Reads false when absent, which stops paging.
     */
    private boolean more;

    /**
     * Null when absent, so check it before iterating or appending.
     */
    public List<WorkStoreBean> getData() {
        return data;
    }

    public void setData(List<WorkStoreBean> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
