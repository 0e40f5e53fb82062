/*
 * Server response bean carrying a session id and a UserInfoBean, exposed through plain getters and
 * setters.
 */
package com.mirivex.app.xiaoyang.base;

import com.mirivex.app.xiaoyang.bean.vobean.UserInfoBean;

public class BaseUserInfoBean extends BaseResponseBean {
    private String sid;
    private UserInfoBean user;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
