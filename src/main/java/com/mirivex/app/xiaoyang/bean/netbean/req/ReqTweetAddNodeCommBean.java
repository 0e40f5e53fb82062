/*
 * Carries a reply to an existing comment on a note or album: the commentId being answered, sid and
 * the reply content.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条/专辑-回复评论
 */
public class ReqTweetAddNodeCommBean extends BaseRequestBean {

  /**
   * This id is an int here but a String in the reply-paging bean, so the same kind of id is held
   * in two types; when unset it is 0.
   */
  private int commentId;
  private String sid;
  private String content;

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
}
