/*
 * Carries a tweetId and a sid; tweetId is an int that reads as 0 until its setter runs, so callers
 * set it before sending.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条-删除、举报纸条
 */
public class ReqDeleteCommentBean extends BaseRequestBean {

  private int tweetId;
  private String sid;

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
}
