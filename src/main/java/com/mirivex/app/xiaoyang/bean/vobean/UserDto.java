/*
 * Describes another user for lists and chat: profile fields, counts, friendship and like flags,
 * and group-member fields. Three constructors each fill a different subset. The remaining fields
 * keep their default values until setters or deserialization fill them.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 用户（列表、作品作者、群成员等；群成员保存在聊天数据库中）
 */
public class UserDto implements Serializable {

    /**
     * An Integer, so it can be null. After the no-arg constructor it is null, and unboxing it into
     * an int then throws NullPointerException.
     */
    private Integer userId;
    private String nickName;
    private String avatar;
    private String loginName;
    private String tags;
    private String customTag;
    private int authentication;
    private String key;
    private String shareUrl;
    private int friendCount;
    private int worksCount;
    private int userLevel;
    /**
     * needCheck is an int here but a String in UserInfoBean, so values cannot be copied between
     * them without conversion.
     */
    private int needCheck;
    private int friendStatus;
    /**
     * isFriend has a getter only; isLike can also be changed through setLike.
     */
    private boolean isFriend;
    private boolean isLike;
    /**
     * These three group fields and userPayStatus are set only by the group-member constructors and
     * have no getters or setters.
     */
    private String userNameHX;
    private String userNameInGroup;
    private int userRole;
    private int userPayStatus;

    public UserDto() {
    }

    /**
     * avatar comes before nickName and both are Strings, so swapped arguments still compile but
     * put each value in the other field. All other fields stay at their defaults.
     */
    public UserDto(Integer userId, String avatar, String nickName, String tags, int authentication) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.tags = tags;
        this.authentication = authentication;
    }

    /** A group member as ChatHistoryTblHelper.saveGroupMember stores one: its callers give the avatar first. */
    public UserDto(int userId, String avatar, String nickName, String userNameHX, String userNameInGroup, int userRole) {
        // The int userId is boxed into the Integer field, so this path never leaves it null. tags
        // and authentication stay null and 0.
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.userNameHX = userNameHX;
        this.userNameInGroup = userNameInGroup;
        this.userRole = userRole;
    }

    /**
     * Delegates to the six-argument constructor first, then adds the pay status, so both group
     * paths set the same fields.
     */
    public UserDto(int userId, String avatar, String nickName, String userNameHX, String userNameInGroup, int userRole, int userPayStatus) {
        this(userId, avatar, nickName, userNameHX, userNameInGroup, userRole);
        this.userPayStatus = userPayStatus;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getNeedCheck() {
        return needCheck;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }
}
