/*
 * Holds an integer works id and a sid for a like request. It has the same fields as
 * ReqWorksCancleCollectBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqWorksLike extends BaseRequestBean {
    private int worksId;
    private String sid;

    public int getWorksId() {
        return worksId;
    }

    public void setWorksId(int worksId) {
        this.worksId = worksId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
