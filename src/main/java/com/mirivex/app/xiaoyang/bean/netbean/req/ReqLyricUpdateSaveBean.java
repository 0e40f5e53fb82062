/*
 * Updates an existing lyric and saves it: lyricsId selects the lyric, title and content hold the
 * new text, and isDraft sets its state, sent with a sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 更新歌词文字并保存,从草稿箱开始创作
 */
public class ReqLyricUpdateSaveBean extends BaseRequestBean {

  private String sid;
  private int lyricsId;
  private String title;
  private String content;
  /**
   * Unlike the update-and-publish bean there is no background field, so this request carries no
   * background value.
   */
  private boolean isDraft;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getLyricsId() {
    return lyricsId;
  }

  public void setLyricsId(int lyricsId) {
    this.lyricsId = lyricsId;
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
}
