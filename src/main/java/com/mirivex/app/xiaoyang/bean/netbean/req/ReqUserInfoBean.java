/*
 * Holds a sid and an integer user id for a user-info request. Both are plain fields with
 * accessors.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserInfoBean extends BaseRequestBean {
    private String sid;
    private int userId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
