/*
 * Requests that works be put on sale, sending sid plus a list of WorkDeliverBean entries.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkDeliverBean;
import java.util.List;

/**
 * 申请上架作品
 */
public class ReqStoreWorksDeliverBean extends BaseRequestBean {

  private String sid;
  /**
   * setData keeps the caller's list reference, so any changes made to that list afterwards also
   * appear in this request.
   */
  private List<WorkDeliverBean> data;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public List<WorkDeliverBean> getData() {
    return data;
  }

  public void setData(List<WorkDeliverBean> data) {
    this.data = data;
  }
}
