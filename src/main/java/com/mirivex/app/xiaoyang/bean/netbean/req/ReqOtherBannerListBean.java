package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 其他-banner列表
 * 首页 广告那个刷新
 */
public class ReqOtherBannerListBean extends BaseRequestBean {


  /**
   * uid : 1
   * versionNum : v1.0
   * imei : 12345679
   */


}
