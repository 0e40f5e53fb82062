/*
 * Carries a lyric to create: title and content hold the text, background a String value and
 * isDraft a flag, all sent with a sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-创建并发布歌词
 */
public class ReqLyricCreatBean extends BaseRequestBean {

  private String sid;
  private String content;
  private String title;
  /**
   * isDraft defaults to false, so a bean whose flag is never set reads as not a draft.
   */
  private boolean isDraft;
  private String background;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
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
