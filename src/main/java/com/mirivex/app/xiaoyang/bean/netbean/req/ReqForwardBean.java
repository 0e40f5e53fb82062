/*
 * Bundles a forward request's values: an int type and entityId, a comment string, a boolean
 * isComment and an int pMomentId, each with its own accessors.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 动态-转发
 */
public class ReqForwardBean extends BaseRequestBean {

  private String sid;
  private int type;
  private int entityId;
  private String comment;
  private boolean isComment;
  private int pMomentId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getEntityId() {
    return entityId;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * The boolean is read through getIsComment, a get-prefixed name, rather than an is-prefixed one.
   */
  public boolean getIsComment() {
    return isComment;
  }

  public void setIsComment(boolean isComment) {
    this.isComment = isComment;
  }

  /**
   * The p after get stays lowercase, so callers must spell it getpMomentId.
   */
  public int getpMomentId() {
    return pMomentId;
  }

  public void setpMomentId(int pMomentId) {
    this.pMomentId = pMomentId;
  }
}
