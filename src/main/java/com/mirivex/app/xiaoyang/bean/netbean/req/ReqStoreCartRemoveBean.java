/*
 * Holds the session string and the works to remove from the cart.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 移除大购物车
 */

public class ReqStoreCartRemoveBean extends BaseRequestBean {


  /**
   * sid : sid
   * worksId : worksId
   */

  private String sid;
  /**
   * A String like the add bean's worksId; the sample gives no id format.
   */
  private String worksId;


  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getWorksId() {
    return worksId;
  }

  public void setWorksId(String worksId) {
    this.worksId = worksId;
  }
}
