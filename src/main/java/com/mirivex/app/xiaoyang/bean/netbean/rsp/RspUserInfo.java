/*
 * Carries a user-profile reply: a String code and one UserInfoData with that user's profile text,
 * avatar, region, tags, social counters, friend and like flags, feature flags and a custom tag.
 * The outer bean only stores the pair. UserInfoData adds plain accessors and a toString that
 * prints every field on one line. Nothing here checks or normalizes what is set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspUserInfo extends BaseResponseBean {
    /**
     * code is null until setCode runs, and as a String it is compared with equals.
     */
    private String code;

    /**
     * data is null until setData runs, so getData can return null and callers guard before reading
     * profile fields.
     */
    private UserInfoData data;


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(UserInfoData data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public UserInfoData getData() {
        return data;
    }

    /**
     * With only primitive and String fields, a UserInfoData serializes with its whole state. No
     * serialVersionUID is declared, so the default id comes from the class shape. Adding or
     * removing any field changes that id, and older serialized copies then fail to read back.
     */
    public static class UserInfoData implements Serializable {
        private int authentication;
        private String avatar;
        private String birthday;
        /**
         * Counters such as fanTotal default to 0, so an unset value cannot be told from a reported
         * zero. The field names fanTotal and liveToal here differ from fansTotal and liveTotal in
         * the board entries, so copying between the two has to map them by hand.
         */
        private int fanTotal;
        private int folderCount;
        private int folderPublicCount;
        private int followTotal;
        private int friendCount;
        private int gendar;
        private int identityType;
        /**
         * imVersion is a float here but a String in RspUserBoardBean's entries. A float keeps
         * about seven significant decimal digits and prints without trailing zeros, so a value set
         * as 1.10 prints back as 1.1.
         */
        private float imVersion;
        /**
         * isFriend and isLike drop their is prefix in the accessor names (isFriend()/setFriend,
         * isLike()/setLike), so JavaBeans introspection reports these properties as friend and
         * like. isStoreAgentRead and isStoreRead below follow the same pattern.
         */
        private boolean isFriend;
        private boolean isLike;
        private String key;
        /**
         * liveIcon and customTag have the same names as fields of RspUserAuthenticationBean, but
         * nothing links the two, and each bean holds only what was set on it.
         */
        private boolean liveIcon;
        private int liveToal;
        private int lyricsCount;
        private int lyricsPublicCount;
        /**
         * needCheck is an int, not a boolean, so it can hold more than two states, and nothing
         * here limits its range.
         */
        private int needCheck;
        private String nickName;
        private String profile;
        /**
         * region and profile are plain Strings, and no format is enforced on them here.
         */
        private String region;
        private String shareUrl;
        private boolean supportGIM;
        private boolean supportIM;
        /**
         * tags is a single String, so any split into separate tags happens outside this class.
         */
        private String tags;
        private int userId;
        private int worksCount;
        /**
         * The store and push flags default to false when never set, so a false cannot tell an
         * unset flag from a reported one.
         */
        private boolean isStoreAgentRead;
        private boolean isStoreRead;
        private boolean receiveNewWorksPush;
        private String customTag;

        public int getAuthentication() {
            return authentication;
        }

        public void setAuthentication(int authentication) {
            this.authentication = authentication;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getFanTotal() {
            return fanTotal;
        }

        public void setFanTotal(int fanTotal) {
            this.fanTotal = fanTotal;
        }

        public int getFolderCount() {
            return folderCount;
        }

        public void setFolderCount(int folderCount) {
            this.folderCount = folderCount;
        }

        public int getFolderPublicCount() {
            return folderPublicCount;
        }

        public void setFolderPublicCount(int folderPublicCount) {
            this.folderPublicCount = folderPublicCount;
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

        public int getGendar() {
            return gendar;
        }

        public void setGendar(int gendar) {
            this.gendar = gendar;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public float getImVersion() {
            return imVersion;
        }

        public void setImVersion(float imVersion) {
            this.imVersion = imVersion;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isLiveIcon() {
            return liveIcon;
        }

        public void setLiveIcon(boolean liveIcon) {
            this.liveIcon = liveIcon;
        }

        public int getLiveToal() {
            return liveToal;
        }

        public void setLiveToal(int liveToal) {
            this.liveToal = liveToal;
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

        public int getNeedCheck() {
            return needCheck;
        }

        public void setNeedCheck(int needCheck) {
            this.needCheck = needCheck;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public boolean isSupportGIM() {
            return supportGIM;
        }

        public void setSupportGIM(boolean supportGIM) {
            this.supportGIM = supportGIM;
        }

        public boolean isSupportIM() {
            return supportIM;
        }

        public void setSupportIM(boolean supportIM) {
            this.supportIM = supportIM;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getWorksCount() {
            return worksCount;
        }

        public void setWorksCount(int worksCount) {
            this.worksCount = worksCount;
        }

        public boolean isStoreAgentRead() {
            return isStoreAgentRead;
        }

        public void setStoreAgentRead(boolean storeAgentRead) {
            isStoreAgentRead = storeAgentRead;
        }

        public boolean isStoreRead() {
            return isStoreRead;
        }

        public void setStoreRead(boolean storeRead) {
            isStoreRead = storeRead;
        }

        public boolean isReceiveNewWorksPush() {
            return receiveNewWorksPush;
        }

        public void setReceiveNewWorksPush(boolean receiveNewWorksPush) {
            this.receiveNewWorksPush = receiveNewWorksPush;
        }

        public String getCustomTag() {
            return customTag;
        }

        public void setCustomTag(String customTag) {
            this.customTag = customTag;
        }

        /**
         * Builds one line that lists every field in declaration order. String fields are wrapped
         * in single quotes, and a null String prints as 'null', so an unset avatar shows as
         * avatar='null'. Unset primitives print their Java defaults, for example fanTotal=0 and
         * isFriend=false. A new field stays out of this output until it is added here by hand.
         */
        @Override
        public String toString() {
            // imVersion prints through float-to-String conversion, so a value of 2.0f shows as
            // imVersion=2.0.
            return "UserInfoData{" +
                    "authentication=" + authentication +
                    ", avatar='" + avatar + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", fanTotal=" + fanTotal +
                    ", folderCount=" + folderCount +
                    ", folderPublicCount=" + folderPublicCount +
                    ", followTotal=" + followTotal +
                    ", friendCount=" + friendCount +
                    ", gendar=" + gendar +
                    ", identityType=" + identityType +
                    ", imVersion=" + imVersion +
                    ", isFriend=" + isFriend +
                    ", isLike=" + isLike +
                    ", key='" + key + '\'' +
                    ", liveIcon=" + liveIcon +
                    ", liveToal=" + liveToal +
                    ", lyricsCount=" + lyricsCount +
                    ", lyricsPublicCount=" + lyricsPublicCount +
                    ", needCheck=" + needCheck +
                    ", nickName='" + nickName + '\'' +
                    ", profile='" + profile + '\'' +
                    ", region='" + region + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", supportGIM=" + supportGIM +
                    ", supportIM=" + supportIM +
                    ", tags='" + tags + '\'' +
                    ", userId=" + userId +
                    ", worksCount=" + worksCount +
                    ", isStoreAgentRead=" + isStoreAgentRead +
                    ", isStoreRead=" + isStoreRead +
                    ", receiveNewWorksPush=" + receiveNewWorksPush +
                    ", customTag='" + customTag + '\'' +
                    '}';
        }
    }
}
