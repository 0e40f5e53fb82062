/*
 * Request bean naming a sid, a target userId and a pageNo; if their setters are never called, the
 * two int fields stay 0 and sid stays null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 用户相册-照片列表
 */
public class ReqUserPhotoListBean extends BaseRequestBean {

  private String sid;
  private int userId;
  private int pageNo;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
