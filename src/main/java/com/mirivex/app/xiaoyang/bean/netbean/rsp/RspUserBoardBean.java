/*
 * Models a board reply. The outer bean holds one RspUserBoard, which carries the board's cover,
 * its description, three sharing strings and a list of UserBoardBean entries, one per listed user.
 * Data travels from the outer bean through getData and getUsers to each entry, and nothing on that
 * path filters, sorts or copies it. Each entry repeats a user's profile and counters: avatar,
 * background, nickname, tags, fan, follow, friend, works, lyrics, folder and live counts, balance,
 * level, and several feature and read flags. No accessor checks or transforms its value.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RspUserBoardBean extends BaseResponseBean {
    /**
     * data is null until setData runs, so getData can return null and callers guard before
     * reaching getUsers.
     */
    private RspUserBoard data;

    public void setData(RspUserBoard data) {
        this.data = data;
    }

    public RspUserBoard getData() {
        return data;
    }

    /**
     * RspUserBoard does not implement Serializable, unlike its UserBoardBean entries. Single
     * entries or the users list can go through Java serialization, but the board itself cannot.
     */
    public static class RspUserBoard {
        private String cover;

        private String description;

        /**
         * The share strings are set apart from cover and description, and nothing here fills one
         * from another, so a missing shareTitle stays null and does not fall back to the
         * description.
         */
        private String shareContent;

        private String shareIcon;

        private String shareTitle;

        /**
         * users defaults to null, not to an empty list, so an empty board and a missing users
         * field look different to callers.
         */
        private ArrayList<UserBoardBean> users;

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        /**
         * Stores the caller's list itself, not a copy, so later edits to that list, or to the one
         * getUsers hands out, change the board's contents.
         */
        public void setUsers(ArrayList<UserBoardBean> users) {
            this.users = users;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public ArrayList<UserBoardBean> getUsers() {
            return users;
        }

        /**
         * Each entry's fields are primitives or Strings, so an entry serializes with its whole
         * state. With no serialVersionUID declared, the default id follows the class shape and
         * changes when a field is added or removed, and older serialized entries then fail to read
         * back.
         */
        public static class UserBoardBean implements Serializable {
            private int authentication;

            private String avatar;

            private String background;

            private String birthday;

            /**
             * Counters such as fansTotal default to 0 when never set, so a 0 cannot tell a missing
             * value from a reported zero.
             */
            private int fansTotal;

            private int folderCount;

            private int followTotal;

            private int friendCount;

            /**
             * fundsBalance is an int with no fractional part, so the sender must already have
             * scaled any amount with a sub-unit to whole units.
             */
            private int fundsBalance;

            /**
             * gendar and identityType are bare ints with no named constants here, so their meaning
             * lives with whatever code sets and reads them.
             */
            private int gendar;

            private int identityType;

            /**
             * imVersion is a String in this entry, while RspUserInfo.UserInfoData keeps a field of
             * the same name as a float, so copying between the two needs an explicit conversion.
             */
            private String imVersion;

            /**
             * The three is-prefixed booleans keep that prefix in their accessors (getIsLike,
             * setIsLike and so on). JavaBeans introspection therefore names these properties
             * isLike, isStoreAgentRead and isStoreRead, not like or storeRead.
             */
            private boolean isLike;

            private boolean isStoreAgentRead;

            private boolean isStoreRead;

            private String key;

            private int liveTotal;

            private int lyricsCount;

            private int lyricsPublicCount;

            /**
             * needCheck is an int rather than a boolean, so it can carry more than two states, and
             * nothing here limits its range.
             */
            private int needCheck;

            private String nickName;

            private boolean receiveNewWorksPush;

            private String shareUrl;

            private boolean supportGIM;

            private boolean supportIM;

            /**
             * tags is one String, not a list, so any split into separate tags happens outside this
             * class.
             */
            private String tags;

            private int userId;

            private int userLevel;
            private int worksCount;

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setFansTotal(int fansTotal) {
                this.fansTotal = fansTotal;
            }

            public void setFolderCount(int folderCount) {
                this.folderCount = folderCount;
            }

            public void setFollowTotal(int followTotal) {
                this.followTotal = followTotal;
            }

            public void setFriendCount(int friendCount) {
                this.friendCount = friendCount;
            }

            public void setFundsBalance(int fundsBalance) {
                this.fundsBalance = fundsBalance;
            }

            public void setGendar(int gendar) {
                this.gendar = gendar;
            }

            public void setIdentityType(int identityType) {
                this.identityType = identityType;
            }

            public void setImVersion(String imVersion) {
                this.imVersion = imVersion;
            }

            public void setIsLike(boolean isLike) {
                this.isLike = isLike;
            }

            public void setIsStoreAgentRead(boolean isStoreAgentRead) {
                this.isStoreAgentRead = isStoreAgentRead;
            }

            public void setIsStoreRead(boolean isStoreRead) {
                this.isStoreRead = isStoreRead;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setLiveTotal(int liveTotal) {
                this.liveTotal = liveTotal;
            }

            public void setLyricsCount(int lyricsCount) {
                this.lyricsCount = lyricsCount;
            }

            public void setLyricsPublicCount(int lyricsPublicCount) {
                this.lyricsPublicCount = lyricsPublicCount;
            }

            public void setNeedCheck(int needCheck) {
                this.needCheck = needCheck;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setReceiveNewWorksPush(boolean receiveNewWorksPush) {
                this.receiveNewWorksPush = receiveNewWorksPush;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setSupportGIM(boolean supportGIM) {
                this.supportGIM = supportGIM;
            }

            public void setSupportIM(boolean supportIM) {
                this.supportIM = supportIM;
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

            public int getAuthentication() {
                return authentication;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBackground() {
                return background;
            }

            public String getBirthday() {
                return birthday;
            }

            public int getFansTotal() {
                return fansTotal;
            }

            public int getFolderCount() {
                return folderCount;
            }

            public int getFollowTotal() {
                return followTotal;
            }

            public int getFriendCount() {
                return friendCount;
            }

            public int getFundsBalance() {
                return fundsBalance;
            }

            public int getGendar() {
                return gendar;
            }

            public int getIdentityType() {
                return identityType;
            }

            public String getImVersion() {
                return imVersion;
            }

            public boolean getIsLike() {
                return isLike;
            }

            public boolean getIsStoreAgentRead() {
                return isStoreAgentRead;
            }

            public boolean getIsStoreRead() {
                return isStoreRead;
            }

            public String getKey() {
                return key;
            }

            public int getLiveTotal() {
                return liveTotal;
            }

            public int getLyricsCount() {
                return lyricsCount;
            }

            public int getLyricsPublicCount() {
                return lyricsPublicCount;
            }

            public int getNeedCheck() {
                return needCheck;
            }

            public String getNickName() {
                return nickName;
            }

            public boolean getReceiveNewWorksPush() {
                return receiveNewWorksPush;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public boolean getSupportGIM() {
                return supportGIM;
            }

            public boolean getSupportIM() {
                return supportIM;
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
}
