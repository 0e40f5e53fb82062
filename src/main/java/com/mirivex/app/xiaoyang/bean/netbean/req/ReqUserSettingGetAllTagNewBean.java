/*
 * Request bean whose only field is sid, which stays null until setSid is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取所有标签(新接口)
 */
public class ReqUserSettingGetAllTagNewBean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
