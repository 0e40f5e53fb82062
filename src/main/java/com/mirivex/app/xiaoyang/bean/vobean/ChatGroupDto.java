/*
 * Stores one group chat as a row of the xUtils table "ChatGroupDto", with each field mapped to a
 * column of the same name. It is Serializable so it can be passed as a whole. The int id is marked
 * @Id as the primary key. The eight-argument constructor fills every field except id, so id stays
 * 0 unless setId is called. toString prints all nine fields in one line for logging.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：环信群聊
 */
@Table(name = "ChatGroupDto")
public class ChatGroupDto implements Serializable {

    /**
     * 当前对象在数据库中的主键
     */
    @Column(column = "id")
    @Id
    private int id;

    /**
     * 群id
     */
    @Column(column = "chatGroupId")
    private String chatGroupId;

    /**
     * 群描述
     */
    @Column(column = "groupDesc")
    private String groupDesc;

    /**
     * 群名称
     */
    @Column(column = "groupName")
    private String groupName;

    /**
     * 最后一条消息最后时间
     */
    @Column(column = "theLastMessageTime")
    private Date theLastMessageTime;

    /**
     * 创建时间
     */
    @Column(column ="createGroupTime")
    private Date createGroupTime;

    /**
     * 群类型
     */
    @Column(column ="groupType")
    private int groupType;

    /**
     * 拥有者id
     */
    @Column(column ="ownerId")
    private String ownerId;

    /**
     * 是否是群主
     */
    @Column(column ="isOwner")
    private boolean isOwner;

    /**
     * Leaves every field at its Java default: null for the strings and dates, 0 for id and
     * groupType, and false for isOwner.
     */
    public ChatGroupDto() {

    }

    /**
     * The parameter order differs from the field order: chatGroupId, groupName, ownerId, isOwner,
     * theLastMessageTime, createGroupTime, groupDesc, groupType. groupName and ownerId are both
     * String, so passing them swapped still compiles and silently stores each in the other's
     * column.
     */
    public ChatGroupDto(String chatGroupId, String groupName, String ownerId, boolean isOwner, Date theLastMessageTime
            , Date createGroupTime, String groupDesc, int groupType) {
        this.chatGroupId = chatGroupId;
        this.groupDesc = groupDesc;
        this.groupName = groupName;
        this.theLastMessageTime = theLastMessageTime;
        this.createGroupTime = createGroupTime;
        this.groupType = groupType;
        this.ownerId = ownerId;
        this.isOwner = isOwner;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCreateGroupTime(Date createGroupTime) {
        this.createGroupTime = createGroupTime;
    }

    public Date getCreateGroupTime() {
        return createGroupTime;
    }

    public void setTheLastMessageTime(Date theLastMessageTime) {
        this.theLastMessageTime = theLastMessageTime;
    }

    public Date getTheLastMessageTime() {
        return theLastMessageTime;
    }

    /**
     * Returns the value stored in the isOwner column. It is written only by the constructor or
     * setIsOwner, and is false on a fresh no-argument object.
     */
    public boolean isOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Puts chatGroupId before id and prints the two Date fields through Date.toString, so a date
     * never set shows as "null".
     */
    @Override
    public String toString() {
        return "ChatGroupDto { chatGroupId :" + chatGroupId + " , id :" + id + " , theLastMessageTime :"
                + theLastMessageTime + " , groupDesc : " + groupDesc + " , groupName : " + groupName
                + " , createGroupTime : " + createGroupTime + " ,groupType :" + groupType + " , ownerId : " + ownerId + " , isOwner : " + isOwner + "}";
    }
}
