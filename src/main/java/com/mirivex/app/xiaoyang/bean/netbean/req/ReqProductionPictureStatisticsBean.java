/*
 * Holds only the int templateId for the template statistics request; it reads as 0 until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 生成模板统计
 */
public class ReqProductionPictureStatisticsBean extends BaseRequestBean {

  private int templateId;

  public int getTemplateId() {
    return templateId;
  }

  public void setTemplateId(int templateId) {
    this.templateId = templateId;
  }
}
