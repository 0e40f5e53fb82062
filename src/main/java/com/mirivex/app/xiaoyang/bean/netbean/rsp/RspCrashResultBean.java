package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 提现申请接口的返回，与 BackAuthCodeBean 相同：errcode（0 为成功）和 errmsg。
 */
public class RspCrashResultBean extends BackAuthCodeBean {
}
