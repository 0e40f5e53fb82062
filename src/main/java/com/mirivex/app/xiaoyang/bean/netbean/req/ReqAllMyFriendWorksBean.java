/*
 * Holds pageNo and sid for the friends' new-works request; an unset pageNo reads as 0 and an unset
 * sid as null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 好友中新的作品推送
 */
public class ReqAllMyFriendWorksBean extends BaseRequestBean {

  private int pageNo;
  private String sid;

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
