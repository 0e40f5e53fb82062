/*
 * Holds one page request for a moment's comment list: page number and tweet number, no session
 * string.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 *
 * 动态-评论列表
 */
public class ReqPaperListCommentBean  extends BaseRequestBean{

  /**
   * pageNo : 1
   * tweetId : 1
   */

  private int pageNo;
  /**
   * An int here, while the author-page comment bean keeps its tweet id as a String.
   */
  private int tweetId;

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getTweetId() {
    return tweetId;
  }

  public void setTweetId(int tweetId) {
    this.tweetId = tweetId;
  }
}
