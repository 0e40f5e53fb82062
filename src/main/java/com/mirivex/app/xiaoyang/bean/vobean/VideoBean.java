/*
 * Pairs a poster image address with a video address, both settable Strings.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 动态的视频（封面和视频地址）
 */
public class VideoBean implements Serializable {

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
