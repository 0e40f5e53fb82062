/*
 * Carries an album comment: the folder id of the album, the session sid and the comment text.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑-添加评论
 */
public class ReqAlbumAddCommentBean extends BaseResponseBean {

  /**
   * Identifies the album; 0 when never set.
   */
  private int folderId;
  private String sid;
  private String content;

  public int getFolderId() {
    return folderId;
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }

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
}
