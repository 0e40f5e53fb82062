package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 举报用户接口的返回；调用方只看 code，不读其中的字段。
 */
public class RspArrestUserBean extends BaseResponseBean {
}
