/*
 * Request bean with a sid and a type held as a String, unlike ReqUserSetTypeBean, whose type is an
 * int.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置身份类型
 */
public class ReqUserSetIdentityTypeBean extends BaseRequestBean {

  private String sid;
  private String type;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
