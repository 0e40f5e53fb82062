/*
 * Names one comment by its int commentId, sent with a sid, for the comment delete request; both
 * fields are plain and unchecked.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条-删除评论
 */
public class ReqDeleteScripCommentBean extends BaseRequestBean {

  private int commentId;
  private String sid;

  public int getCommentId() {
    return commentId;
  }

  public void setCommentId(int commentId) {
    this.commentId = commentId;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
