/*
 * Request bean with a key string, a pageNo and a sid; key is stored as given, so a null or empty
 * key passes through, and pageNo starts at 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 作品推荐
 */
public class ReqWorksRecommendBean extends BaseRequestBean {

  private String key;
  private int pageNo;
  private String sid;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
