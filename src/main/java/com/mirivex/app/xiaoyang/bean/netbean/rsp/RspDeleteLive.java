package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 删除自己直播接口的返回，与 BackAuthCodeBean 相同：errcode（0 为成功）和 errmsg。
 */
public class RspDeleteLive extends BackAuthCodeBean {
}
