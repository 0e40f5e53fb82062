package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 离开直播间接口的返回：errcode 和 errmsg 同 BackAuthCodeBean，errcode 为 0 时 watched_num 是离开后的观看人数。
 */
public class RspLiveLeave extends BackAuthCodeBean {
    private int watched_num;

    public int getWatched_num() {
        return watched_num;
    }
}
