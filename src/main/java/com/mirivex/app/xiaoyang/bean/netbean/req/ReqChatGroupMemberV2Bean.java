/*
 * Requests the member list of one chat group, chosen by chatGroupId, along with a sid; both fields
 * are plain, read and written only through their accessors.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天-群成员列表(v2)
 */
public class ReqChatGroupMemberV2Bean extends BaseRequestBean {

  private String sid;
  private int chatGroupId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getChatGroupId() {
    return chatGroupId;
  }

  public void setChatGroupId(int chatGroupId) {
    this.chatGroupId = chatGroupId;
  }
}
