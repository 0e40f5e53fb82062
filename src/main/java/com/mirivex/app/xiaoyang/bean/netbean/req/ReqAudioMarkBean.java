/*
 * Carries previewed work ids in one string for the mark-listened call.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 音乐-标记试听过
 * 试听 结束时调用
 */
public class ReqAudioMarkBean extends BaseRequestBean {


  /**
   * worksId : 921,925
   */

  private String worksId;

  /**
   * Comma-joined, as in the sample: works 921 and 925 give "921,925".
   */
  public String getWorksId() {
    return worksId;
  }

  public void setWorksId(String worksId) {
    this.worksId = worksId;
  }
}
