/*
 * Holds the comment number and session string for deleting a lyric comment.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-个人-删除评论
 *
 */

public class ReqLyricDeleteCommentBean extends BaseRequestBean{

  /**
   * commentId : 14
   * sid : 00000000-0000-0000-0000-000000000000
   */

  private int commentId;
  private String sid;

  /**
   * Returns 0 until setCommentId is called, since the field is a primitive int.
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
