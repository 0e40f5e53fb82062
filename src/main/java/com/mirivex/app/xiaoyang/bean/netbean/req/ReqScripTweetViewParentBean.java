/*
 * Identifies one comment by commentId, plus a page number, for paging through the replies under
 * that discussion comment.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条讨论回复
 */
public class ReqScripTweetViewParentBean extends BaseRequestBean {

  private String commentId;
  /**
   * An int, so it reads 0 until setPageNo is called.
   */
  private int pageNo;

  public String getCommentId() {
    return commentId;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
