/*
 * Holds one post's detail: the outer bean wraps a DataEntity, which carries counts, flags, text
 * fields, two separately typed user records, a picture list and an optional VideoItem. Every
 * accessor reads or writes one field with no checks, so values such as likeCount and isLike agree
 * only if whoever set them kept them in agreement. The toString methods chain: the outer one
 * embeds DataEntity's text, which in turn embeds user, user2, pics and video through their own
 * toString. Unset fields read back as null, 0 or false.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares no Serializable of its own, unlike DataEntity; whether it serializes rests on
 * BaseResponseBean.
 */
public class RspPaperDetailBean extends BaseResponseBean {
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * String concatenation turns a null data into the text null, so this never throws when data is
     * unset; for example, it yields RspPaperDetailBean{data=null}.
     */
    @Override
    public String toString() {
        return "RspPaperDetailBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested and Serializable, as are VideoItem, User1Entity and User2Entity. Whether a
     * filled pics list can be serialized depends on its ScripPicBean elements.
     */
    public static class DataEntity implements Serializable {
        /**
         * tweetId and userId are plain ints and are not tied to user.getUserId(); nothing keeps
         * userId and the nested user record in agreement.
         */
        private int tweetId;
        private int userId;
        private int commentTotal;
        /**
         * The accessors for isLike and isSticky are named isLike/setLike and isSticky/setSticky,
         * so JavaBeans introspection reports properties like and sticky, not isLike and isSticky;
         * any tool mapping by accessor name uses the shorter names.
         */
        private boolean isLike;
        private boolean isSticky;
        /**
         * likeCount is stored apart from isLike; toggling the flag with setLike leaves the count
         * unchanged, so a caller changing one must update the other itself.
         */
        private int likeCount;
        private String content;
        private String date;
        private String title;
        /**
         * tags is a single String, not a list; any splitting is left to callers.
         */
        private String tags;
        private int type;
        private int viewCount;
        /**
         * user and user2 have different types with no common supertype, so one cannot be assigned
         * to the other; copying between them has to go field by field.
         */
        private User1Entity user;
        private User2Entity user2;
        /**
         * Null until set; getPics returns this same list rather than a copy.
         */
        private ArrayList<ScripPicBean> pics;

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        private String shareLink;

        public VideoItem getVideo() {
            return video;
        }

        public void setVideo(VideoItem video) {
            this.video = video;
        }

        /**
         * Null when the post has no video; getVideo().getVideo() would then throw, so check the
         * outer value first.
         */
        private VideoItem video;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public boolean isSticky() {
            return isSticky;
        }

        public void setSticky(boolean sticky) {
            isSticky = sticky;
        }

        public User1Entity getUser() {
            return user;
        }

        public void setUser(User1Entity user) {
            this.user = user;
        }

        /**
         * Holds two strings, video and poster. Its field video shares its name with
         * DataEntity.video, so getVideo().getVideo() reads the string inside the item.
         */
        public static class VideoItem implements Serializable {
            private String video;
            private String poster;

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            /**
             * Prints poster before video, and null strings appear as null inside quotes; an empty
             * item gives VideoItem{poster='null', video='null'}.
             */
            @Override
            public String toString() {
                return "VideoItem{" +
                        "poster='" + poster + '\'' +
                        ", video='" + video + '\'' +
                        '}';
            }
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTweetId(int tweetId) {
            this.tweetId = tweetId;
        }

        public void setUser2(User2Entity user2) {
            this.user2 = user2;
        }

        public void setPics(ArrayList<ScripPicBean> pics) {
            this.pics = pics;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public int getTweetId() {
            return tweetId;
        }

        public User2Entity getUser2() {
            return user2;
        }

        public ArrayList<ScripPicBean> getPics() {
            return pics;
        }

        /**
         * Includes every DataEntity field. Nested values use their own toString, so pics appears
         * in ArrayList's bracketed form, [a, b], with each element rendered by its own toString.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "commentTotal=" + commentTotal +
                    ", content='" + content + '\'' +
                    ", date='" + date + '\'' +
                    ", isLike=" + isLike +
                    ", isSticky=" + isSticky +
                    ", likeCount=" + likeCount +
                    ", type=" + type +
                    ", tags='" + tags + '\'' +
                    ", title='" + title + '\'' +
                    ", shareLink='" + shareLink + '\'' +
                    ", tweetId=" + tweetId +
                    ", userId=" + userId +
                    ", viewCount=" + viewCount +
                    ", user2=" + user2 +
                    ", user=" + user +
                    ", pics=" + pics +
                    ", video=" + video +
                    '}';
        }

        /**
         * 个人信息
         */
        public static class User2Entity implements Serializable {
            /**
             * Same fields as User1Entity except authentication, which only User1Entity has; the
             * classes are separate, so a field added to one does not appear in the other.
             */
            private String avatar;
            private int friendCount;
            private boolean isFriend;
            private String key;
            private String nickName;
            private String shareUrl;
            private String tags;
            private int userId;
            private int worksCount;
            private String customTag;
            private int needCheck;
            private String profile;
            private int userLevel;

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            /**
             * setFriend and setIsFriend both write isFriend, and isFriend() and getIsFriend() both
             * read it. Bean tools therefore see two properties, friend and isFriend, backed by one
             * field, and whichever setter runs last wins.
             */
            public void setFriend(boolean friend) {
                isFriend = friend;
            }

            public String getCustomTag() {
                return customTag;
            }

            public void setCustomTag(String customTag) {
                this.customTag = customTag;
            }

            public boolean isFriend() {
                return isFriend;
            }

            public int getNeedCheck() {
                return needCheck;
            }

            public void setNeedCheck(int needCheck) {
                this.needCheck = needCheck;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setFriendCount(int friendCount) {
                this.friendCount = friendCount;
            }

            public void setIsFriend(boolean isFriend) {
                this.isFriend = isFriend;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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

            public boolean getIsFriend() {
                return isFriend;
            }

            public String getKey() {
                return key;
            }

            public String getNickName() {
                return nickName;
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

            /**
             * Concatenates the listed fields in a fixed order, and a null string shows as null in
             * quotes, for example avatar='null'. A new field appears in this text only if it is
             * added to the concatenation.
             */
            @Override
            public String toString() {
                return "User2Entity{" +
                        "avatar='" + avatar + '\'' +
                        ", customTag='" + customTag + '\'' +
                        ", friendCount=" + friendCount +
                        ", isFriend=" + isFriend +
                        ", key='" + key + '\'' +
                        ", needCheck=" + needCheck +
                        ", nickName='" + nickName + '\'' +
                        ", profile='" + profile + '\'' +
                        ", shareUrl='" + shareUrl + '\'' +
                        ", tags='" + tags + '\'' +
                        ", userId=" + userId +
                        ", worksCount=" + worksCount +
                        '}';
            }
        }

        /**
         * Serializable record used for DataEntity.user; it carries one more int, authentication,
         * than User2Entity.
         */
        public static class User1Entity implements Serializable {
            private String avatar;
            private int friendCount;
            private boolean isFriend;
            private String key;
            private String nickName;
            private String shareUrl;
            private String tags;
            private int userId;
            private int worksCount;
            private String customTag;
            private int needCheck;
            private String profile;
            private int userLevel;
            /**
             * authentication is a raw int with no range check and is 0 when never set.
             */
            private int authentication;

            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }


            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            /**
             * As in User2Entity, setFriend and setIsFriend, isFriend() and getIsFriend() all share
             * the one isFriend field.
             */
            public void setFriend(boolean friend) {
                isFriend = friend;
            }

            public String getCustomTag() {
                return customTag;
            }

            public void setCustomTag(String customTag) {
                this.customTag = customTag;
            }

            public boolean isFriend() {
                return isFriend;
            }

            public int getNeedCheck() {
                return needCheck;
            }

            public void setNeedCheck(int needCheck) {
                this.needCheck = needCheck;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setFriendCount(int friendCount) {
                this.friendCount = friendCount;
            }

            public void setIsFriend(boolean isFriend) {
                this.isFriend = isFriend;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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

            public boolean getIsFriend() {
                return isFriend;
            }

            public String getKey() {
                return key;
            }

            public String getNickName() {
                return nickName;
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

            /**
             * Built only by string concatenation, so null string fields never make it throw.
             */
            @Override
            public String toString() {
                return "User2Entity{" +
                        "avatar='" + avatar + '\'' +
                        ", customTag='" + customTag + '\'' +
                        ", friendCount=" + friendCount +
                        ", isFriend=" + isFriend +
                        ", key='" + key + '\'' +
                        ", needCheck=" + needCheck +
                        ", nickName='" + nickName + '\'' +
                        ", profile='" + profile + '\'' +
                        ", shareUrl='" + shareUrl + '\'' +
                        ", tags='" + tags + '\'' +
                        ", userId=" + userId +
                        ", worksCount=" + worksCount +
                        '}';
            }
        }

    }
}
