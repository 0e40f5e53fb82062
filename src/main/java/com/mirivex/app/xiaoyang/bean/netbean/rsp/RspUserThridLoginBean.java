/*
 * Pairs a string sid with a UserInfoDBBean named user. Both are plain references that stay null
 * until their setters run, and the user object is stored without copying.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserInfoDBBean;

/**
 * 第三方登录之后返回的数据结构
 */
public class RspUserThridLoginBean extends BaseResponseBean {

    private String sid;
    private UserInfoDBBean user;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public UserInfoDBBean getUser() {
        return user;
    }

    public void setUser(UserInfoDBBean user) {
        this.user = user;
    }
}
