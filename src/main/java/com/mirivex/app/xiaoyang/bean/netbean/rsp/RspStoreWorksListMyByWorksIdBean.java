/*
 * Wraps a single WorkStoreBean in data; getData returns null until setData runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

/**
 *根据作品查看作品详情
 */
public class RspStoreWorksListMyByWorksIdBean extends BaseResponseBean {

    private WorkStoreBean data;

    public WorkStoreBean getData() {
        return data;
    }

    public void setData(WorkStoreBean data) {
        this.data = data;
    }
}
