/*
 * Request bean for a paged user search: a sid, a keyWord string and a pageNo. keyWord is stored
 * untouched, so null or empty values pass through, and pageNo defaults to 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 搜索用户
 */
public class ReqUserSearchUserBean extends BaseRequestBean {

  private String sid;
  private String keyWord;
  private int pageNo;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public void setKeyWord(String keyWord) {
    this.keyWord = keyWord;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
