/*
 * Request bean gathering registration fields: mobile number, password, nickname, verify code, an
 * int type and a channel code. Unlike most request beans here it carries no sid. Setters store
 * values as given, without validation or trimming.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 注册用户
 */
public class ReqUserRegisterBean extends BaseRequestBean {

  private String mobileNo;
  private String password;
  private String nickName;
  private String verifyCode;
  /**
   * No type codes are defined in this class; the value is 0 when setType is never called.
   */
  private int type;
  private String channelCode;

  public String getMobileNo() {
    return mobileNo;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getVerifyCode() {
    return verifyCode;
  }

  public void setVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
  }
}
