/*
 * Carries a user profile from an outside login platform: platform name, id, name, icon and a union
 * id, all Strings with getters and setters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 第三方平台返回的用户信息
 */
public class SharedSdkUserInfoBean implements Serializable {

    private String platFormName;
    /**
     * A String, unlike the int and Integer user ids in the app's own beans, so it cannot be
     * swapped in for them without conversion.
     */
    private String userId;
    private String userName;
    private String userIcon;
    private String wxUnionId;

    public String getPlatFormName() {
        return platFormName;
    }

    public void setPlatFormName(String platFormName) {
        this.platFormName = platFormName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }
}
