/*
 * Carries the single note id used to fetch a note's details and related information, held as a
 * String.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条详情、纸条的相关信息
 */
public class ReqScripTweetViewBean extends BaseRequestBean {

  private String tweetId;

  public String getTweetId() {
    return tweetId;
  }

  public void setTweetId(String tweetId) {
    this.tweetId = tweetId;
  }
}
