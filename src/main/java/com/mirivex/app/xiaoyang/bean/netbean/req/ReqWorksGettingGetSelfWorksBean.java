/*
 * Request bean with only a sid and no page number, unlike the paged work requests here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取自己的所有作品
 */
public class ReqWorksGettingGetSelfWorksBean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
