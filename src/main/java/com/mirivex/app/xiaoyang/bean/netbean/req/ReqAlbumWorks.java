/*
 * Replies to a comment on a work: commentId picks the comment, toUserId the user being answered,
 * content the reply text and sid the session.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 作品-回复评论
 */
public class ReqAlbumWorks extends BaseRequestBean {

  private int commentId;
  private String sid;
  private String content;
  /**
   * A primitive int, so it is 0 when never set.
   */
  private int toUserId;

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

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getToUserId() {
    return toUserId;
  }

  public void setToUserId(int toUserId) {
    this.toUserId = toUserId;
  }
}
