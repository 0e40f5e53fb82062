/*
 * Request bean with a sid and an int type that defaults to 0; no allowed type values are defined
 * here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置用户类型
 */
public class ReqUserSetTypeBean extends BaseRequestBean {

  private String sid;
  private int type;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
