/*
 * Carries a sid string and an integer works id through plain getters and setters, on top of
 * whatever BaseResponseBean holds.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

public class ReqStoreWorksOffBean extends BaseResponseBean {
    private String sid;
    /**
     * A primitive int, so it reads as 0 until setWorksId is called.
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
