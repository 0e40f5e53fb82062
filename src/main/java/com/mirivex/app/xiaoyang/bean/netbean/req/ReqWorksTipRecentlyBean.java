/*
 * Request bean carrying only an int worksId, with no sid or page number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 获取打赏榜
 */
public class ReqWorksTipRecentlyBean extends BaseRequestBean {

  private int worksId;

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }
}
