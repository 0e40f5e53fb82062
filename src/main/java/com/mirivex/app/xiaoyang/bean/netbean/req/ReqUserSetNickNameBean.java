/*
 * Request bean holding a sid and a nickName; the setters store the strings as given, without
 * length or content checks, and both start null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置昵称
 */
public class ReqUserSetNickNameBean extends BaseRequestBean {

  private String sid;
  private String nickName;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }
}
