/*
 * Gathers a work's ids, title, images, author name, audio and wave URLs, duration, original flag
 * and counters into one Serializable object. Only setters are declared, so a caller fills it field
 * by field and then carries the object whole.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 发现页跳转播放器时带的作品数据
 */
public class Find2AudioPlayerData implements Serializable {

    /**
     * The boxed Integer fields worksId, userId, time, commentCount and playerCount stay null when
     * not set. By contrast, likeCount and listenUserCount are primitive ints and start at 0.
     */
    private Integer worksId;
    private Integer userId;
    private String title;
    private String cover;
    private String avatar;
    private String nickName;
    private String worksUrl;
    private String waveUrl;
    private Integer time;
    /**
     * A primitive boolean, so it stays false until setOriginal(true) is called.
     */
    private boolean original;
    private Integer commentCount;
    private int likeCount;
    private int listenUserCount;
    private Integer playerCount;

    public void setWorksId(Integer worksId) {
        this.worksId = worksId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setWorksUrl(String worksUrl) {
        this.worksUrl = worksUrl;
    }

    public void setWaveUrl(String waveUrl) {
        this.waveUrl = waveUrl;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setListenUserCount(int listenUserCount) {
        this.listenUserCount = listenUserCount;
    }

    public void setPlayerCount(Integer playerCount) {
        this.playerCount = playerCount;
    }
}
