/*
 * Carries one chat room id; nothing here assigns it, so it stays null unless a deserializer fills
 * it.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 聊天室
 */
public class RoomDto implements Serializable {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
