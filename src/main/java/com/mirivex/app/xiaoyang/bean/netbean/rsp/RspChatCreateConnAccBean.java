/*
 * Holds the chat login credentials returned when a chat account is created.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 创建聊天账号接口返回的 data：XMPP 账号 account（形如 name@host）和密码 password。
 */
public class RspChatCreateConnAccBean extends BaseResponseBean {
    private String account;
    /**
     * Returned by its getter exactly as deserialized.
     */
    private String password;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
