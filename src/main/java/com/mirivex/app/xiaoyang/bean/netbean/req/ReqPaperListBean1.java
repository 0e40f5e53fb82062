/*
 * Holds one page request for moments of a tag type: page number and tag number, with no session
 * string.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 动态 类型的 列表
 */
public class ReqPaperListBean1 extends BaseRequestBean {


  /**
   * pageNo : 1
   * tweetTagId : 1
   */

  private int pageNo;
  /**
   * Defaults to 0 when never set.
   */
  private int tweetTagId;

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getTweetTagId() {
    return tweetTagId;
  }

  public void setTweetTagId(int tweetTagId) {
    this.tweetTagId = tweetTagId;
  }
}
