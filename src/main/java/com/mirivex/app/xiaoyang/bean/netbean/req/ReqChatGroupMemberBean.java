/*
 * Holds one page request for a group chat's member list: session string, group number and page
 * number, kept as unchecked properties.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 群聊-群成员
 *
 */
public class ReqChatGroupMemberBean  extends BaseRequestBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * chatGroupId : 1
   * pageNo : 1
   */

  private String sid;
  private int chatGroupId;
  /**
   * Unset reads 0; the sample shows paging from 1.
   */
  private int pageNo;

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

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
