package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 修改密码的响应
 */
public class RspUserModifyResetBean extends BaseResponseBean {
}
