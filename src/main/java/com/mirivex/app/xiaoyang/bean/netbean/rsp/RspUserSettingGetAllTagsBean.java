/*
 * Wraps a single List of UserTag named data. setData stores the caller's list itself, and getData
 * returns null until it is set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;

import java.util.List;

/**
 * 获取用户所有音乐标签响应结构
 */
public class RspUserSettingGetAllTagsBean extends BaseResponseBean {

    private List<UserTag> data;

    public List<UserTag> getData() {
        return data;
    }

    public void setData(List<UserTag> data) {
        this.data = data;
    }
}
