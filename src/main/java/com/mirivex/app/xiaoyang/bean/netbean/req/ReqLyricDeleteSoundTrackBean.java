/*
 * Holds session string, lyric number and one work number for removing a sound track from a lyric.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-我的歌词-删除配音
 * 
 */

public class ReqLyricDeleteSoundTrackBean extends BaseRequestBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * lyricsId : 1
   * worksId : 1
   */

  private String sid;
  private int lyricsId;
  private int worksId;

  public void setSid(String sid) {
    this.sid = sid;
  }

  public void setLyricsId(int lyricsId) {
    this.lyricsId = lyricsId;
  }

  /**
   * Stores one int into worksId; getWorksIds below reads that same field back.
   */
  public void setWorksIds(int worksId) {
    this.worksId = worksId;
  }

  public String getSid() {
    return sid;
  }

  public int getLyricsId() {
    return lyricsId;
  }

  public int getWorksIds() {
    return worksId;
  }
}
