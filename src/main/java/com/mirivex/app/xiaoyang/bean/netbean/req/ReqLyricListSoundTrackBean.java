/*
 * Holds one page request for the sound tracks dubbed onto a lyric: session string, lyric number
 * and page number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-个人-歌词的配音列表
 * 
 */

public class ReqLyricListSoundTrackBean  extends BaseRequestBean{

  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * lyricsId : 1
   * pageNo : 1
   */

  private String sid;
  private int lyricsId;
  /**
   * Defaults to 0 if never set; the sample pages from 1.
   */
  private int pageNo;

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

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
}
