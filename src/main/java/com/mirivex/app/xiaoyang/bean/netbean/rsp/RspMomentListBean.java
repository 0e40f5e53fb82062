/*
 * Holds one page of a moment list as plain objects. The outer class carries the entry list plus a
 * more flag and a startId that come with it. Each DataList entry links a UserBean and an
 * EntityBean. EntityBean in turn nests pictures (PicsBean), a video (VideoBean), tags
 * (TagsListBean) and its own UserBean. No member computes anything: each method stores a field,
 * returns it unchanged, or builds a toString text from the fields. Every class in the tree
 * implements Serializable, so an instance can go through Java serialization as long as the List
 * objects put into it are serializable too.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseResponseBean and adds only the more flag, startId and the entry list. Fields that
 * are never set keep Java defaults: 0 for ints, false for booleans and null for references.
 */
public class RspMomentListBean extends BaseResponseBean implements Serializable {

    /**
     * Stored and returned as given; no method here reads it to decide anything, and it stays false
     * until setMore is called.
     */
    private boolean more;
    /**
     * An int, so it reads 0 both when it was never set and when it was set to 0; this object alone
     * cannot tell those two cases apart.
     */
    private int startId;
    /**
     * Null until setData runs, so code that loops over getData() has to handle null as well as an
     * empty list.
     */
    private List<DataList> data;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing items through
     * the result changes this bean's contents.
     */
    public List<DataList> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up
     * through getData.
     */
    public void setData(List<DataList> data) {
        this.data = data;
    }

    /**
     * One moment entry. The ids here are independent fields: nothing checks that userId equals
     * user.getUserId(), that relationId or momentId match anything in entity, or that pMomentId is
     * set only when isForward is true.
     */
    public static class DataList implements Serializable {
        /**
         * Free text; no code here ties its value to which EntityBean fields are filled.
         */
        private String entityType;
        /**
         * Kept as text exactly as supplied; nothing parses or validates it, so ordering entries by
         * it means parsing it elsewhere.
         */
        private String momentDate;
        private int momentId;
        private int relationId;
        /**
         * A raw int with no constants or range checks here, so any value is stored and read back
         * unchanged.
         */
        private int type;
        /**
         * Null when never set; toString then prints user=null rather than failing.
         */
        private UserBean user;
        /**
         * Held apart from user, so the two can differ and getUserId works even when user is null.
         */
        private int userId;
        private boolean worksVisible;
        private EntityBean entity;
        private boolean entityIsDelete;//内容是否被删除
        private boolean isRecommend;//是否推荐
        private boolean isForward;//是否转发  true 转发
        /**
         * Reads 0 when never set, which is also what an entry that is not a forward reads unless
         * the field is written.
         */
        private int pMomentId;//转发原动态id
        private String comment;//	转发评论
        private int viewCount;//	浏览量

        /**
         * Reads the same isForward field as getIsForward, so the two methods always return the
         * same value.
         */
        public boolean isForward() {
            return isForward;
        }

        /**
         * Reports only this flag; it never looks at entity, so entity may still be non-null while
         * this returns true.
         */
        public boolean isEntityIsDelete() {
            return entityIsDelete;
        }

