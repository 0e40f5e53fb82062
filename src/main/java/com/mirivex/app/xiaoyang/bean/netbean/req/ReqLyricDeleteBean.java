/*
 * Names one lyric by its int lyricsId, with a sid, for the delete request; lyricsId reads as 0
 * until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 删除歌词
 */
public class ReqLyricDeleteBean extends BaseRequestBean {

  private String sid;
  private int lyricsId;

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
}
