/*
 * Request bean pairing an account string with a captcha string; it has no sid, and both values are
 * stored as given and null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 校验验证码
 */
public class ReqUserValidCaptchaBean extends BaseRequestBean {

  private String account;
  private String captcha;

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getCaptcha() {
    return captcha;
  }

  public void setCaptcha(String captcha) {
    this.captcha = captcha;
  }
}
