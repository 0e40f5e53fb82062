/*
 * Models one forwarded item's details as a response object: the outer class adds a single DataBean
 * to what it inherits, DataBean carries counters, flags, ids and dates, and it nests an EntityBean
 * and a UserBeanX, with EntityBean nesting its own UserBean. Every class is a plain holder of
 * private fields with public getters and setters and no logic, so a value is read back exactly as
 * it was set and nothing is validated or derived. Fields left unset keep Java defaults of 0, false
 * or null. The nested classes implement Serializable, and serializing the whole graph also needs
 * the referenced list element and video types to be serializable.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field; anything else a caller reads from this response is inherited from
 * BaseResponseBean.
 */
public class RspForwardDetailsBean extends BaseResponseBean {

    /**
     * Null until setData is called, so code that reads getData().getX() needs a null check first.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through it show up in this
     * response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the given reference; passing null clears the data again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Describes the forwarded item: its counters, flags, ids and date, the nested entity and user
     * objects, and a share link. Several names have two accessor spellings that map to one field,
     * as noted at each field below.
     */
    public static class DataBean implements Serializable {

       /**
        * Declared before the other fields with its accessors beside it; it behaves like any other
        * String field and is null until set.
        */
       private String shareLink;

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        /**
         * Free text stored as given; commentCount is a separate field that nothing here updates
         * when this changes.
         */
        private String comment;
        /**
         * A plain flag set independently of entity; nothing here clears or checks entity when it
         * is true.
         */
        private boolean entityIsDelete;
        /**
         * Kept as a raw String beside the int type field; the two are set independently and
         * nothing here checks that they agree.
         */
        private String entityType;
        /**
         * Backs two accessor pairs, getpMomentId/setpMomentId and getPMomentId/setPMomentId, so a
         * value set through either spelling is returned by both getters, and the last setter call
         * wins.
         */
        private int pMomentId;
        /**
         * Backs both isIsForward/setIsForward and isForward/setForward; all four touch this one
         * field.
         */
        private boolean isForward;
        /**
         * Backs both isRecommend/setRecommend and isIsRecommend/setIsRecommend, so either pair
         * reads and writes the same value.
         */
        private boolean isRecommend;
        /**
         * Separate from EntityBean's isLike; setting one leaves the other unchanged, so keeping
         * them in step is up to the caller.
         */
        private boolean isLike;
        /**
         * Kept apart from entity's likeCount and never derived from isLike; toggling the flag does
         * not change this count.
         */
        private int likeCount;
        /**
         * Null until set; getEntity returns this same object, so edits through it affect this
         * DataBean.
         */
        private EntityBean entity;
        /**
         * Kept as a String with no parsing here, so its format is whatever the setter was given.
         */
        private String momentDate;
        /**
         * Independent of pMomentId and relationId; nothing here links the three ids.
         */
        private int momentId;
        /**
         * Any int is stored; no range or enum check is made.
         */
        private int type;
        /**
         * Typed UserBeanX, not EntityBean.UserBean: it has an isFriend flag and no avatarHd, so
         * values cannot be copied field for field between the two without handling that
         * difference.
         */
        private UserBeanX user;
        /**
         * Stored independently of entity; nothing here hides or clears entity when this is false.
         */
        private boolean worksVisible;
        /**
         * Separate from entity's commentCount and commentCountAll; none of the three is computed
         * from another.
         */
        private int commentCount;
        /**
         * Not tied to user.getUserId(); the two ints are set on their own and may differ.
         */
        private int userId;
        /**
         * Independent of entity's viewCount; nothing here copies one into the other.
         */
        private int viewCount;
        /**
         * Stored as given and not linked to any other id here.
         */
        private int relationId;

        /**
         * Named with a doubled is; it returns entityIsDelete, and setEntityIsDelete is its only
         * setter.
         */
        public boolean isEntityIsDelete() {
            return entityIsDelete;
        }

        public void setEntityIsDelete(boolean entityIsDelete) {
            this.entityIsDelete = entityIsDelete;
        }

        /**
         * Lower-case p spelling; reads the same pMomentId field as getPMomentId, so the two always
         * return the same value.
         */
        public int getpMomentId() {
            return pMomentId;
        }

        public void setpMomentId(int pMomentId) {
            this.pMomentId = pMomentId;
        }

        public int getPMomentId() {
            return pMomentId;
        }

        /**
         * Writes the same field as setpMomentId; calling one after the other leaves the second
         * value.
         */
        public void setPMomentId(int pMomentId) {
            this.pMomentId = pMomentId;
        }

