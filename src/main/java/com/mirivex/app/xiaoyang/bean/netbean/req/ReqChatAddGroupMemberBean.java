/*
 * Requests adding members to a chat group: chatGroupId picks the group and data lists the member
 * ids.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import java.util.List;

/**
 * 聊天-添加群成员
 */
public class ReqChatAddGroupMemberBean extends BaseRequestBean {

  private String sid;
  private int chatGroupId;
  private List<Integer> data;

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

  public List<Integer> getData() {
    return data;
  }

  /**
   * Stores the caller's list itself, not a copy, so later edits to that list change this request.
   */
  public void setData(List<Integer> data) {
    this.data = data;
  }
}
