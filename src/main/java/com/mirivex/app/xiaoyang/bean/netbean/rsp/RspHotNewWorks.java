package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 热门作品接口的整个返回：data 是作品列表，与获取自己作品列表的返回相同。
 */
public class RspHotNewWorks extends RspWorksGettingGetSelfWorksBean {
}
