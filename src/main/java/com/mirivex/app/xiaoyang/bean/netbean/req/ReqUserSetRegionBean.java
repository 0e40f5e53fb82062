/*
 * Request bean pairing a sid with a region string; the region is stored as given and stays null
 * until setRegion is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置地区
 */
public class ReqUserSetRegionBean extends BaseRequestBean {

  private String sid;
  private String region;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }
}
