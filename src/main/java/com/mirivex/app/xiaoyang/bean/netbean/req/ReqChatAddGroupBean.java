/*
 * Carries the sid and the name for a new chat group; groupName is stored as given, so an empty or
 * null name is not rejected here.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天-创建群组
 */
public class ReqChatAddGroupBean extends BaseRequestBean {

  private String sid;
  private String groupName;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
}
