/*
 * Holds a sid and a works id for a play-URL request. The works id is a String here, not an int as
 * in ReqWorksInfoBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqWorksGetPlayUrlBean extends BaseRequestBean {
   private String sid;
   private String worksId;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
