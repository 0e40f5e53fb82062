package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 发布、修改作品的响应
 */
public class RspWorksAddWorkBean extends BaseResponseBean {
}
