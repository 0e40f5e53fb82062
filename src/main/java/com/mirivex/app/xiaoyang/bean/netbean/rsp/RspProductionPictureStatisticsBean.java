package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 作品模板页统计接口的整个返回；没有调用方读取其中的字段。
 */
public class RspProductionPictureStatisticsBean extends BaseResponseBean {
}