        public void setEntityIsDelete(boolean entityIsDelete) {
            this.entityIsDelete = entityIsDelete;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        /**
         * Second reader of isForward, equal to isForward() in every case.
         */
        public boolean getIsForward() {
            return isForward;
        }

        /**
         * The only writer of isForward; there is no setIsForward.
         */
        public void setForward(boolean forward) {
            isForward = forward;
        }

        /**
         * Spelled getpMomentId with a lower-case p, matching setpMomentId; code that looks for
         * getPMomentId will not find it.
         */
        public int getpMomentId() {
            return pMomentId;
        }

        public void setpMomentId(int pMomentId) {
            this.pMomentId = pMomentId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * Getter named isRecommend for the isRecommend field; its setter is setRecommend, not
         * setIsRecommend.
         */
        public boolean isRecommend() {
            return isRecommend;
        }

        public void setRecommend(boolean recommend) {
            isRecommend = recommend;
        }

        public boolean isWorksVisible() {
            return worksVisible;
        }

        public void setWorksVisible(boolean worksVisible) {
            this.worksVisible = worksVisible;
        }

        /**
         * Returns the nested EntityBean reference, so changes made through it alter this entry
         * directly.
         */
        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public String getMomentDate() {
            return momentDate;
        }

        public void setMomentDate(String momentDate) {
            this.momentDate = momentDate;
        }

        public int getMomentId() {
            return momentId;
        }

        public void setMomentId(int momentId) {
            this.momentId = momentId;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Builds a one-line text of the entry. String fields are wrapped in single quotes and
            // nulls print as the word null, for example entityType='null' when unset. entity and
            // user are added through their own toString methods, so the text nests EntityBean{...}
            // and UserBean{...}.
            return "DataList{" +
                    "entity=" + entity +
                    ", entityType='" + entityType + '\'' +
                    ", momentDate='" + momentDate + '\'' +
                    ", momentId=" + momentId +
                    ", relationId=" + relationId +
                    ", type=" + type +
                    ", user=" + user +
                    ", userId=" + userId +
                    ", worksVisible=" + worksVisible +
                    ", isRecommend=" + isRecommend +
                    ", isForward=" + isForward +
                    ", pMomentId=" + pMomentId +
                    ", comment='" + comment + '\'' +
                    ", viewCount=" + viewCount +
                    '}';
        }

        /**
         * User data attached to an entry. EntityBean reuses this same class for its own user
         * field, so a change here affects both places.
         */
        public static class UserBean implements Serializable {

            private String avatar;
            private int friendCount;
            /**
             * Read through isIsFriend and written through setIsFriend; there is no isFriend()
             * method.
             */
            private boolean isFriend;
            /**
             * Plain string, stored and returned without checks.
             */
            private String key;
            private String nickName;
            private String shareUrl;
            private int userId;
            private int worksCount;
            /**
             * Free text; no code here relates it to tags.
             */
            private String customTag;
            private int userLevel;
            private int authentication;
            /**
             * Has a getter but no setter in this class.
             */
            private String tags;


            @Override
            public String toString() {
                // Prints the fields in declaration order from avatar through authentication. With
                // nothing set it gives avatar='null', friendCount=0, isFriend=false, userId=0 and
                // so on.
                return "UserBean{" +
                        "avatar='" + avatar + '\'' +
                        ", friendCount=" + friendCount +
                        ", isFriend=" + isFriend +
                        ", key='" + key + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", shareUrl='" + shareUrl + '\'' +
                        ", userId=" + userId +
                        ", worksCount=" + worksCount +
                        ", customTag='" + customTag + '\'' +
                        ", userLevel=" + userLevel +
                        ", authentication=" + authentication +
                        '}';
            }

            public String getTags() {
                return tags;
            }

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

            public String getCustomTag() {
                return customTag;
            }

            public void setCustomTag(String customTag) {
                this.customTag = customTag;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getFriendCount() {
                return friendCount;
            }

            public void setFriendCount(int friendCount) {
                this.friendCount = friendCount;
            }

            /**
             * Getter name is the is prefix plus IsFriend, pairing with setIsFriend.
             */
            public boolean isIsFriend() {
                return isFriend;
            }

            public void setIsFriend(boolean isFriend) {
                this.isFriend = isFriend;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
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
        }

        /**
         * One tag in an EntityBean's tagList. tagId is kept as a String, so ids must be compared
         * with equals, not ==, and a numeric id such as 12 arrives as the text "12".
         */
        public static class TagsListBean implements Serializable {

            private String tagId;
            private String tagName;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            @Override
            public String toString() {
                // Quotes both strings, so an unset tag prints tagId='null', tagName='null'.
                return "TagsListBean{" +
                        "tagId='" + tagId + '\'' +
                        ", tagName='" + tagName + '\'' +
                        '}';
            }
        }

        /**
         * Holds two strings, poster and video. It has no toString override, so EntityBean.toString
         * prints it as the default Object text (class name, @ and hash code), or as null when it
         * is unset.
         */
        public static class VideoBean implements Serializable {

            private String poster;
            private String video;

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
        }

        /**
         * Content of one entry. User-profile fields (avatar, fansTotal, friendCount) sit side by
         * side with works fields (title, worksId, pics, video). Which ones are filled depends on
         * the data supplied, not on any check here, so callers should expect unset ones to read 0,
         * false or null.
         */
        public static class EntityBean implements Serializable {

            private int authentication;
            private String avatar;
            private int fansTotal;
            private int folderCount;
            private int followTotal;
            private int friendCount;
            /**
             * Stored as an int under this spelling; the accessors are getGendar and setGendar.
             */
            private int gendar;
            private int identityType;
            private String imVersion;
            /**
             * Has four accessors: isStoreAgentRead and isIsStoreAgentRead read it, while
             * setStoreAgentRead and setIsStoreAgentRead write it. Any pair gives the same result.
             */
            private boolean isStoreAgentRead;
            /**
             * Same pattern: isStoreRead and isIsStoreRead read it, while setStoreRead and
             * setIsStoreRead write it.
             */
            private boolean isStoreRead;
            private String key;
            private int liveTotal;
            private int lyricsCount;
            private int lyricsPublicCount;
            /**
             * An int, not a boolean, so any value can be stored; no code here interprets it.
             */
            private int needCheck;
            private String nickName;
            private boolean receiveNewWorksPush;
            private String region;
            private String shareUrl;
            private boolean supportGIM;
            private boolean supportIM;
            private String tags;
            private int userId;
            private int worksCount;
            private String title;
            private int playedCount;
            private int listenUserCount;
            private String cover;
            private int tweetId;
            private int viewCount;
            /**
             * Read by isSticky() and written by both setSticky and setIsSticky, which do the same
             * thing.
             */
            private boolean isSticky;
            private String content;
            /**
             * Written by both setDraft and setIsDraft and read by isDraft.
             */
            private boolean isDraft;
            /**
             * Written by both setLike and setIsLike and read by isLike; likeCount is a separate
             * field that neither setter touches.
             */
            private boolean isLike;
            private int likeCount;
            private int lyricsId;
            private int soundtrackCount;
            private String download;
            private boolean original;
            private int privacy;
            /**
             * Kept as text under this spelling; nothing here parses it or relates it to date or
             * createDate.
             */
            private String publishData;
            private String reference;
            private int worksId;
            private String waveUrl;
            private String worksUrl;
            private int commentCount;
            private int commentCountAll;
            /**
             * Resolves to DataList.UserBean because EntityBean is nested inside DataList. It is
             * independent of the entry's own user field, so the two may hold different users.
             */
            private UserBean user;
            private int userLevel;
            private int watchedNum;
            private int status;
            private int livePrice;
            private String slugCode;
            private String date;
            private String shareIco;
            private String shareLink;
            private int resCount;
            private int folderId;
            /**
             * Null until setPics runs; an empty list and null are both possible and mean different
             * things to any caller that tests for null.
             */
            private List<PicsBean> pics;
            private VideoBean video;
            /**
             * Null until setTagList runs.
             */
            private List<TagsListBean> tagList;
            /**
             * Has a getter but no setter in this class, as do createDate and replayPrice.
             */
            private String background;
            private String createDate;
            private int replayPrice;

            /**
             * Writes the same field as setIsStoreRead.
             */
            public void setStoreRead(boolean storeRead) {
                isStoreRead = storeRead;
            }

            public List<TagsListBean> getTagList() {
                return tagList;
            }

            public String getBackground() {
                return background;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getReplayPrice() {
                return replayPrice;
            }

            /**
             * Stores the caller's list reference without copying.
             */
            public void setTagList(List<TagsListBean> tagList) {
                this.tagList = tagList;
            }

            /**
             * Same effect as setIsSticky.
             */
            public void setSticky(boolean sticky) {
                isSticky = sticky;
            }

            /**
             * Same effect as setIsDraft.
             */
            public void setDraft(boolean draft) {
                isDraft = draft;
            }

            /**
             * Same effect as setIsLike; it does not change likeCount.
             */
            public void setLike(boolean like) {
                isLike = like;
            }



            @Override
            public String toString() {
                // Builds one long line in field order. pics prints through List.toString as [a,
                // b], and since PicsBean has no toString, each element appears as default Object
                // text; an empty list prints pics=[] and a null list prints pics=null. video
                // prints the same way, and user prints through UserBean.toString.
                return "EntityBean{" +
                        "authentication=" + authentication +
                        ", avatar='" + avatar + '\'' +
                        ", fansTotal=" + fansTotal +
                        ", folderCount=" + folderCount +
                        ", followTotal=" + followTotal +
                        ", friendCount=" + friendCount +
                        ", gendar=" + gendar +
                        ", identityType=" + identityType +
                        ", imVersion='" + imVersion + '\'' +
                        ", isStoreAgentRead=" + isStoreAgentRead +
                        ", isStoreRead=" + isStoreRead +
                        ", key='" + key + '\'' +
                        ", liveTotal=" + liveTotal +
                        ", lyricsCount=" + lyricsCount +
                        ", lyricsPublicCount=" + lyricsPublicCount +
                        ", needCheck=" + needCheck +
                        ", nickName='" + nickName + '\'' +
                        ", receiveNewWorksPush=" + receiveNewWorksPush +
                        ", region='" + region + '\'' +
                        ", shareUrl='" + shareUrl + '\'' +
                        ", supportGIM=" + supportGIM +
                        ", supportIM=" + supportIM +
                        ", tags='" + tags + '\'' +
                        ", userId=" + userId +
                        ", worksCount=" + worksCount +
                        ", title='" + title + '\'' +
                        ", playedCount=" + playedCount +
                        ", listenUserCount=" + listenUserCount +
                        ", cover='" + cover + '\'' +
                        ", tweetId=" + tweetId +
                        ", viewCount=" + viewCount +
                        ", isSticky=" + isSticky +
                        ", content='" + content + '\'' +
                        ", isDraft=" + isDraft +
                        ", isLike=" + isLike +
                        ", likeCount=" + likeCount +
                        ", lyricsId=" + lyricsId +
                        ", soundtrackCount=" + soundtrackCount +
                        ", download='" + download + '\'' +
                        ", original=" + original +
                        ", privacy=" + privacy +
                        ", publishData='" + publishData + '\'' +
                        ", reference='" + reference + '\'' +
                        ", worksId=" + worksId +
                        ", waveUrl='" + waveUrl + '\'' +
                        ", worksUrl='" + worksUrl + '\'' +
                        ", commentCount=" + commentCount +
                        ", commentCountAll=" + commentCountAll +
                        ", user=" + user +
                        ", userLevel=" + userLevel +
                        ", pics=" + pics +
                        ", watchedNum=" + watchedNum +
                        ", status=" + status +
                        ", livePrice=" + livePrice +
                        ", slugCode='" + slugCode + '\'' +
                        ", date='" + date + '\'' +
                        ", shareIco='" + shareIco + '\'' +
                        ", shareLink='" + shareLink + '\'' +
                        ", resCount=" + resCount +
                        ", folderId=" + folderId +
                        ", video=" + video +
                        '}';
            }

            /**
             * Returns the nested VideoBean reference, or null when no video was set.
             */
            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            /**
             * Same effect as setIsStoreAgentRead.
             */
            public void setStoreAgentRead(boolean storeAgentRead) {
                isStoreAgentRead = storeAgentRead;
            }

            public String getDate() {
                return date;
            }

            /**
             * Stored as text; it is independent of createDate and publishData.
             */
            public void setDate(String date) {
                this.date = date;
            }

            public String getShareIco() {
                return shareIco;
            }

            public void setShareIco(String shareIco) {
                this.shareIco = shareIco;
            }

            public String getShareLink() {
                return shareLink;
            }

            public void setShareLink(String shareLink) {
                this.shareLink = shareLink;
            }

            public int getFolderId() {
                return folderId;
            }

            public void setFolderId(int folderId) {
                this.folderId = folderId;
            }

            /**
             * Plain int count; nothing here checks it against the size of pics.
             */
            public int getResCount() {
                return resCount;
            }

            public void setResCount(int resCount) {
                this.resCount = resCount;
            }

            public String getSlugCode() {
                return slugCode;
            }

            public void setSlugCode(String slugCode) {
                this.slugCode = slugCode;
            }

            /**
             * Plain int with no unit handling; it is stored and returned as is, next to
             * replayPrice, which has no setter.
             */
            public int getLivePrice() {
                return livePrice;
            }

            public void setLivePrice(int livePrice) {
                this.livePrice = livePrice;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getWatchedNum() {
                return watchedNum;
            }

            public void setWatchedNum(int watchedNum) {
                this.watchedNum = watchedNum;
            }

            /**
             * Returns the stored list reference, so adding to it changes this bean.
             */
            public List<PicsBean> getPics() {
                return pics;
            }

            /**
             * Keeps the caller's list reference; later changes to it show up here.
             */
            public void setPics(List<PicsBean> pics) {
                this.pics = pics;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            /**
             * Held apart from commentCount, and nothing here keeps the two in any order or
             * relation.
             */
            public int getCommentCountAll() {
                return commentCountAll;
            }

            public void setCommentCountAll(int commentCountAll) {
                this.commentCountAll = commentCountAll;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            /**
             * Returns this content's own UserBean, not the entry's DataList user.
             */
            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public int getWorksId() {
                return worksId;
            }

            public void setWorksId(int worksId) {
                this.worksId = worksId;
            }

            public String getWaveUrl() {
                return waveUrl;
            }

            public void setWaveUrl(String waveUrl) {
                this.waveUrl = waveUrl;
            }

            public String getWorksUrl() {
                return worksUrl;
            }

            public void setWorksUrl(String worksUrl) {
                this.worksUrl = worksUrl;
            }

            public int getTweetId() {
                return tweetId;
            }

            public void setTweetId(int tweetId) {
                this.tweetId = tweetId;
            }

            /**
             * Separate from DataList.viewCount; the two can hold different numbers.
             */
            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            /**
             * Reader of isSticky; both setSticky and setIsSticky feed it.
             */
            public boolean isSticky() {
                return isSticky;
            }

            /**
             * Same effect as setSticky.
             */
            public void setIsSticky(boolean isSticky) {
                this.isSticky = isSticky;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Reader of isLike; it never looks at likeCount, so for example isLike can be true
             * while likeCount is 0.
             */
            public boolean isLike() {
                return isLike;
            }

            /**
             * Same effect as setLike.
             */
            public void setIsLike(boolean isLike) {
                this.isLike = isLike;
            }

            public boolean isDraft() {
                return isDraft;
            }

            /**
             * Same effect as setDraft.
             */
            public void setIsDraft(boolean isDraft) {
                this.isDraft = isDraft;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getLyricsId() {
                return lyricsId;
            }

            public void setLyricsId(int lyricsId) {
                this.lyricsId = lyricsId;
            }

            public int getSoundtrackCount() {
                return soundtrackCount;
            }

            public void setSoundtrackCount(int soundtrackCount) {
                this.soundtrackCount = soundtrackCount;
            }

            public String getDownload() {
                return download;
            }

            public void setDownload(String download) {
                this.download = download;
            }

            /**
             * Boolean getter named isOriginal for the original field.
             */
            public boolean isOriginal() {
                return original;
            }

            public void setOriginal(boolean original) {
                this.original = original;
            }

            /**
             * Raw int with no constants here, so any value is kept as given.
             */
            public int getPrivacy() {
                return privacy;
            }

            public void setPrivacy(int privacy) {
                this.privacy = privacy;
            }

            public String getPublishData() {
                return publishData;
            }

            public void setPublishData(String publishData) {
                this.publishData = publishData;
            }

            public String getReference() {
                return reference;
            }

            public void setReference(String reference) {
                this.reference = reference;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * Returns the same field as isIsStoreAgentRead.
             */
            public boolean isStoreAgentRead() {
                return isStoreAgentRead;
            }

            /**
             * Returns the same field as isIsStoreRead.
             */
            public boolean isStoreRead() {
                return isStoreRead;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getPlayedCount() {
                return playedCount;
            }

            public void setPlayedCount(int playedCount) {
                this.playedCount = playedCount;
            }

            public int getListenUserCount() {
                return listenUserCount;
            }

            public void setListenUserCount(int listenUserCount) {
                this.listenUserCount = listenUserCount;
            }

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

            public int getFansTotal() {
                return fansTotal;
            }

            public void setFansTotal(int fansTotal) {
                this.fansTotal = fansTotal;
            }

            public int getFolderCount() {
                return folderCount;
            }

            public void setFolderCount(int folderCount) {
                this.folderCount = folderCount;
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

            public String getImVersion() {
                return imVersion;
            }

            public void setImVersion(String imVersion) {
                this.imVersion = imVersion;
            }

            /**
             * Duplicate reader of isStoreAgentRead, equal to isStoreAgentRead().
             */
            public boolean isIsStoreAgentRead() {
                return isStoreAgentRead;
            }

            /**
             * Same effect as setStoreAgentRead.
             */
            public void setIsStoreAgentRead(boolean isStoreAgentRead) {
                this.isStoreAgentRead = isStoreAgentRead;
            }

            /**
             * Duplicate reader of isStoreRead, equal to isStoreRead().
             */
            public boolean isIsStoreRead() {
                return isStoreRead;
            }

            /**
             * Same effect as setStoreRead.
             */
            public void setIsStoreRead(boolean isStoreRead) {
                this.isStoreRead = isStoreRead;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public int getLiveTotal() {
                return liveTotal;
            }

            public void setLiveTotal(int liveTotal) {
                this.liveTotal = liveTotal;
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

            public boolean isReceiveNewWorksPush() {
                return receiveNewWorksPush;
            }

            public void setReceiveNewWorksPush(boolean receiveNewWorksPush) {
                this.receiveNewWorksPush = receiveNewWorksPush;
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

            /**
             * One picture: three URL strings and two size pairs, width/height and
             * imgWidth/imgHeight, stored separately. Nothing derives one pair from the other or
             * guards against 0. A caller computing an aspect ratio must cast before dividing,
             * because int 1080/720 gives 1 while 1080f/720 gives 1.5, and must check for a 0
             * height first.
             */
            public static class PicsBean implements Serializable {

                private String viewUrl;
                private String url;
                private String preview;
                /**
                 * Separate from imgWidth; setting one leaves the other at its old value, 0 by
                 * default.
                 */
                private int width;
                private int height;
                /**
                 * Separate from width; setting one leaves the other unchanged.
                 */
                private int imgWidth;
                private int imgHeight;

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getImgHeight() {
                    return imgHeight;
                }

                public void setImgHeight(int imgHeight) {
                    this.imgHeight = imgHeight;
                }

                public int getImgWidth() {
                    return imgWidth;
                }

                public void setImgWidth(int imgWidth) {
                    this.imgWidth = imgWidth;
                }

                public String getPreview() {
                    return preview;
                }

                public void setPreview(String preview) {
                    this.preview = preview;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getViewUrl() {
                    return viewUrl;
                }

                public void setViewUrl(String viewUrl) {
                    this.viewUrl = viewUrl;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

        }
    }
}
