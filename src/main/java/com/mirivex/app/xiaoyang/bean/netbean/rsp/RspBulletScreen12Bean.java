package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 直播间消息 type 12（主播回来了）：与 type 11 同样只带 body.message。
 */
public class RspBulletScreen12Bean extends RspBulletScreen11Bean {
}
