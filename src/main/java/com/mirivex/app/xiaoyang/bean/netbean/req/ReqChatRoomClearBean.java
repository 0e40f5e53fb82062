/*
 * Targets one user in one chat room: roomId is a String and userId an int, sent with a sid; unset
 * values read back as null and 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天室-清除用户
 */
public class ReqChatRoomClearBean extends BaseRequestBean {

  private String sid;
  private String roomId;
  private int userId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getRoomId() {
    return roomId;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
