/*
 * Holds a list of WorkGenreBean under a named field rather than data; it is null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkGenreBean;

import java.util.List;

/**
 * 获取作品列表
 */
public class RspStoreWorksIndexBean extends BaseResponseBean {

    /**
     * The accessors follow the field name, getWorkGenreBeans and setWorkGenreBeans.
     */
    private List<WorkGenreBean> workGenreBeans;//作品类型分类列表

    public List<WorkGenreBean> getWorkGenreBeans() {
        return workGenreBeans;
    }

    public void setWorkGenreBeans(List<WorkGenreBean> workGenreBeans) {
        this.workGenreBeans = workGenreBeans;
    }
}
