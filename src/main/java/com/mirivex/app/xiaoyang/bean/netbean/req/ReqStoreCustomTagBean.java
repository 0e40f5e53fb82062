/*
 * Pairs sid with a customTag String for setting a user's tag. The real-name save bean also carries
 * a customTag field alongside its other fields.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 设置用户标签
 */
public class ReqStoreCustomTagBean extends BaseRequestBean {

  private String sid;
  private String customTag;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getCustomTag() {
    return customTag;
  }

  public void setCustomTag(String customTag) {
    this.customTag = customTag;
  }
}
