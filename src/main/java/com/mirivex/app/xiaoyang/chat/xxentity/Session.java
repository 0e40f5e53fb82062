/*
 * Represents one conversation entry, stored as a row of the Session table that xUtils maps through
 * the @Table, @Column and @Id annotations. Each row holds the chat id of both sides, a room id, a
 * message text and time, and display details such as an icon and names. The full constructor fills
 * every column except id, the no-argument one leaves all fields at defaults, and setters change
 * single fields afterwards. Group state is held twice: isGroupChat as an int and chatType as text.
 */
package com.mirivex.app.xiaoyang.chat.xxentity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 会话管理类
 */
@Table(name = "Session")
public class Session implements Serializable {
    /**
     * No constructor or method here sets or reads this key, so it keeps whatever the database
     * layer puts there, or 0 in a new object.
     */
    @Column(column = "id")
    @Id
    private int id;
    /**
     * An int flag, unlike chatType below, which holds text.
     */
    @Column(column = "isGroupChat")
    private int isGroupChat;
    @Column(column = "sessionName")
    private String sessionName; //会话名称
    @Column(column = "sessionChatId")
    private String sessionChatId; //聊天双方id
    @Column(column = "sessionMessage")
    private String sessionMessage; //消息记录
    @Column(column = "chatTime")
    private Date chatTime; //聊天时间
    @Column(column = "chatType")
    private String chatType; //聊天类型(group,chat)
    @Column(column = "friendIcon")
    private String friendIcon; //好友头像
    @Column(column = "roomId")
    private String roomId; //聊天室id
    @Column(column = "personName")
    private String personName; // 添加他人进群的 会话使用
    /**
     * Read through isGroupIsExist, following the boolean getter naming.
     */
    @Column(column = "groupIsExist")
    private boolean groupIsExist; //小组是否存在
    @Column(column = "direction")
    private String direction; //发送者 和 接受者
    @Column(column = "senderName")
    private String senderName; //发送者昵称
    @Column(column = "receiverName")
    private String receiverName; //接受者昵称

    /**
     * Leaves every field at null, 0 or false, for callers that fill the session through setters.
     */
    public Session(){

    }

    /**
     * The last three fields (direction, senderName, receiverName) are the first three parameters;
     * the rest follow in declaration order. id is the only column not set.
     */
    public Session(String direction,String senderName,String receiverName, int isGroupChat, String sessionName, String sessionChatId, String sessionMessage, Date chatTime, String chatType, String friendIcon, String roomId, String personName, boolean groupIsExist) {
        this.isGroupChat = isGroupChat;
        this.sessionName = sessionName;
        this.sessionChatId = sessionChatId;
        this.sessionMessage = sessionMessage;
        this.chatTime = chatTime;
        this.chatType = chatType;
        this.friendIcon = friendIcon;
        this.roomId = roomId;
        this.personName = personName;
        this.groupIsExist = groupIsExist;
        this.direction = direction;
        this.senderName = senderName;
        this.receiverName = receiverName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setGroupIsExist(boolean groupIsExist) {
        this.groupIsExist = groupIsExist;
    }

    public boolean isGroupIsExist() {
        return groupIsExist;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setSessionChatId(String sessionChatId) {
        this.sessionChatId = sessionChatId;
    }

    public String getSessionChatId() {
        return sessionChatId;
    }

    public void setSessionMessage(String sessionMessage) {
        this.sessionMessage = sessionMessage;
    }

    public String getSessionMessage() {
        return sessionMessage;
    }

    public void setIsGroupChat(int isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    public int getIsGroupChat() {
        return isGroupChat;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public Date getChatTime() {
        return chatTime;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setFriendIcon(String friendIcon) {
        this.friendIcon = friendIcon;
    }

    public String getFriendIcon() {
        return friendIcon;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setSessionName(String sessionname) {
        this.sessionName = sessionname;
    }

    public String getSessionName() {
        return sessionName;
    }

    /**
     * Lists every column except id, with no quotes and a space before each comma. A session with
     * isGroupChat 1 and sessionName team starts as "Session {isGroupChat :1 ,sessionName :team".
     */
    @Override
    public String toString() {
        return "Session {" +
                "isGroupChat :" + isGroupChat +
                " ,sessionName :" + sessionName +
                " ,sessionChatId : " + sessionChatId +
                " ,sessionMessage : " + sessionMessage +
                " ,chatTime : " + chatTime +
                " ,chatType : " + chatType +
                " ,friendIcon : " + friendIcon +
                " ,roomId : " + roomId +
                " ,personName : " + personName +
                " ,groupIsExist : " + groupIsExist +
                " ,direction : " + direction +
                " ,senderName : " + senderName +
                " ,receiverName : " + receiverName +
                " }";
    }
}
