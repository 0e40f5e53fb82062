/*
 * Holds one session id, set through setId and never read back in code.
 */
package com.mirivex.app.xiaoyang.chat.xxentity;

import java.io.Serializable;

/**
 * 有新消息的会话（存在SharedPreferences "messageIdListSp" 的 "newMessageList" 里）
 */
public class SessionEntity implements Serializable {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
