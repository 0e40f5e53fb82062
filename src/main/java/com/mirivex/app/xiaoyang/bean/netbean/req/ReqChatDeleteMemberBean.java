/*
 * Identifies one member to remove from one chat group: chatGroupId selects the group and memberId
 * the member, both ints that read as 0 until set, plus a sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天-群主删除群成员
 */
public class ReqChatDeleteMemberBean extends BaseRequestBean {

  private String sid;
  private int chatGroupId;
  private int memberId;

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

  public int getMemberId() {
    return memberId;
  }

  public void setMemberId(int memberId) {
    this.memberId = memberId;
  }
}
