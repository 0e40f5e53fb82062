/*
 * Carries a sid and the integer id of a friend entry to accept. Both are exposed through plain
 * accessors with no checks.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserAcceptFriendBean extends BaseRequestBean {

    /**
     * sid : <SID>
     * userFriendId : 2
     */

    private String sid;
    /**
     * A primitive int: it stays 0 if never set, and that 0 cannot be told apart from a real id of
     * 0.
     */
    private int userFriendId;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getUserFriendId() {
        return userFriendId;
    }

    public void setUserFriendId(int userFriendId) {
        this.userFriendId = userFriendId;
    }
}
