/*
 * Wraps a List of WorksDto in data. The setter stores the caller's list by reference, and the
 * getter returns null before it is set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;

/**
 * 获取自己上传作品列表
 */
public class RspWorksGettingGetSelfWorksBean extends BaseResponseBean {

    private List<WorksDto> data;

    public List<WorksDto> getData() {
        return data;
    }

    public void setData(List<WorksDto> data) {
        this.data = data;
    }
}
