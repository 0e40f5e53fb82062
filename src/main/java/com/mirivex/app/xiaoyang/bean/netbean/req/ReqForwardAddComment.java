/*
 * Posts a comment on a moment: content holds the text and momentId the target id, sent with a sid;
 * content is stored as given, so null or empty text passes through.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 动态-评论动态
 */
public class ReqForwardAddComment extends BaseRequestBean {

  private String sid;
  private String content;
  private int momentId;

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

  public int getMomentId() {
    return momentId;
  }

  public void setMomentId(int momentId) {
    this.momentId = momentId;
  }
}
