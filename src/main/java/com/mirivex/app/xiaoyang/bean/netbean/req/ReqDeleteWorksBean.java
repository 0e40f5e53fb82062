/*
 * Holds the session string and work number for deleting one work, stored without checks.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 删作品
 */

public class ReqDeleteWorksBean extends BaseRequestBean {


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * worksId : 1046
   */

  private String sid;
  /**
   * Single int id, unlike the comma-joined string ids of the cart beans.
   */
  private int worksId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }
}
