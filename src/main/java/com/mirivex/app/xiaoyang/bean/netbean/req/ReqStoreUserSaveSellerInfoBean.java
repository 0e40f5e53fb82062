/*
 * Collects seller details for upload: yearLimit, bank account, bank name, bank opening field, and
 * the WeChat and Alipay accounts, along with sid. Every field is a String, so each stays null
 * until its setter runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 上传卖家信息
 */
public class ReqStoreUserSaveSellerInfoBean extends BaseRequestBean {

  private String sid;
  /**
   * Unlike the permission-info bean, yearLimit here is a String, so a numeric value must be turned
   * into text before setYearLimit; for example, 3 becomes "3".
   */
  private String yearLimit;
  private String bankAccount;
  private String bankName;
  private String bankOpen;
  private String wechatAccount;
  private String alipayAccount;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getYearLimit() {
    return yearLimit;
  }

  public void setYearLimit(String yearLimit) {
    this.yearLimit = yearLimit;
  }

  public String getBankAccount() {
    return bankAccount;
  }

  public void setBankAccount(String bankAccount) {
    this.bankAccount = bankAccount;
  }

  public String getBankName() {
    return bankName;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public String getBankOpen() {
    return bankOpen;
  }

  public void setBankOpen(String bankOpen) {
    this.bankOpen = bankOpen;
  }

  public String getWechatAccount() {
    return wechatAccount;
  }

  public void setWechatAccount(String wechatAccount) {
    this.wechatAccount = wechatAccount;
  }

  public String getAlipayAccount() {
    return alipayAccount;
  }

  public void setAlipayAccount(String alipayAccount) {
    this.alipayAccount = alipayAccount;
  }
}
