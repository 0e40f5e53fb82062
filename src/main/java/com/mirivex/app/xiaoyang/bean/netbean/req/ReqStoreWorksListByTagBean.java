/*
 * Requests one page of store works filtered by genre tag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 商城按流派获取作品
 */
public class ReqStoreWorksListByTagBean extends BaseRequestBean {

  private String sid;
  private String pageNo;
  /**
   * tagId and pageNo are both Strings here, while the note-creation bean holds tag ids as
   * Integers, so a numeric id must be converted to text before it is set.
   */
  private String tagId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getPageNo() {
    return pageNo;
  }

  public void setPageNo(String pageNo) {
    this.pageNo = pageNo;
  }

  public String getTagId() {
    return tagId;
  }

  public void setTagId(String tagId) {
    this.tagId = tagId;
  }
}
