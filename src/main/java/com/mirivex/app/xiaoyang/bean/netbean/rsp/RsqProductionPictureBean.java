package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 作品模板的响应（整个响应体解析）
 */
public class RsqProductionPictureBean extends BaseResponseBean {
}
