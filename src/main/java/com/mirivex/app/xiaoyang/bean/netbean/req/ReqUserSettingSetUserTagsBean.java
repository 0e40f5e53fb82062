/*
 * Holds a sid and the user's tags as one String. Any joining or splitting of several tags happens
 * outside this class.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserSettingSetUserTagsBean extends BaseRequestBean {
    private String sid;
    /**
     * A single string, stored as given with no parsing or checks.
     */
    private String userTags;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }
}
