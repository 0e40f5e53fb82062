/*
 * Holds the cart contents as a list of WorksDto in data; the list is null until setData runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;

/**
 * 购物车列表响应接口
 */
public class RspStoreCartListBean extends BaseResponseBean {

    private List<WorksDto> data;

    public List<WorksDto> getData() {
        return data;
    }

    public void setData(List<WorksDto> data) {
        this.data = data;
    }
}
