/*
 * Wraps one List of WorkTagBean under data. setData keeps the given list as is, and getData
 * returns null before any set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;

import java.util.List;

/**
 * 获取全部上传作品时的标签
 */
public class RspWorkAllTagsBean extends BaseResponseBean {

    private List<WorkTagBean> data;

    public List<WorkTagBean> getData() {
        return data;
    }

    public void setData(List<WorkTagBean> data) {
        this.data = data;
    }
}
