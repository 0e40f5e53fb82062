/*
 * Holds one page request for the comments on a forwarded moment: session string, page number and
 * moment number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 转发动态的评论列表
 * 
 */

public class ReqForwardListCommentBean extends BaseRequestBean {


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * pageNo : 1
   * momentId : 1
   */

  private String sid;
  private int pageNo;
  /**
   * An int, so a moment id never set reads 0; nothing here rejects that.
   */
  private int momentId;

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

  public int getMomentId() {
    return momentId;
  }

  public void setMomentId(int momentId) {
    this.momentId = momentId;
  }
}
