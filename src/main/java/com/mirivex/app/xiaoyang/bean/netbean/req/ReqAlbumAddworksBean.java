/*
 * Holds the session sid, the target album's folder id and the ids of the works to add to that
 * album.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import java.util.List;

/**
 * 专辑添加作品
 */
public class ReqAlbumAddworksBean extends BaseResponseBean {

  private String sid;
  private int folderId;
  /**
   * The setter stores the caller's list itself, so later changes the caller makes to that list
   * show up in this bean.
   */
  private List<Integer> worksIds;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getFolderId() {
    return folderId;
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }

  public List<Integer> getWorksIds() {
    return worksIds;
  }

  public void setWorksIds(List<Integer> worksIds) {
    this.worksIds = worksIds;
  }
}
