/*
 * Holds a request that attaches several works as sound tracks to one lyric: session string, lyric
 * number and a list of work numbers.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

import java.util.List;

/**
 * 歌词-配音
 * 作者主页--添加配音
 */
public class ReqLyricAddSoundTrackBean extends BaseRequestBean{

  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * lyricsId : 1
   * worksIds : [1,4,2]
   */

  private String sid;
  private int lyricsId;
  private List<Integer> worksIds;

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

  public List<Integer> getWorksIds() {
    return worksIds;
  }

  /**
   * Keeps the caller's list object itself, so later changes to that list show up in this bean.
   */
  public void setWorksIds(List<Integer> worksIds) {
    this.worksIds = worksIds;
  }
}
