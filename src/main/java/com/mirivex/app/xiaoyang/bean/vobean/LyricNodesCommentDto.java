/*
 * Holds one reply in a lyrics comment thread: its text, date string, lyricsCommentId, sender and
 * receiver as UserDto, and the isDelete and isParent flags. The boolean getters are named
 * isDelete() and isParent(), and the matching setters are setIsDelete and setIsParent.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 歌词评论回复（vobean）
 */
public class LyricNodesCommentDto implements Serializable {

    private String content;
    /**
     * date is kept as a plain string and is never parsed here, so its format depends entirely on
     * whoever sets it.
     */
    private String date;
    private boolean isDelete;
    /**
     * isParent and isDelete both default to false on a new object, so each must be set explicitly
     * to read true.
     */
    private boolean isParent;
    private int lyricsCommentId;
    private UserDto receiver;
    private UserDto sender;

    public String getContent() {
        return content;
    }
    public String getDate() {
        return date;
    }
    public boolean isDelete() {
        return isDelete;
    }


    public boolean isParent() {
        return isParent;
    }


    public int getLyricsCommentId() {
        return lyricsCommentId;
    }


    public UserDto getSender() {
        return sender;
    }


    public UserDto getReceiver() {
        return receiver;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }


    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }


    public void setLyricsCommentId(int lyricsCommentId) {
        this.lyricsCommentId = lyricsCommentId;
    }


    public void setSender(UserDto sender) {
        this.sender = sender;
    }


    public void setReceiver(UserDto receiver) {
        this.receiver = receiver;
    }
}
