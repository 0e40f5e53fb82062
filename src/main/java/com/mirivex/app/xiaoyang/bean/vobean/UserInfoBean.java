/*
 * Holds the signed-in user's full profile: session values, personal details, counts, balances and
 * settings flags. Access is through plain getters and setters with no logic. UserInfoDBBean
 * extends it without adding members, so any field added here is shared by both.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 登录用户的信息，保存在pilot.db中（由UserInfoDao读写），也是登录、注册返回的user
 */
public class UserInfoBean implements Serializable {

    /**
     * id is a separate int from the String userId; setting one does not change the other.
     */
    private int id;
    private String sid;
    /**
     * A String here, while UserDto stores userId as an Integer, so moving ids between them needs
     * parsing or formatting.
     */
    private String userId;
    private String nickName;
    private String avatar;
    private String gendar;
    private String birthday;
    private String region;
    private String profile;
    private String tags;
    /**
     * key and shareUrl have the same names and String types on UserDto, as do worksCount,
     * userLevel and friendCount as ints, so those can be copied across directly.
     */
    private String key;
    private String shareUrl;
    private String photoCover;
    /**
     * Primitive ints: a value absent from a reply or record reads as 0 rather than null.
     */
    private int identityType;
    /**
     * authentication has a getter but no setter, unlike the other ints here.
     */
    private int authentication;
    private int userLevel;
    private int worksCount;
    /**
     * lyricsCount and lyricsPublicCount are independent counters; nothing here keeps the public
     * one at or below the total.
     */
    private int lyricsCount;
    private int lyricsPublicCount;
    private int fansTotal;
    private int followTotal;
    private int friendCount;
    /**
     * Balances are ints, so they hold whole numbers only; no unit is fixed in this class.
     */
    private int fundsBalance;
    private int depositBalance;
    /**
     * Kept as a String, so compare it with equals rather than a numeric test.
     */
    private String needCheck;
    /**
     * Booleans default to false, so a flag missing from a reply reads as off.
     */
    private boolean firstLogin;
    private boolean liveIcon;
    private boolean receiveNewWorksPush;
    private boolean isStoreRead;
    private boolean isStoreAgentRead;
    private int third;  //1为手机/邮箱登录，2为第三方登录

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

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

    public String getGendar() {
        return gendar;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    public String getPhotoCover() {
        return photoCover;
    }

    public void setPhotoCover(String photoCover) {
        this.photoCover = photoCover;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getAuthentication() {
        return authentication;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public int getLyricsCount() {
        return lyricsCount;
    }

    public void setLyricsCount(int lyricsCount) {
        this.lyricsCount = lyricsCount;
    }

    public int getLyricsPublicCount() {
        return lyricsPublicCount;
    }

    public void setLyricsPublicCount(int lyricsPublicCount) {
        this.lyricsPublicCount = lyricsPublicCount;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public int getFollowTotal() {
        return followTotal;
    }

    public void setFollowTotal(int followTotal) {
        this.followTotal = followTotal;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getFundsBalance() {
        return fundsBalance;
    }

    public void setFundsBalance(int fundsBalance) {
        this.fundsBalance = fundsBalance;
    }

    public int getDepositBalance() {
        return depositBalance;
    }

    public void setDepositBalance(int depositBalance) {
        this.depositBalance = depositBalance;
    }

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isLiveIcon() {
        return liveIcon;
    }

    public void setLiveIcon(boolean liveIcon) {
        this.liveIcon = liveIcon;
    }

    public boolean isReceiveNewWorksPush() {
        return receiveNewWorksPush;
    }

    public void setReceiveNewWorksPush(boolean receiveNewWorksPush) {
        this.receiveNewWorksPush = receiveNewWorksPush;
    }

    public boolean getIsStoreRead() {
        return isStoreRead;
    }

    public void setIsStoreRead(boolean isStoreRead) {
        this.isStoreRead = isStoreRead;
    }

    public boolean getIsStoreAgentRead() {
        return isStoreAgentRead;
    }

    public void setIsStoreAgentRead(boolean isStoreAgentRead) {
        this.isStoreAgentRead = isStoreAgentRead;
    }

    /**
     * Returns the int code, not a boolean, despite its name; test it against a specific value
     * rather than as a truth value.
     */
    public int isThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
