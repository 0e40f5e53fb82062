/*
 * Holds a new lyric comment: session string, lyric number and the comment text, stored as given.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-添加评论
 * 作者主页--添加评论
 */
public class ReqLyricAddCommentBean extends BaseRequestBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * lyricsId : 1
   * content : asd啦啦啦
   */

  private String sid;
  private int lyricsId;
  /**
   * Text is kept verbatim, with no trimming or length check; the sample mixes Latin and Chinese
   * characters.
   */
  private String content;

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

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
