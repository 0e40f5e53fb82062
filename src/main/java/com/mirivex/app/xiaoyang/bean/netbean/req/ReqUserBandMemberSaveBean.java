/*
 * Saves a band's members as a list of user ids, sent with sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import java.util.List;

/**
 * 保存乐队成员
 */
public class ReqUserBandMemberSaveBean extends BaseRequestBean {

  private String sid;
  /**
   * The setter keeps the caller's list reference as it is, and a null list stays null.
   */
  private List<Integer> userIds;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public List<Integer> getUserIds() {
    return userIds;
  }

  public void setUserIds(List<Integer> userIds) {
    this.userIds = userIds;
  }
}
