/*
 * Request bean for a paged query keyed by worksId, with a sid and a pageNo; when not set, both
 * ints default to 0 and sid to null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 收听该作品的人的信息
 */
public class ReqWorksListenerBean extends BaseRequestBean {

  private int worksId;
  private String sid;
  private int pageNo;

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
