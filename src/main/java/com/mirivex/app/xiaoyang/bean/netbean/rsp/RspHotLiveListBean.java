package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 热门直播列表（分页），与最新直播列表形状相同：return_list 和 total_page。
 */
public class RspHotLiveListBean extends RspLiveListBean {
}
