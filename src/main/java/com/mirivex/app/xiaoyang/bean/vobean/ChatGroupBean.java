/*
 * Carries a group's id, name, member count and owner flag as plain values with getters and
 * setters. The member count and the flag are independent, so changing one never updates the other.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 群聊信息（进入群聊界面时传递）
 */
public class ChatGroupBean implements Serializable {

    private String chatGroupId;
    private String groupName;
    private int memberCount;
    private boolean isOwner;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * This setter pairs with the getter isOwner(), but keeps the Is prefix in its name, unlike the
     * getter.
     */
    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }
}
