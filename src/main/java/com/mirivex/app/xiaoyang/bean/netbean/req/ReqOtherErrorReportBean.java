/*
 * Collects one client error report: app and OS versions, device identity and model, the failing
 * API and page, HTTP and inner codes, a platform number and a timestamp. Every field is a plain
 * property set one by one with no checks; String fields stay null and numeric ones stay 0 until
 * set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqOtherErrorReportBean extends BaseRequestBean{


  /**
   * clientVersion : v1.0
   * deviceIMEI : 12345678910
   * errDesc : 服务器错误[二级:三级:四级:]</br>代码错误[二级:三级:四级:]</br>其他错误[详细信息]
   * httpCode : 200
   * innerCode : 100
   * invokeApi : 获取个人信息
   * osVersion : android 4.0
   * pageFlag : 首页
   * phoneModels : 小米2
   * platform : 1
   * unixtime : 1496652395
   * uid : 1
   */

  private String clientVersion;
  private String deviceIMEI;
  /**
   * The sample joins error classes with "</br>", each followed by bracketed sub-levels, so the
   * whole description travels as one string, not a list.
   */
  private String errDesc;
  private int httpCode;
  /**
   * A String even though the sample value is numeric, so this code is carried as text beside the
   * int httpCode.
   */
  private String innerCode;
  private String invokeApi;
  private String osVersion;
  private String pageFlag;
  private String phoneModels;
  private int platform;
  /**
   * Kept as a long, so large counts need no narrowing; the sample value has ten digits.
   */
  private long unixtime;

  public String getClientVersion() {
    return clientVersion;
  }

  public void setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
  }

  public String getDeviceIMEI() {
    return deviceIMEI;
  }

  public void setDeviceIMEI(String deviceIMEI) {
    this.deviceIMEI = deviceIMEI;
  }

  public String getErrDesc() {
    return errDesc;
  }

  public void setErrDesc(String errDesc) {
    this.errDesc = errDesc;
  }

  public int getHttpCode() {
    return httpCode;
  }

  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
  }

  public String getInnerCode() {
    return innerCode;
  }

  public void setInnerCode(String innerCode) {
    this.innerCode = innerCode;
  }

  public String getInvokeApi() {
    return invokeApi;
  }

  public void setInvokeApi(String invokeApi) {
    this.invokeApi = invokeApi;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public String getPageFlag() {
    return pageFlag;
  }

  public void setPageFlag(String pageFlag) {
    this.pageFlag = pageFlag;
  }

  public String getPhoneModels() {
    return phoneModels;
  }

  public void setPhoneModels(String phoneModels) {
    this.phoneModels = phoneModels;
  }

  public int getPlatform() {
    return platform;
  }

  public void setPlatform(int platform) {
    this.platform = platform;
  }

  public long getUnixtime() {
    return unixtime;
  }

  public void setUnixtime(long unixtime) {
    this.unixtime = unixtime;
  }

}
