/*
 * Request bean with the same sid and String birthday fields as ReqUserSetBirthdayBean; the
 * birthday is stored unparsed and starts null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 用户设置生日
 */
public class ReqUserSettingSetBirthdayBean extends BaseRequestBean {

  private String sid;
  private String birthday;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getBirthday() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }
}
