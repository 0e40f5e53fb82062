/*
 * Request bean holding an avatar string and a sid; avatar is stored as given, and both stay null
 * until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置用户头像
 */
public class ReqUserSettingAvatarBean extends BaseRequestBean {

  private String avatar;
  private String sid;

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
