/*
 * Holds the comment number and session string for deleting a comment under an author's story.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 作者主页-他的故事-删除评论
 * 
 */

public class ReqScripMineDeleteCommentBean extends BaseRequestBean{


  /**
   * commentId : 14
   * sid : 00000000-0000-0000-0000-000000000000
   */

  private int commentId;
  private String sid;

  /**
   * Reads 0 until setCommentId is called.
   */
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
