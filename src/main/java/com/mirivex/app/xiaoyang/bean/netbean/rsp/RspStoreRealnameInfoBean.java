/*
 * Holds a list of RealnameInfoBean in data, so the response may carry several entries; it is null
 * until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.RealnameInfoBean;

import java.util.List;

/**
 * 获取用户的实名认证信息
 */
public class RspStoreRealnameInfoBean  extends BaseResponseBean {
    private List<RealnameInfoBean> data;

    public List<RealnameInfoBean> getData() {
        return data;
    }

    public void setData(List<RealnameInfoBean> data) {
        this.data = data;
    }

}