        /**
         * Returns the same field as isForward(); the two getters can never disagree.
         */
        public boolean isIsForward() {
            return isForward;
        }

        /**
         * Changes what both isIsForward() and isForward() return.
         */
        public void setIsForward(boolean isForward) {
            this.isForward = isForward;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        /**
         * Same field as isRecommend(); a call to setRecommend is seen here too.
         */
        public boolean isIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        /**
         * The only getter for DataBean's isLike; EntityBean has its own isLike().
         */
        public boolean isLike() {
            return isLike;
        }

        public void setLike(boolean isLike) {
            this.isLike = isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * Same field as isIsForward(); setForward and setIsForward both change what this returns.
         */
        public boolean isForward() {
            return isForward;
        }

        public void setForward(boolean isForward) {
            this.isForward = isForward;
        }

        public EntityBean getEntity() {
            return entity;
        }

        /**
         * Stores the caller's EntityBean reference, so later changes the caller makes to that
         * object show here too.
         */
        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public int getMomentId() {
            return momentId;
        }

        public void setMomentId(int momentId) {
            this.momentId = momentId;
        }

        public boolean isWorksVisible() {
            return worksVisible;
        }

        public void setWorksVisible(boolean worksVisible) {
            this.worksVisible = worksVisible;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMomentDate() {
            return momentDate;
        }

        public void setMomentDate(String momentDate) {
            this.momentDate = momentDate;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * Returns the stored UserBeanX itself; null until setUser is called.
         */
        public UserBeanX getUser() {
            return user;
        }

        public void setUser(UserBeanX user) {
            this.user = user;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        /**
         * Short user record with ids, counts, names, links and a friend flag; like the outer beans
         * it holds values only.
         */
        public static class UserBeanX implements Serializable {
            /**
             * Kept as an int with no range check; nothing here gives the values a meaning.
             */
            private int authentication;
            private String avatar;
            private int friendCount;
            /**
             * Read through isIsFriend and written through setIsFriend, the only accessor pair for
             * this flag.
             */
            private boolean isFriend;
            /**
             * Stored as given; nothing in this class reads it.
             */
            private String key;
            private String nickName;
            private String profile;
            private String shareUrl;
            /**
             * Set independently of DataBean.userId; the two may hold different values.
             */
            private int userId;
            /**
             * An int stored as given; mapping a level to a color is not done here.
             */
            private int userLevel;
            private int worksCount;

            public boolean isIsFriend() {
                return isFriend;
            }

            public void setIsFriend(boolean isFriend) {
                this.isFriend = isFriend;
            }

            public int getWorksCount() {
                return worksCount;
            }

            public void setWorksCount(int worksCount) {
                this.worksCount = worksCount;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }
        }

        /**
         * Flat holder for the forwarded content, mixing profile-style counts, media links and post
         * fields in one class. Nothing requires any field to be set; unset ones keep 0, false or
         * null. Pics, video and tagList reuse nested types from RspMomentListBean, so changing
         * those types changes what this bean can hold.
         */
        public static class EntityBean implements Serializable {

            private String background;
            /**
             * createDate, updateDate, date, publishDate and publishData are all plain Strings with
             * no parsing, set independently of one another.
             */
            private String createDate;
            private String updateDate;
            private int authentication;
            private String avatar;
            private String cover;
            /**
             * fansTotal, followTotal and friendCount are independent ints; nothing here keeps them
             * consistent with the user's counts.
             */
            private int fansTotal;
            private int folderCount;
            private int followTotal;
            private int friendCount;
            /**
             * Any int is accepted; the accessors use this same spelling, getGendar and setGendar.
             */
            private int gendar;
            private int identityType;
            private String imVersion;
            /**
             * Accessors drop the is prefix: isStoreAgentRead() and setStoreAgentRead(). The same
             * pattern holds for isStoreRead, isSticky, isDraft and isLike below.
             */
            private boolean isStoreAgentRead;
            private boolean isStoreRead;
            private int liveTotal;
            private int lyricsCount;
            /**
             * Not checked against lyricsCount; either may be larger.
             */
            private int lyricsPublicCount;
            /**
             * An int, not a boolean; any value is stored with no check.
             */
            private int needCheck;
            private String nickName;
            private boolean receiveNewWorksPush;
            private String region;
            /**
             * supportGIM and supportIM are independent flags; one being true says nothing about
             * the other here.
             */
            private boolean supportGIM;
            private boolean supportIM;
            /**
             * Separate from user.getWorksCount(); the two counts are set independently.
             */
            private int worksCount;
            private int tweetId;
            private int userLevel;
            /**
             * Single String kept beside the tagList list; setting one does not update the other.
             */
            private String tags;
            private int viewCount;
            private boolean isSticky;
            private boolean isDraft;
            /**
             * Separate from DataBean's isLike and from likeCount here; toggling it leaves both
             * untouched.
             */
            private boolean isLike;
            private int lyricsId;
            private int soundtrackCount;
            /**
             * A separate field from publishDate with its own accessors; setting one leaves the
             * other as it was.
             */
            private String publishData;
            /**
             * Counter independent of viewCount, playedCount and listenUserCount; nothing here adds
             * them up.
             */
            private int watchedNum;
            private int status;
            private int livePrice;
            private int resCount;
            private int folderId;
            /**
             * Element type is borrowed from RspMomentListBean; null until set, and getPics returns
             * this same list, so adding to it changes this bean.
             */
            private List<RspMomentListBean.DataList.EntityBean.PicsBean> pics;
            /**
             * Also borrowed from RspMomentListBean; null when no video was set.
             */
            private RspMomentListBean.DataList.VideoBean video;
            private int likeCount;
            /**
             * Link strings such as mp3, download, waveUrl, worksUrl and shareUrl are stored as
             * given with no check that they are well formed.
             */
            private String mp3;
            private String download;
            private String date;
            private int playedCount;
            /**
             * An int, so fractional amounts cannot be held here.
             */
            private int tipAmount;
            /**
             * Stored as a raw int with no unit conversion here.
             */
            private int time;
            private String title;
            private String waveUrl;
            /**
             * An int code stored as given; nothing in this class interprets it.
             */
            private int privacy;
            /**
             * Separate from user.getKey(); both are plain Strings set on their own.
             */
            private String key;
            private String publishDate;
            /**
             * Independent of tipUniqueCount and tipAmount; none is derived from another.
             */
            private int tipCount;
            private String worksUrl;
            private int userId;
            /**
             * Separate from lyricsId, tweetId and folderId; nothing here decides which id applies.
             */
            private int worksId;
            private int commentCount;
            private String reference;
            /**
             * Not computed from commentCount; both are stored exactly as set.
             */
            private int commentCountAll;
            private int tipUniqueCount;
            private String address;
            private int listenUserCount;
            /**
             * A plain flag read via isOriginal(); it has no link to reference.
             */
            private boolean original;
            private String shareUrl;
            /**
             * Typed EntityBean.UserBean, which has avatarHd but no isFriend, unlike DataBean's
             * UserBeanX.
             */
            private UserBean user;
            //shareIco
            private String shareIco;

            public String getShareIco() {
                return shareIco;
            }

            public void setShareIco(String shareIco) {
                this.shareIco = shareIco;
            }

            //content
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            //slugCode
            private String slugCode;

            public String getSlugCode() {
                return slugCode;
            }

            public void setSlugCode(String slugCode) {
                this.slugCode = slugCode;
            }

            //cover
            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * Declared among the accessors rather than with the other fields; it is still an
             * ordinary instance field, null until setTagList is called.
             */
            private List<RspMomentListBean.DataList.TagsListBean> tagList;

            /**
             * Returns the stored list itself, so callers that add or remove tags change this bean.
             */
            public List<RspMomentListBean.DataList.TagsListBean> getTagList() {
                return tagList;
            }

            public void setTagList(List<RspMomentListBean.DataList.TagsListBean> tagList) {
                this.tagList = tagList;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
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

            public boolean isStoreAgentRead() {
                return isStoreAgentRead;
            }

            public void setStoreAgentRead(boolean isStoreAgentRead) {
                this.isStoreAgentRead = isStoreAgentRead;
            }

            public boolean isStoreRead() {
                return isStoreRead;
            }

            public void setStoreRead(boolean isStoreRead) {
                this.isStoreRead = isStoreRead;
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

            public int getWorksCount() {
                return worksCount;
            }

            public void setWorksCount(int worksCount) {
                this.worksCount = worksCount;
            }

            public int getTweetId() {
                return tweetId;
            }

            public void setTweetId(int tweetId) {
                this.tweetId = tweetId;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public boolean isSticky() {
                return isSticky;
            }

            public void setSticky(boolean isSticky) {
                this.isSticky = isSticky;
            }

            public boolean isDraft() {
                return isDraft;
            }

            public void setDraft(boolean isDraft) {
                this.isDraft = isDraft;
            }

            public boolean isLike() {
                return isLike;
            }

            public void setLike(boolean isLike) {
                this.isLike = isLike;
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

            public String getPublishData() {
                return publishData;
            }

            public void setPublishData(String publishData) {
                this.publishData = publishData;
            }

            public int getWatchedNum() {
                return watchedNum;
            }

            public void setWatchedNum(int watchedNum) {
                this.watchedNum = watchedNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getLivePrice() {
                return livePrice;
            }

            public void setLivePrice(int livePrice) {
                this.livePrice = livePrice;
            }

            public int getResCount() {
                return resCount;
            }

            public void setResCount(int resCount) {
                this.resCount = resCount;
            }

            public int getFolderId() {
                return folderId;
            }

            public void setFolderId(int folderId) {
                this.folderId = folderId;
            }

            public List<RspMomentListBean.DataList.EntityBean.PicsBean> getPics() {
                return pics;
            }

            /**
             * Keeps the caller's list reference rather than copying it, so later edits to that
             * list show through getPics.
             */
            public void setPics(List<RspMomentListBean.DataList.EntityBean.PicsBean> pics) {
                this.pics = pics;
            }

            /**
             * Returns null when no video was set, so callers need a null check.
             */
            public RspMomentListBean.DataList.VideoBean getVideo() {
                return video;
            }

            public void setVideo(RspMomentListBean.DataList.VideoBean video) {
                this.video = video;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getMp3() {
                return mp3;
            }

            public void setMp3(String mp3) {
                this.mp3 = mp3;
            }

            public String getDownload() {
                return download;
            }

            public void setDownload(String download) {
                this.download = download;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getPlayedCount() {
                return playedCount;
            }

            public void setPlayedCount(int playedCount) {
                this.playedCount = playedCount;
            }

            public int getTipAmount() {
                return tipAmount;
            }

            public void setTipAmount(int tipAmount) {
                this.tipAmount = tipAmount;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWaveUrl() {
                return waveUrl;
            }

            public void setWaveUrl(String waveUrl) {
                this.waveUrl = waveUrl;
            }

            public int getPrivacy() {
                return privacy;
            }

            public void setPrivacy(int privacy) {
                this.privacy = privacy;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public int getTipCount() {
                return tipCount;
            }

            public void setTipCount(int tipCount) {
                this.tipCount = tipCount;
            }

            public String getWorksUrl() {
                return worksUrl;
            }

            public void setWorksUrl(String worksUrl) {
                this.worksUrl = worksUrl;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public String getReference() {
                return reference;
            }

            public void setReference(String reference) {
                this.reference = reference;
            }

            public int getCommentCountAll() {
                return commentCountAll;
            }

            public void setCommentCountAll(int commentCountAll) {
                this.commentCountAll = commentCountAll;
            }

            public int getTipUniqueCount() {
                return tipUniqueCount;
            }

            public void setTipUniqueCount(int tipUniqueCount) {
                this.tipUniqueCount = tipUniqueCount;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getListenUserCount() {
                return listenUserCount;
            }

            public void setListenUserCount(int listenUserCount) {
                this.listenUserCount = listenUserCount;
            }

            public boolean isOriginal() {
                return original;
            }

            public void setOriginal(boolean original) {
                this.original = original;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            /**
             * Null until setUser is called; returns the stored object, not a copy.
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

            /**
             * Same fields as UserBeanX minus isFriend, plus avatarHd; the two classes share no
             * supertype besides Serializable, so code handling both must treat them separately.
             */
            public static class UserBean implements Serializable {
                private int authentication;
                private String avatar;
                /**
                 * Kept beside avatar; nothing here falls back from one to the other when either is
                 * null.
                 */
                private String avatarHd;
                private int friendCount;
                private String key;
                private String nickName;
                private String profile;
                private String shareUrl;
                /**
                 * Not linked to EntityBean.userId; each is set on its own.
                 */
                private int userId;
                private int userLevel;
                private int worksCount;

                public String getAvatarHd() {
                    return avatarHd;
                }

                public void setAvatarHd(String avatarHd) {
                    this.avatarHd = avatarHd;
                }

                public int getWorksCount() {
                    return worksCount;
                }

                public void setWorksCount(int worksCount) {
                    this.worksCount = worksCount;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public int getAuthentication() {
                    return authentication;
                }

                public void setAuthentication(int authentication) {
                    this.authentication = authentication;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getUserLevel() {
                    return userLevel;
                }

                public void setUserLevel(int userLevel) {
                    this.userLevel = userLevel;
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

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getProfile() {
                    return profile;
                }

                public void setProfile(String profile) {
                    this.profile = profile;
                }
            }
        }
    }
}
