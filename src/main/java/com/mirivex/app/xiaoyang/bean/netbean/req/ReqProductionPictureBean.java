/*
 * Holds only an int type for the template picture request; it reads as 0 until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取模板图接口
 */
public class ReqProductionPictureBean extends BaseRequestBean {

  private int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
