package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 用户的作品（整个响应体解析）
 */
public class RspUserWorks extends BaseResponseBean {
}
