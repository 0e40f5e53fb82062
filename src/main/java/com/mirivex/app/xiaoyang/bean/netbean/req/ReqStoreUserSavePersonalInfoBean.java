/*
 * Gathers personal details for upload: idNo, pic, realName and address, sent with sid. The
 * real-name bean holds the same fields plus customTag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 上传个人信息
 */
public class ReqStoreUserSavePersonalInfoBean extends BaseRequestBean {

  private String sid;
  private String idNo;
  /**
   * pic is kept exactly as the String given; this class does not load or check it.
   */
  private String pic;
  private String realName;
  private String address;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getIdNo() {
    return idNo;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public String getPic() {
    return pic;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getRealName() {
    return realName;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
