/*
 * Request bean with a single sid field, null until setSid is called; it carries nothing else.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取自己的用户信息
 */
public class ReqUserOwnInfoV120Bean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
