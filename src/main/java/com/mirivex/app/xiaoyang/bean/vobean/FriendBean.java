/*
 * Holds a friend's id, nickname, avatar, tags, custom tag and authentication value. Every field
 * has a getter, and all fields except customTag also have a setter.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 好友（保存在pilot.db中）
 */
public class FriendBean implements Serializable {

    /**
     * userId is a String here, while other beans in this package keep user ids as ints, so
     * matching them needs a conversion.
     */
    private String userId;
    private String nickName;
    private String avatar;
    private String tags;
    private String customTag;
    private int authentication;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCustomTag() {
        return customTag;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }
}
