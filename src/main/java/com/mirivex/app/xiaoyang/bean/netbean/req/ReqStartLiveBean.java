/*
 * Groups the values sent when starting a live broadcast: sid, a title and a cover. All three are
 * Strings that stay null until their setters run.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 开启直播时候的接口
 */
public class ReqStartLiveBean extends BaseRequestBean {

  private String sid;
  private String title;
  /**
   * cover is stored exactly as passed, and no format is checked here.
   */
  private String cover;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }
}
