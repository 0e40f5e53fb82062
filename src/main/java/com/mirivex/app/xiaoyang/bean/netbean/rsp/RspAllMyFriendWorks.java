package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 好友新作品（分页）接口返回的 data，与热门作品的一页相同：作品 data 和 more。
 */
public class RspAllMyFriendWorks extends RspHotWorks.RspHotWorksData {
}
