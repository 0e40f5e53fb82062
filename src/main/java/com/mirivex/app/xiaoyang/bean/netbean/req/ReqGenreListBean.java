/*
 * Collects the filters for a works list request: key is a free-form String, tagId selects a tag
 * and pageNo the page, sent with a sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 单个流派作品、作品榜单
 */
public class ReqGenreListBean extends BaseRequestBean {

  private String sid;
  private String key;
  private int pageNo;
  /**
   * tagId is a primitive int, so an unset tag reads as 0, not null.
   */
  private int tagId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getTagId() {
    return tagId;
  }

  public void setTagId(int tagId) {
    this.tagId = tagId;
  }
}
