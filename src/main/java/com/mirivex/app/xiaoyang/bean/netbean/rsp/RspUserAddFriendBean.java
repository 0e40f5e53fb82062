/*
 * Carries the reply to a friend-add request: the new link's id and an int flag for whether the add
 * needs checking, both 0 until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 添加好友
 */

public class RspUserAddFriendBean extends BaseResponseBean {
    private int userFriendId;   //ID
    private int addNeedCheck;   //是否要验证

    public int getUserFriendId() {
        return userFriendId;
    }

    public void setUserFriendId(int userFriendId) {
        this.userFriendId = userFriendId;
    }

    public int getAddNeedCheck() {
        return addNeedCheck;
    }

    public void setAddNeedCheck(int addNeedCheck) {
        this.addNeedCheck = addNeedCheck;
    }
}
