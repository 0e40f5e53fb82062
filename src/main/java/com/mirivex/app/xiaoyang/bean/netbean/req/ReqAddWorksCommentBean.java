/*
 * Request body for commenting on a work, holding the session sid, the target work id and the
 * comment text in plain fields with getters and setters.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 评论作品
 */
public class ReqAddWorksCommentBean extends BaseRequestBean {

  private String sid;
  /**
   * A primitive int, so it is 0 when never set.
   */
  private int worksId;
  private String content;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
