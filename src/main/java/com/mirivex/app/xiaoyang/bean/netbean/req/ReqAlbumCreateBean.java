/*
 * Describes a new album: the session sid, title, cover, intro text and the ids of the works it
 * starts with, each held in a plain field with a getter and setter.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import java.util.List;

/**
 * 用户创建专辑
 */
public class ReqAlbumCreateBean extends BaseResponseBean {

  private String sid;
  private String title;
  private String cover;
  /**
   * Stored by reference as given, and null until setWorksIds is called.
   */
  private List<Integer> worksIds;
  private String intro;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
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

  public List<Integer> getWorksIds() {
    return worksIds;
  }

  public void setWorksIds(List<Integer> worksIds) {
    this.worksIds = worksIds;
  }

  public String getIntro() {
    return intro;
  }

  public void setIntro(String intro) {
    this.intro = intro;
  }
}
