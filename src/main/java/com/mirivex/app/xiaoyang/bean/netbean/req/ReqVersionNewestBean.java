/*
 * Request bean carrying only channelCode, the same field name that ReqUserRegisterBean uses; it
 * has no sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取最新版本
 */
public class ReqVersionNewestBean extends BaseRequestBean {

  private String channelCode;

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
  }
}
