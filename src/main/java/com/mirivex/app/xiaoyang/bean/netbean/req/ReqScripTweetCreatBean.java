/*
 * Holds the fields for creating a note: title, text content, picture entries, tag ids, sid and an
 * integer type. Callers fill it through setters and pass the whole object on as one request.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import java.util.List;

/**
 * 创建纸条
 */
public class ReqScripTweetCreatBean extends BaseRequestBean {

  private String title;
  private String content;
  /**
   * The setter stores the caller's list reference itself, so later changes to that list also show
   * up in this bean.
   */
  private List<String> pics;
  private List<Integer> tagIds;
  private String sid;
  /**
   * If setType is never called, type stays 0 because it is a primitive int.
   */
  private int type;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public List<String> getPics() {
    return pics;
  }

  public void setPics(List<String> pics) {
    this.pics = pics;
  }

  public List<Integer> getTagIds() {
    return tagIds;
  }

  public void setTagIds(List<Integer> tagIds) {
    this.tagIds = tagIds;
  }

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
}
