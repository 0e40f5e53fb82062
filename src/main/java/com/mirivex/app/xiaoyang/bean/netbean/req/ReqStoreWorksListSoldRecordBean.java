/*
 * Requests one page of sale and usage records for a single work.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取售卖/使用记录
 */
public class ReqStoreWorksListSoldRecordBean extends BaseRequestBean {

  private String sid;
  private String pageNo;
  /**
   * worksId selects which work's records are requested. Like pageNo, it is a String that stays
   * null if never set.
   */
  private String worksId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getPageNo() {
    return pageNo;
  }

  public void setPageNo(String pageNo) {
    this.pageNo = pageNo;
  }

  public String getWorksId() {
    return worksId;
  }

  public void setWorksId(String worksId) {
    this.worksId = worksId;
  }
}
