/*
 * Holds a sid and a page number for the live trade record request; the page field is named page
 * here, not pageNo.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取直播交易记录
 */
public class ReqLiveTradeRecordBean extends BaseRequestBean {

  private String sid;
  private int page;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getPage() {
    return page;
  }

  public void setPage(int page) {
    this.page = page;
  }
}
