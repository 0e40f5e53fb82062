/*
 * Adds a reply under a comment: commentId names the comment and content holds the reply text, sent
 * with a sid; content is stored unchanged, so null or empty text is not caught here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 添加评论的回复
 */
public class ReqLyricAddNoteCommentBean extends BaseRequestBean {

  private String sid;
  private String content;
  private int commentId;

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

  public int getCommentId() {
    return commentId;
  }

  public void setCommentId(int commentId) {
    this.commentId = commentId;
  }
}
