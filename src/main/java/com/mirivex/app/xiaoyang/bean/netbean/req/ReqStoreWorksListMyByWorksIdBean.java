/*
 * Holds two strings for a request, a sid and a works id, through plain accessors. The works id is
 * kept as a String, not an int.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * @param sid      用户信息校验标记
 * @param worksId  worksId: 作品ID,
 */
public class ReqStoreWorksListMyByWorksIdBean extends BaseRequestBean {

    private String sid;
    /**
     * The value is sent exactly as set. Nothing here checks that it is numeric or non-empty.
     */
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
