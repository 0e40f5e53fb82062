package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 商城-获取作品类型 版权类型
 */
public class ReqStoreWorksGetPriceBean extends BaseRequestBean{


  /**
   * worksId : 1,3
   */

  private String worksId;


  /**
   * Comma-joined ids, as in the sample: works 1 and 3 give "1,3".
   */
  public String getWorksId() {
    return worksId;
  }

  public void setWorksId(String worksId) {
    this.worksId = worksId;
  }
}
