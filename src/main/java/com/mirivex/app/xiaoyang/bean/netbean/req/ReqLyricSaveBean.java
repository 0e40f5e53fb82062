/*
 * Saves a new lyric: title, content and background hold its data and isDraft flags its state, sent
 * with a sid; it has the same five fields as the lyric create bean, in a different order.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 创建一条原创歌词（储存到草稿箱）
 */
public class ReqLyricSaveBean extends BaseRequestBean {

  private String sid;
  private String title;
  private String content;
  /**
   * isDraft starts false, so the caller must set it explicitly when a draft is wanted.
   */
  private boolean isDraft;
  private String background;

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

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public boolean getIsDraft() {
    return isDraft;
  }

  public void setIsDraft(boolean isDraft) {
    this.isDraft = isDraft;
  }

  public String getBackground() {
    return background;
  }

  public void setBackground(String background) {
    this.background = background;
  }
}
