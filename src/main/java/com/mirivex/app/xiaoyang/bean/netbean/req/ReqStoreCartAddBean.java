/*
 * Holds the session string and the works to add to the cart.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 点击加入购物车
 *
 */
public class ReqStoreCartAddBean extends BaseRequestBean{
 

  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * worksId : 6062,919,1067
   */

  private String sid;
  /**
   * One comma-joined string, as in the sample: works 6062, 919 and 1067 become "6062,919,1067".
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
