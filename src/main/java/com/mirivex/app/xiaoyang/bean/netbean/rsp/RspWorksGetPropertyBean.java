/*
 * Holds a List of PartnerPropertyBean under data, kept as the very list passed to setData. Until
 * then getData returns null, not an empty list.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerPropertyBean;

import java.util.List;

/**
 * 预览 发布作品之前获取作品的属性
 */
public class RspWorksGetPropertyBean extends BaseResponseBean {


    private List<PartnerPropertyBean> data;

    public List<PartnerPropertyBean> getData() {
        return data;
    }

    public void setData(List<PartnerPropertyBean> data) {
        this.data = data;
    }
}
