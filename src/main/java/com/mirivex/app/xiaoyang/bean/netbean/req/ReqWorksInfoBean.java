/*
 * Holds a sid and an integer works id for a works-detail request, through plain accessors.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqWorksInfoBean extends BaseRequestBean {
    private String sid;
    /**
     * An int, unlike the String works id in ReqWorksGetPlayUrlBean. Callers holding a string must
     * parse it first.
     */
    private int worksId;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getWorksId() {
        return worksId;
    }

    public void setWorksId(int worksId) {
        this.worksId = worksId;
    }
}
