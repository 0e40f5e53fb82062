/*
 * Request bean holding a sid and a free-text profile string, each stored as given and null until
 * its setter is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置个人简介
 */
public class ReqUserProfileBean extends BaseRequestBean {

  private String sid;
  private String profile;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getProfile() {
    return profile;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }
}
