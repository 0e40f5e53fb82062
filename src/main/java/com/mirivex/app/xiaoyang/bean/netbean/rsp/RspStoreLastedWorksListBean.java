/*
 * Holds the latest store works as a WorksDto list, with no flag for more pages.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;

/**
 * 商城最新作品列表
 */
public class RspStoreLastedWorksListBean extends BaseResponseBean {
    private List<WorksDto> data;

    /**
     * Returns the stored list itself, or null if it was absent; the setter replaces the whole
     * list.
     */
    public List<WorksDto> getData() {
        return data;
    }

    public void setData(List<WorksDto> data) {
        this.data = data;
    }
}
