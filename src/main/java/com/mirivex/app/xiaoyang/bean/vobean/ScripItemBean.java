/*
 * Plain data for one note or post with its pictures, optional video and author, and no logic of
 * its own. Java serialization of this class needs every field type to be Serializable, and
 * ScripPicBean, VideoBean and UserInfoBean all implement it.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 纸条/动态条目（isDrag为本地草稿）
 */
public class ScripItemBean implements Serializable {

    /**
     * tweetId is a String while userId is an int. Only tweetId, content, pics, video and the draft
     * flag have setters.
     */
    private String tweetId;
    private int userId;
    private String title;
    private String content;
    private String tags;
    private String date;
    private int commentTotal;
    /**
     * Read through isSticky(); unlike isDrag, it has no setter.
     */
    private boolean isSticky;
    private boolean isDrag;
    /**
     * Has no initializer, so it is null until setPics or deserialization fills it; check it before
     * iterating.
     */
    private ArrayList<ScripPicBean> pics;
    private VideoBean video;
    private UserInfoBean user;

    public String getTweetId() {
        return tweetId;
    }

    public void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public String getDate() {
        return date;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public boolean isSticky() {
        return isSticky;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public void setDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    public ArrayList<ScripPicBean> getPics() {
        return pics;
    }

    public void setPics(ArrayList<ScripPicBean> pics) {
        this.pics = pics;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
