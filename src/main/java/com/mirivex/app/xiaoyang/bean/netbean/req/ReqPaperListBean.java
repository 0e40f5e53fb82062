/*
 * Holds only a pageNo for the paper list request, with no sid field.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 纸条-列表
 */
public class ReqPaperListBean extends BaseRequestBean {

  private int pageNo;

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
