/*
 * Request bean pairing a sid with one mobile string; the mobile value is stored as given, with no
 * format check, and is null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 短信邀请好友、用户宣传
 */
public class ReqUserMsgInviteBean extends BaseRequestBean {

  private String sid;
  private String mobile;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
}
