/*
 * Holds the session string and work number for cancelling a delivery request on a reviewed work.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 商城-取消寄送
 * 我的庄园/已审核作品 标签 点击取消申请寄送
 */

public class ReqStoreCancelDeliverBean extends BaseResponseBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * worksId : 9
   */

  private String sid;
  /**
   * Single int id; unset reads 0.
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
