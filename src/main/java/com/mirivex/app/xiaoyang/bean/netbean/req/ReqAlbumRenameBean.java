/*
 * Edits an existing album, chosen by folderId, with new title, cover and intro values and the
 * session sid. Any String field left unset stays null, and folderId stays 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑重命名
 */
public class ReqAlbumRenameBean extends BaseResponseBean {

  private String sid;
  private int folderId;
  private String title;
  private String cover;
  private String intro;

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

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public String getIntro() {
    return intro;
  }

  public void setIntro(String intro) {
    this.intro = intro;
  }
}
