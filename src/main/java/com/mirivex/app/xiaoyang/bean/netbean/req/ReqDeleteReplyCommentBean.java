/*
 * Holds the parameters for deleting a reply: session string plus two ints naming the parent
 * comment and the reply under it.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 动态-删除回复
 * 点击删除回复
 */

public class ReqDeleteReplyCommentBean extends BaseRequestBean {


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * commentId : 12
   * commentReplyId : 8
   */

  private String sid;
  private int commentId;
  /**
   * Both ids are carried together; each defaults to 0 if its setter is never called.
   */
  private int commentReplyId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getCommentId() {
    return commentId;
  }

  public void setCommentId(int commentId) {
    this.commentId = commentId;
  }

  public int getCommentReplyId() {
    return commentReplyId;
  }

  public void setCommentReplyId(int commentReplyId) {
    this.commentReplyId = commentReplyId;
  }
}
