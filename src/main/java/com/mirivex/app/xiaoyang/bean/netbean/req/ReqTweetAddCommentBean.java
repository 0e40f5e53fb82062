/*
 * Carries a new comment on a note: the note's tweetId, sid and the comment text.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条-添加评论
 */
public class ReqTweetAddCommentBean extends BaseRequestBean {

  /**
   * tweetId is an int here, while the note-view bean keeps it as a String, so an id taken from
   * there has to be parsed before setTweetId.
   */
  private int tweetId;
  private String sid;
  private String content;

  public int getTweetId() {
    return tweetId;
  }

  public void setTweetId(int tweetId) {
    this.tweetId = tweetId;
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
