package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 商城-作品首页
 */
public class ReqStoreWorksIndexBean extends BaseRequestBean {
}
