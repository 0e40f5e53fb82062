/*
 * Holds the lyric number and session string for fetching one lyric's details.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-歌词详情
 *
 */
public class ReqLyricInfoBean  extends BaseRequestBean{

  /**
   * lyricsId : 1
   * sid : 00000000-0000-0000-0000-000000000000
   */

  private int lyricsId;
  private String sid;

  /**
   * Reads 0 until set; the bean does not check that an id was given.
   */
  public int getLyricsId() {
    return lyricsId;
  }

  public void setLyricsId(int lyricsId) {
    this.lyricsId = lyricsId;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
