/*
 * Request bean with a sid and a list of picture strings.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import java.util.ArrayList;

/**
 * 用户相册-添加照片
 */
public class ReqUserPhotoAddBean extends BaseRequestBean {

  private String sid;
  /**
   * The list reference is stored and returned as is, so later changes to the caller's list also
   * show up here.
   */
  private ArrayList<String> pics;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public ArrayList<String> getPics() {
    return pics;
  }

  public void setPics(ArrayList<String> pics) {
    this.pics = pics;
  }
}
