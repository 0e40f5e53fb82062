/*
 * Carries one comment message: a type code, the commenting user, the text, a date and an isParent
 * flag. It also holds target ids for works, lyrics, tweet and moment, plus a tweet type. Only
 * getters are declared, so values are read-only through this class.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 评论消息
 */
public class CommentBean implements Serializable {

    private int type;
    private UserDto user;
    private String comment;
    private String date;
    private boolean isParent;
    private int worksId;
    private int lyricsId;
    private int tweetId;
    private int tweetType;
    private int momentId;

    public int getType() {
        return type;
    }

    public UserDto getUser() {
        return user;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public boolean isParent() {
        return isParent;
    }

    public int getWorksId() {
        return worksId;
    }

    public int getLyricsId() {
        return lyricsId;
    }

    public int getTweetId() {
        return tweetId;
    }

    public int getTweetType() {
        return tweetType;
    }

    public int getMomentId() {
        return momentId;
    }
}
