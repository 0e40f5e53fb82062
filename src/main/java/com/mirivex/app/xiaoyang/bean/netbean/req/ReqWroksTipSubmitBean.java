/*
 * Request bean carrying an int price, a sid and a worksId.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 打赏作品
 */
public class ReqWroksTipSubmitBean extends BaseRequestBean {

  /**
   * price is a plain int with no unit, sign or range check here; it is 0 until setPrice is called.
   */
  private int price;
  private String sid;
  private int worksId;

  public int getPrice() {
    return price;
  }

  public void setPrice(int price) {
    this.price = price;
  }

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
