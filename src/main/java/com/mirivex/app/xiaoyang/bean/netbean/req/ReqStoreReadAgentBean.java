/*
 * Carries only sid for the request that marks the agent agreement as read.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取标记读取代理协议
 */
public class ReqStoreReadAgentBean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
