/*
 * Holds one chat message, single or group, as a plain data object that the xUtils database layer
 * maps to the ChatMessage table through the @Table, @Column and @Id annotations. Because it is
 * Serializable, it can also be written with Java serialization. Each constructor fills a different
 * subset of fields and leaves the rest at Java defaults (null, 0 or false); getters and setters
 * then read and change single fields. Several int fields carry small codes: layoutType uses
 * SENT_MSG and RECEIVED_MSG, isGroup uses 0 or 1, and chatType uses 1 for group and 2 for single
 * chat. MyMessage fills the messageId, messageTo, messageType and messageThread fields when it
 * parses stanza XML.
 */
package com.mirivex.app.xiaoyang.chat.xxentity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 单人聊天 、群聊 - 聊天信息类
 */
@Table(name = "ChatMessage")
public class ChatMessage implements Serializable {
    /**
     * Primary key column. No constructor here sets it, so a new object holds 0 until setId is
     * called.
     */
    @Column(column = "id")
    @Id
    private int id;
    @Column(column = "chatId")
    private String chatId; //uuid
    @Column(column = "chatContent")
    private String chatContent; //消息内容
    @Column(column = "chatFrom")
    private String chatFrom;  //发送人id
    @Column(column = "chatTo")
    private String chatTo;   //接收人id
    @Column(column = "chatTime")
    private Date chatTime;  //聊天时间
    /**
     * No constructor sets this field, so it stays 0 until setChatType is called. A value of 0
     * matches neither the group code 1 nor the single-chat code 2.
     */
    @Column(column = "chatType")
    private int chatType;  //聊天类型 （群聊 1 ，单聊 2）
    /**
     * Takes the values of SENT_MSG and RECEIVED_MSG declared below.
     */
    @Column(column = "layoutType")
    private int layoutType;  //聊天记录布局 （发送 1 ，接收 0）
    /**
     * Uses 0 and 1, while chatType uses 1 and 2 for the same split. A group message therefore has
     * isGroup 1 and chatType 1, and a single chat has isGroup 0 and chatType 2.
     */
    @Column(column = "isGroup")
    private int isGroup;  //是否是群聊(0否，1是)
    /**
     * Stays false when built with the 6-, 7- or 8-argument constructors, since none of them takes
     * this value.
     */
    @Column(column = "sendSuccess")
    private boolean sendSuccess;
    @Column(column = "demoVersion")
    private String demoVersion; //版本号
    @Column(column = "imageLocalPath")
    private String imageLocalPath;  //图片保存路径
    @Column(column = "ownerId")
    private String ownerId; //群创办人
    @Column(column = "joinUserId")
    private String joinUserId; //聊天成员 id 用|拼接  格式 代表id1|id2|id3
    @Column(column = "presence")
    private String presence; //是否在线
    @Column(column = "invite")
    private String invite;
    @Column(column = "chatMessageId")
    private String chatMessageId;
    @Column(column = "chatMessageName")
    private String chatMessageName; //双人聊天 信息 显示的名字
    @Column(column = "groupName")
    private String groupName;
    @Column(column = "groupId")
    private String groupId;
    @Column(column = "externalFile")
    private String externalFile;
    @Column(column = "direction")
    private String direction; //发送者 和 接受者
    @Column(column = "senderName")
    private String senderName; //发送者昵称
    @Column(column = "receiverName")
    private String receiverName; //接受者昵称
    private String userAvatarXmpp;  //用户头像
    private String userNameXmpp;  //小组 成员 名字（用&分割）
    private String messageId;  //消息id
    private String messageType; //消息类型(message)
    private String messageTo;  //消息接收者
    private String messageThread; //消息线程

    public static final String IMG_MIME = "image";
    public static final String TEXT_MIME = "text";
    public static final String VOICE_MIME = "voice";
    public static final String SHARE_BANNER = "sharebanner";
    public static final String SHARE_MUSIC = "sharemusic";
    public static final String SHARE_LYRIC = "sharelyric";
    public static final String SHARE_FRIENDS = "sharefriends";
    public static final String SHARE_DYNAMIC = "sharedynamic";

