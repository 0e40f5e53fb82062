package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 按标签获取商城作品列表
 */
public class RspStoreWorksListByTagBean extends BaseResponseBean {
}
