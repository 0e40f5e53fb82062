/*
 * Carries the two strings needed once a live room exists: its code and the socket address.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 创建直播间接口返回的 data：直播间编号和弹幕websocket地址
 */
public class RspStartLiveBean extends BaseResponseBean {
    private String slug_code;
    private String websocket_url;

    public String getSlug_code() {
        return slug_code;
    }

    public String getWebsocket_url() {
        // Null if absent, so check it before connecting.
        return websocket_url;
    }
}
