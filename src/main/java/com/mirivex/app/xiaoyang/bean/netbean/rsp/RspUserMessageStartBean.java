/*
 * Holds four unread counts, one for each message tab: system, friend, comment and like.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 各栏未读消息数
 */
public class RspUserMessageStartBean extends BaseResponseBean {
    /**
     * Each count is a primitive int, so a tab missing from the reply reads as 0 unread.
     */
    private int systemCount;
    private int friendCount;
    private int commentCount;
    private int likeCount;

    /**
     * The counts are separate, so with systemCount 2 and friendCount 0 only the system tab has
     * unread items.
     */
    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
