/*
 * Returns the newly added photos as RspUserPhotoListBean.DataBean2 items, the same type the photo
 * list uses.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

/**
 * 添加相册图片的响应，data为新加入的图片
 */
public class RspUserPhotoAddBean extends BaseResponseBean {
    /**
     * Changing DataBean2 changes this reply and the list reply together.
     */
    private List<RspUserPhotoListBean.DataBean2> data;

    public List<RspUserPhotoListBean.DataBean2> getData() {
        return data;
    }

    public void setData(List<RspUserPhotoListBean.DataBean2> data) {
        this.data = data;
    }
}
