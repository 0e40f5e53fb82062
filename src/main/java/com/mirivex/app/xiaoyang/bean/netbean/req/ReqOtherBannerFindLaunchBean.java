package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 其他-查询上一次开机图
 * 启动时调用
 */
public class ReqOtherBannerFindLaunchBean extends BaseRequestBean{


  /**
   * imei : 1234567890
   * versionNum : v1.0
   * uid : 1
   */


}
