/*
 * Holds a sid, a String key and a pageNo for the radio works request; key is passed through
 * unchanged, so null or empty values are not rejected here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 广播电台
 */
public class ReqRadioWorks extends BaseRequestBean {

  private String sid;
  private String key;
  private int pageNo;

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

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
