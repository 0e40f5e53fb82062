/*
 * Carries the real-name identity upload: address, idNo, realName, customTag and pic, together with
 * sid. It has the personal-info bean's fields plus customTag, so a caller can set the tag in the
 * same request.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 上传实名身份信息
 */
public class ReqStoreUserSaveRealnameInfoBean extends BaseRequestBean {

  private String sid;
  private String address;
  private String idNo;
  private String realName;
  /**
   * Null unless setCustomTag is called. The separate custom-tag bean can also send this value on
   * its own.
   */
  private String customTag;
  private String pic;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getIdNo() {
    return idNo;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public String getRealName() {
    return realName;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public String getCustomTag() {
    return customTag;
  }

  public void setCustomTag(String customTag) {
    this.customTag = customTag;
  }

  public String getPic() {
    return pic;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }
}
