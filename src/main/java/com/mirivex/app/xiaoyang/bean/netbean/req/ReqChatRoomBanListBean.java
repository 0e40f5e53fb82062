/*
 * Carries just a sid for fetching the chat-room mute list.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 聊天室-禁言列表
 */
public class ReqChatRoomBanListBean extends BaseRequestBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
