/*
 * Holds one friend request: a request id kept as a String, an int type, the content, a send-date
 * string and the sending user, all read-only.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 好友请求消息
 */
public class MessageBean implements Serializable {

    private String userFriendId;
    private int type;
    private String content;
    private String sendDate;
    private UserDto user;

    public String getUserFriendId() {
        return userFriendId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSendDate() {
        return sendDate;
    }

    public UserDto getUser() {
        return user;
    }
}
