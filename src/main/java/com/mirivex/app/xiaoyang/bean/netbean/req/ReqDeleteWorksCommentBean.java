/*
 * Holds a sid and the commentId of the comment to remove; the field layout matches the other
 * comment delete beans in this package.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 删除评论
 */
public class ReqDeleteWorksCommentBean extends BaseRequestBean {

  private String sid;
  private int commentId;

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
}
