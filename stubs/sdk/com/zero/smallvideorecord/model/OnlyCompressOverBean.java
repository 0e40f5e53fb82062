package com.zero.smallvideorecord.model;

/** Stand-in for the small-video library's compression result. */
public class OnlyCompressOverBean {

    private final String videoPath;

    public OnlyCompressOverBean(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
