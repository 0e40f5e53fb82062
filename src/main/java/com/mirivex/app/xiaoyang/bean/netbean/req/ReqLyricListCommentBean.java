/*
 * Holds one page request for a lyric's comment list: session string, page number and lyric number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-歌词评论列表
 * 
 */

public class ReqLyricListCommentBean  extends BaseRequestBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * pageNo : 1
   * lyricsId : 1
   */

  private String sid;
  /**
   * The sample starts pages at 1; an unset page reads 0 and nothing here corrects it.
   */
  private int pageNo;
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
