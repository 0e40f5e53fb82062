/*
 * Holds one page request for the works offered when adding sound tracks in lyric details: session
 * string, page number and lyric number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-歌词配音作品列表-添加配音列表 歌词详情里面的
 *
 */

public class ReqLyricSoundTrackWorksBean extends BaseRequestBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * pageNo : 1
   * lyricsId : 1
   */

  private String sid;
  private int pageNo;
  /**
   * The lyric whose add-track list is paged; unset reads 0.
   */
  private int lyricsId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getLyricsId() {
    return lyricsId;
  }

  public void setLyricsId(int lyricsId) {
    this.lyricsId = lyricsId;
  }


}
