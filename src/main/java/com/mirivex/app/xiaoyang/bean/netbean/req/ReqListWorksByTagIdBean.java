/*
 * Fetches works for one tag, page by page: tagId and pageNo select the slice and userId the user,
 * with no sid field, unlike most beans here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 根据标签id读取作品
 */
public class ReqListWorksByTagIdBean extends BaseRequestBean {

  private int tagId;
  private int pageNo;
  private int userId;
  /**
   * timestamp is a long, so values beyond the int range fit without overflow.
   */
  private long timestamp;

  public int getTagId() {
    return tagId;
  }

  public void setTagId(int tagId) {
    this.tagId = tagId;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
