/*
 * Request bean carrying only loginName and no sid, so it can be built without one; loginName is
 * null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 发送重置密码的验证码
 */
public class ReqUserSendResetPasswordVerifyCodeBean extends BaseRequestBean {

  private String loginName;

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }
}
