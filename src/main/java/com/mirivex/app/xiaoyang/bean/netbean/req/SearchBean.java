/*
 * Request bean with a keyWord and a pageNo but, unlike ReqUserSearchUserBean, no sid; keyWord
 * starts null and pageNo 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 搜索作品、用户、纸条
 */
public class SearchBean extends BaseRequestBean {

  private String keyWord;
  private int pageNo;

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
