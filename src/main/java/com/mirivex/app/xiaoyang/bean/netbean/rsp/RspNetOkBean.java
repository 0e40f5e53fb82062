package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 直播间打赏、发弹幕等接口的返回：errcode 和 errmsg 同 BackAuthCodeBean，打赏成功时 point 是扣掉的金币数。
 */
public class RspNetOkBean extends BackAuthCodeBean {
    private int point;

    public int getPoint() {
        return point;
    }
}
