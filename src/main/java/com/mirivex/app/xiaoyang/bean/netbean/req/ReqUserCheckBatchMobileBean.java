/*
 * Sends a list of mobile numbers with sid to look up which users they belong to.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import java.util.List;

/**
 * 批量查询手机号对应的用户
 */
public class ReqUserCheckBatchMobileBean extends BaseRequestBean {

  private String sid;
  /**
   * The name is singular but the field holds a List of Strings, and the setter stores the caller's
   * list by reference.
   */
  private List<String> mobileNo;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public List<String> getMobileNo() {
    return mobileNo;
  }

  public void setMobileNo(List<String> mobileNo) {
    this.mobileNo = mobileNo;
  }
}
