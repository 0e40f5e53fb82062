/*
 * Carries a sid and a roomId for the muted-rooms request; roomId is a String here, unlike the int
 * group ids of the chat-group beans.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天室-被禁言的聊天室列表
 */
public class ReqChatRoomBanRoomListBean extends BaseRequestBean {

  private String sid;
  private String roomId;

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
}
