/*
 * Holds the session string and tweet number for loading one moment's details.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 动态-详情
 *
 */
public class ReqPaperDetailBean extends BaseRequestBean{

  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * tweetId : 1
   */

  private String sid;
  /**
   * Primitive int; reads 0 until setTweetId is called.
   */
  private int tweetId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getTweetId() {
    return tweetId;
  }

  public void setTweetId(int tweetId) {
    this.tweetId = tweetId;
  }
}
