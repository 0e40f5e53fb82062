/*
 * Wraps a single UserInfoBean held in the user field rather than in data.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserInfoBean;

/**
 * 用户基本信息（金币、票券余额等）
 */
public class RspUserGetBaseInfoBean extends BaseResponseBean {
    private UserInfoBean user;

    /**
     * Null when absent, so check it before reading balances from it.
     */
    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
