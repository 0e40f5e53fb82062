/*
 * Holds one feed item's text fields, counts, an original flag and two Bitmap images behind plain
 * getter and setter pairs that do no checking. toString prints all eleven fields, so a new field
 * must be added there by hand.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.graphics.Bitmap;

public class FriendGroupItemBean {

    private String publishDate;
    private String songType;
    private String songTitle;
    private String singgerName;
    private String songReleasedTo;
    /**
     * Counts are kept as Strings, so the caller formats them (for example "12") before setting;
     * nothing here parses or validates them.
     */
    private String numOfPraise;
    /**
     * With the capitalised name, the setter assigns it without this., since its parameter
     * commentNum differs in case and does not shadow it.
     */
    private String CommentNum;
    private String songTime; // 音乐时长
    private boolean isOriginal; // 是否为原创
    /**
     * Bitmaps are stored as passed in, not copied, so recycling one elsewhere affects this item as
     * well.
     */
    private Bitmap backgroundImage;
    private Bitmap singerAvatar;

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getSinggerName() {
        return singgerName;
    }

    public void setSinggerName(String singgerName) {
        this.singgerName = singgerName;
    }

    public String getSongReleasedTo() {
        return songReleasedTo;
    }

    public void setSongReleasedTo(String songReleasedTo) {
        this.songReleasedTo = songReleasedTo;
    }

    public String getNumOfPraise() {
        return numOfPraise;
    }

    public void setNumOfPraise(String numOfPraise) {
        this.numOfPraise = numOfPraise;
    }

    public String getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(String commentNum) {
        CommentNum = commentNum;
    }

    public String getSongTime() {
        return songTime;
    }

    public void setSongTime(String songTime) {
        this.songTime = songTime;
    }

    /**
     * The getter is isOriginal() but the setter is setIsOriginal, so callers must use both
     * spellings as written.
     */
    public boolean isOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Bitmap getSingerAvatar() {
        return singerAvatar;
    }

    public void setSingerAvatar(Bitmap singerAvatar) {
        this.singerAvatar = singerAvatar;
    }

    /**
     * Bitmaps print through their own toString, not their pixels, and a null string field shows
     * inside quotes, e.g. publishDate='null'.
     */
    @Override
    public String toString() {
        return "FriendGroupItemBean{" +
                "publishDate='" + publishDate + '\'' +
                ", songType='" + songType + '\'' +
                ", songTitle='" + songTitle + '\'' +
                ", singgerName='" + singgerName + '\'' +
                ", songReleasedTo='" + songReleasedTo + '\'' +
                ", numOfPraise='" + numOfPraise + '\'' +
                ", CommentNum='" + CommentNum + '\'' +
                ", songTime='" + songTime + '\'' +
                ", isOriginal=" + isOriginal +
                ", backgroundImage=" + backgroundImage +
                ", singerAvatar=" + singerAvatar +
                '}';
    }
}
