/*
 * Holds a response made of a code string and a list of PublicUser entries, each a serializable
 * record of one user's avatar, friend and works counts, key, nickname, profile, share link and id.
 * Callers fill it through the setters and read it back through the getters. No setter checks or
 * copies its argument, so the list passed to setData is the same object getData returns. Fields
 * never set read as null, or as 0 for the int counts.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RspUserPublic extends BaseResponseBean {

    private String code;
    private ArrayList<PublicUser> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<PublicUser> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<PublicUser> getData() {
        return data;
    }

    /**
     * Builds the text by plain concatenation, so a null field prints as null. With code null and
     * data holding one user, this gives RspUserPublic{code='null', data=[DataEntity{...}]}, and
     * each entry is rendered by PublicUser.toString through the list's own toString.
     */
    @Override
    public String toString() {
        return "RspUserPublic{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Implements Serializable so a list entry can go through Java serialization. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field changes it.
     */
    public static class PublicUser implements Serializable{

        private String avatar;
        private int friendCount;
        private String key;
        private String nickName;
        private String profile;
        private String shareUrl;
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

        public int getUserId() {
            return userId;
        }

        public int getWorksCount() {
            return worksCount;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "avatar='" + avatar + '\'' +
                    ", friendCount=" + friendCount +
                    ", key='" + key + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", profile='" + profile + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", userId=" + userId +
                    ", worksCount=" + worksCount +
                    '}';
        }
    }
}
