/*
 * Mutable request holder for the all-comments call: sid, worksId and pageNo are set through
 * setters and read back through getters, with no check on any value.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取所有的评论
 */
public class ReqAllCommentsBean extends BaseRequestBean {

  private String sid;
  private int worksId;
  private int pageNo;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
