/*
 * Holds one List of ColorLevelBean entries under data. The list is stored and returned as the same
 * object, and is null until setData is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ColorLevelBean;

import java.util.List;

/**
 * 打卡等级相关的响应数据结构
 */
public class RspUserSignInLevelBean extends BaseResponseBean{


    private List<ColorLevelBean> data;

    public List<ColorLevelBean> getData() {
        return data;
    }

    public void setData(List<ColorLevelBean> data) {
        this.data = data;
    }
}
