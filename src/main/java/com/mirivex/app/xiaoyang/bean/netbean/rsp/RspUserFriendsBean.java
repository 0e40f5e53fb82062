/*
 * Holds a friends reply: a String code beside a list of UserFriendsData. Each entry gives one
 * friend's avatar, nickname, profile, tags, share link, ids, and friend and works counts.
 * Accessors store and return values as given, with no checks or copies.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RspUserFriendsBean extends BaseResponseBean {
    /**
     * code is a String, so comparisons against expected results use equals rather than ==. It is
     * null until set.
     */
    private String code;

    private ArrayList<UserFriendsData> data;

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's ArrayList itself, so a change made through either reference shows up in
     * both.
     */
    public void setData(ArrayList<UserFriendsData> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<UserFriendsData> getData() {
        return data;
    }

    /**
     * The fields are primitives or Strings, so each entry serializes whole. Without a
     * serialVersionUID, the default id tracks the class shape, so adding or removing a field makes
     * older serialized copies fail to read back.
     */
    public static class UserFriendsData implements Serializable {
        private String avatar;

        private int friendCount;

        private String key;

        private String nickName;

        private String profile;

        private String shareUrl;

        private String tags;

        private int userId;

        private int worksCount;

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFriendCount(int friendCount) {
            this.friendCount = friendCount;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWorksCount(int worksCount) {
            this.worksCount = worksCount;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public String getKey() {
            return key;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfile() {
            return profile;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTags() {
            return tags;
        }

        public int getUserId() {
            return userId;
        }

        public int getWorksCount() {
            return worksCount;
        }
    }
}
