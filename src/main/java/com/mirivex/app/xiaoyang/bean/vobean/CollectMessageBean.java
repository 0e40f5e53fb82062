/*
 * Carries one interaction message: a type code, the acting user, a date and text. It also holds
 * ids for works, lyrics, tweet and moment, with full objects beside the works, lyrics and moment
 * ids. All members are read through getters only, and MomentBean nests a type code of its own.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 喜欢、关注、转发等互动消息
 */
public class CollectMessageBean implements Serializable {

    private int type;
    private UserDto user;
    private String date;
    private String content;
    /**
     * Each id is an int stored beside its object, so when neither is set the id reads 0 while the
     * object is null.
     */
    private int worksId;
    private WorksDto works;
    private int lyricsId;
    private LyricsDto lyrics;
    private int tweetId;
    private int momentId;
    private MomentBean moment;

    public int getType() {
        return type;
    }

    public UserDto getUser() {
        return user;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public int getWorksId() {
        return worksId;
    }

    public WorksDto getWorks() {
        return works;
    }

    public int getLyricsId() {
        return lyricsId;
    }

    public LyricsDto getLyrics() {
        return lyrics;
    }

    public int getTweetId() {
        return tweetId;
    }

    public int getMomentId() {
        return momentId;
    }

    public MomentBean getMoment() {
        return moment;
    }

    /**
     * 被转发的内容，type：1歌曲、3歌词、6动态
     */
    public static class MomentBean implements Serializable {

        private int type;

        public int getType() {
            return type;
        }
    }
}
