package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 转发、删除/举报转发接口返回的 data；调用方只看 code，不读其中的字段。
 */
public class RspForwardBean extends BaseResponseBean {
}
