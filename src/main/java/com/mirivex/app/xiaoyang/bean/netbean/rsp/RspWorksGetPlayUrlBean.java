/*
 * Adds one private raw List field, data, whose element type is left open.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

/**
 * 批量获取作品播放地址
 */
public class RspWorksGetPlayUrlBean extends BaseResponseBean {

    private List data;
}
