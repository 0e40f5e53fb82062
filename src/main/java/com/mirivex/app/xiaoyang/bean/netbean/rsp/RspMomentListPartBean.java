package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 个人主页部分动态（专辑、歌词等）接口返回的 data，与全部动态形状相同：count、data、more、startId。
 */
public class RspMomentListPartBean extends RspMomentListAllBean {
}
