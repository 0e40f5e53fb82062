/*
 * Request bean holding only an int worksId, which is 0 until set; it carries no sid.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取作品详情的数据
 */
public class ReqWorksGetPropertyBean extends BaseRequestBean {

  private int worksId;

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }
}
