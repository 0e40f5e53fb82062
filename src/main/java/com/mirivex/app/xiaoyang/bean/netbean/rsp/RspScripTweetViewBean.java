/*
 * Wraps one ScripItemBean in the data field and nothing else; getData stays null until setData
 * runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;

/**
 * 查看剧本推文的响应接口
 */

public class RspScripTweetViewBean extends BaseResponseBean {


    private ScripItemBean data;

    public ScripItemBean getData() {
        return data;
    }

    public void setData(ScripItemBean data) {
        this.data = data;
    }
}
