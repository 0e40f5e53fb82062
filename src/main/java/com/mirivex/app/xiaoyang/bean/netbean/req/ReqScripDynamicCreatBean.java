/*
 * Creates a new paper post from content text, a video String and an int type, sent with a sid;
 * every field is stored as given, with no check that content or video is present.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 创建纸条
 */
public class ReqScripDynamicCreatBean extends BaseRequestBean {

  private String content;
  private String video;
  private int type;
  private String sid;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getVideo() {
    return video;
  }

  public void setVideo(String video) {
    this.video = video;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
