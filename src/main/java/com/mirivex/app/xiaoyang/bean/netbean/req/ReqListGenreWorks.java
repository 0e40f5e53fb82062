/*
 * Holds a sid and a String key for the all-genres request; unlike the single-genre bean it has no
 * page or tag fields.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 所有流派
 */
public class ReqListGenreWorks extends BaseRequestBean {

  private String sid;
  private String key;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }
}