    /**
     * Codes for layoutType: a message this user sends is 1 and one it receives is 0.
     */
    public static final int SENT_MSG = 1;
    public static final int RECEIVED_MSG = 0;

    /**
     * Leaves every field at null, 0 or false. getMessageBody in MyMessage starts from this
     * constructor and then fills fields with setters.
     */
    public ChatMessage() {

    }

    /**
     * Sets no time, sender or receiver, so chatTime, chatFrom and chatTo stay null and sendSuccess
     * stays false.
     */
    public ChatMessage(String chatId, String chatContent, int isGroup,int layoutType, String groupId  ,String ownerId) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.isGroup = isGroup;
        this.layoutType = layoutType;
        this.groupId = groupId;
        this.ownerId = ownerId;
    }

    /**
     * Takes the member list and time instead of ownerId, which stays null. The argument order
     * differs from the next constructor: here joinUserId comes before layoutType, while there it
     * follows ownerId.
     */
    public ChatMessage(String chatId, String chatContent, int isGroup,String joinUserId,int layoutType, String groupId,Date chatTime) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.isGroup = isGroup;
        this.layoutType = layoutType;
        this.groupId = groupId;
        this.joinUserId = joinUserId;
        this.chatTime = chatTime;
    }

    /**
     * Sets ownerId, joinUserId and chatTime together, which the two constructors above each do
     * only in part.
     */
    public ChatMessage(String chatId, String chatContent, int isGroup,int layoutType, String groupId  ,String ownerId  ,String joinUserId,Date chatTime) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.isGroup = isGroup;
        this.layoutType = layoutType;
        this.groupId = groupId;
        this.ownerId = ownerId;
        this.joinUserId = joinUserId;
        this.chatTime = chatTime;
    }

    /**
     * Fills the sender, receiver, time, delivery and display-name fields. imageLocalPath,
     * userAvatarXmpp, chatMessageId and ownerId stay null.
     */
    public ChatMessage(String direction,String senderName,String receiverName,String chatId, String chatContent, String chatFrom, String chatTo, Date chatTime, int layoutType, int isGroup, boolean sendSuccess, String demoVersion,String externalFile) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.chatFrom = chatFrom;
        this.chatTo = chatTo;
        this.chatTime = chatTime;
        this.layoutType = layoutType;
        this.isGroup = isGroup;
        this.sendSuccess = sendSuccess;
        this.demoVersion = demoVersion;
        this.externalFile = externalFile;
        this.direction = direction;
        this.senderName = senderName;
        this.receiverName = receiverName;
    }

    /**
     * userAvatarXmpp comes first. Direction, the sender and receiver names, and externalFile are
     * not set and stay null.
     */
    public ChatMessage(String userAvatarXmpp,String chatId, String chatContent, String chatFrom, String chatTo, Date chatTime, int layoutType, int isGroup, boolean sendSuccess, String demoVersion) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.chatFrom = chatFrom;
        this.chatTo = chatTo;
        this.chatTime = chatTime;
        this.layoutType = layoutType;
        this.isGroup = isGroup;
        this.sendSuccess = sendSuccess;
        this.demoVersion = demoVersion;
        this.userAvatarXmpp = userAvatarXmpp;
    }


    /**
     * Takes two version arguments, and only the first, demoVersion, is kept (see below). It has no
     * direction parameter, so direction stays null.
     */
    public ChatMessage(String demoVersion,String senderName,String receiverName,String chatMessageName,String chatMessageId,String userAvatarXmpp,String chatId, String chatContent, String chatFrom, String chatTo, Date chatTime, int layoutType, int isGroup, boolean sendSuccess, String demoVersion1,String externalFile) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.chatFrom = chatFrom;
        this.chatTo = chatTo;
        this.chatTime = chatTime;
        this.layoutType = layoutType;
        this.isGroup = isGroup;
        this.sendSuccess = sendSuccess;
        this.demoVersion = demoVersion1;
        this.userAvatarXmpp = userAvatarXmpp;
        this.chatMessageId = chatMessageId;
        this.externalFile = externalFile;
        // This assignment runs after the one from demoVersion1, so it wins. Passing "2.0" first
        // and "1.0" as demoVersion1 leaves demoVersion at "2.0".
        this.demoVersion = demoVersion;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.chatMessageName = chatMessageName;
    }

    /**
     * Same as the 13-argument constructor that starts with direction, with imageLocalPath added
     * before externalFile.
     */
    public ChatMessage(String direction,String senderName,String receiverName,String chatId, String chatContent, String chatFrom, String chatTo, Date chatTime, int layoutType, int isGroup, boolean sendSuccess, String demoVersion, String imageLocalPath, String externalFile) {
        this.chatId = chatId;
        this.chatContent = chatContent;
        this.chatFrom = chatFrom;
        this.chatTo = chatTo;
        this.chatTime = chatTime;
        this.layoutType = layoutType;
        this.isGroup = isGroup;
        this.sendSuccess = sendSuccess;
        this.demoVersion = demoVersion;
        this.imageLocalPath = imageLocalPath;
        this.externalFile = externalFile;
        this.direction = direction;
        this.senderName = senderName;
        this.receiverName = receiverName;
    }

    public void setChatMessageName(String chatMessageName) {
        this.chatMessageName = chatMessageName;
    }

    public String getChatMessageName() {
        return chatMessageName;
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

    public void setJoinUserId(String joinUserId) {
        this.joinUserId = joinUserId;
    }

    public String getJoinUserId() {
        return joinUserId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }



    public void setExternalFile(String externalFile) {
        this.externalFile = externalFile;
    }

    public String getExternalFile() {
        return externalFile;
    }

    public void setChatMessageId(String chatMessageId) {
        this.chatMessageId = chatMessageId;
    }

    public String getChatMessageId() {
        return chatMessageId;
    }

    public void setUserAvatarXmpp(String userAvatarXmpp) {
        this.userAvatarXmpp = userAvatarXmpp;
    }

    public String getUserAvatarXmpp() {
        return userAvatarXmpp;
    }


    public void setUserNameXmpp(String userNameXmpp) {
        this.userNameXmpp = userNameXmpp;
    }

    public String getUserNameXmpp() {
        return userNameXmpp;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }


    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageThread(String messageThread) {
        this.messageThread = messageThread;
    }

    public String getMessageThread() {
        return messageThread;
    }


    public void setDemoVersion(String demoVersion) {
        this.demoVersion = demoVersion;
    }

    public String getDemoVersion() {
        return demoVersion;
    }

    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public boolean getSendSuccess() {
        return sendSuccess;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public String getPresence() {
        return presence;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getInvite() {
        return invite;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }




    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatFrom(String chatFrom) {
        this.chatFrom = chatFrom;
    }

    public String getChatFrom() {
        return chatFrom;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public Date getChatTime() {
        return chatTime;
    }



    /**
     * This setter is the only way chatType gets a value other than 0.
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatType() {
        return chatType;
    }



    /**
     * Wraps every value in single quotes, numbers and booleans included, so an id of 3 prints as
     * id='3'. chatType, externalFile, userNameXmpp, messageId, messageType, messageTo and
     * messageThread are left out, so they never show in this text.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "id='" + id + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatContent='" + chatContent + '\'' +
                ", chatFrom='" + chatFrom + '\'' +
                ", chatTo='" + chatTo + '\'' +
                ", chatTime='" + chatTime + '\'' +
                ", layoutType='" + layoutType + '\'' +
                ", isGroup='" + isGroup + '\'' +
                ", presence='" + presence + '\'' +
                ", invite='" + invite + '\'' +
                ", sendSuccess='" + sendSuccess + '\'' +
                ", demoVersion='" + demoVersion + '\'' +
                ", imageLocalPath='" + imageLocalPath + '\'' +

                ", userAvatarXmpp='" + userAvatarXmpp + '\'' +
                ", chatMessageId='" + chatMessageId + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", joinUserId='" + joinUserId + '\'' +
                ", direction='" + direction + '\'' +
                ", senderName='" + senderName + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", chatMessageName='" + chatMessageName + '\'' +
                '}';
    }
}
