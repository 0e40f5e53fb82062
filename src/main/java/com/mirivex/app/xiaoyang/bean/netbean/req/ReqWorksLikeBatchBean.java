/*
 * Request bean with a sid and a list of Integer ids in data.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import java.util.List;

/**
 * 批量是否点赞
 */
public class ReqWorksLikeBatchBean extends BaseRequestBean {

  private String sid;
  /**
   * The list is stored and returned by reference; a null or empty list passes through unchanged.
   */
  private List<Integer> data;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public List<Integer> getData() {
    return data;
  }

  public void setData(List<Integer> data) {
    this.data = data;
  }
}
