/*
 * Holds an integer works id and a sid for cancelling a collection entry. Both are plain accessors.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqWorksCancleCollectBean extends BaseRequestBean {
    /**
     * A primitive int that defaults to 0 when never set.
     */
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
