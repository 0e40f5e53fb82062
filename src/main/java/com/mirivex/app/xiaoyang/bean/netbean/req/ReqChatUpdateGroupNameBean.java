/*
 * Renames a chat group: chatGroupId selects the group and groupName holds the new name, both sent
 * with a sid; the name is stored exactly as given, with no trimming or length check.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天-修改群名称
 */
public class ReqChatUpdateGroupNameBean extends BaseRequestBean {

  private String sid;
  private int chatGroupId;
  private String groupName;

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

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
}
