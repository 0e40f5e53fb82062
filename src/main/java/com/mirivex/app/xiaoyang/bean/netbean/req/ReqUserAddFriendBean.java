/*
 * Holds the user id to befriend, a free-text request description and a sid, each behind plain
 * accessors. The field comment above gives sample values only.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserAddFriendBean extends BaseRequestBean {

    /**
     * userId : 1
     * requestDesc : 这里是好友申请的用户描述
     * sid : 这是用户分配的标示符
     */

    private int userId;
    private String requestDesc;
    private String sid;
    /**
     * userId is a primitive int defaulting to 0. requestDesc and sid stay null until set, and the
     * setters store whatever they are given, including null or empty text.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRequestDesc() {
        return requestDesc;
    }

    public void setRequestDesc(String requestDesc) {
        this.requestDesc = requestDesc;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
