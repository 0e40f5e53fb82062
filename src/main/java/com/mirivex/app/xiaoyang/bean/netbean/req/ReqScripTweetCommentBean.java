/*
 * Holds one page request for a moment's comments on an author page: page number and tweet id.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 作者主页--动态评论列表
 */
public class ReqScripTweetCommentBean extends BaseRequestBean {


  /**
   * pageNo : 1
   * tweetId : tweetId
   */

  private int pageNo;
  /**
   * Kept as a String, unlike the int tweetId in the other comment beans.
   */
  private String tweetId;


  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public String getTweetId() {
    return tweetId;
  }

  public void setTweetId(String tweetId) {
    this.tweetId = tweetId;
  }
}
