/*
 * Serializable record of one album video with no setters: every value is fixed in the constructor
 * and only read back through the getters.
 */
package com.mirivex.app.xiaoyang.utils;

import java.io.Serializable;

/**
 * 相册里的一个视频：名称、路径、大小、缩略图路径、时长(毫秒)
 */
public class BitmapEntity implements Serializable {
    private String name;
    private String uri;
    private long size;
    private String uri_thumb;
    private long duration;

    /**
     * Values are stored exactly as passed, with no checks; duration is in milliseconds.
     */
    public BitmapEntity(String name, String uri, long size, String uri_thumb, long duration) {
        this.name = name;
        this.uri = uri;
        this.size = size;
        this.uri_thumb = uri_thumb;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public long getSize() {
        return size;
    }

    public String getUri_thumb() {
        return uri_thumb;
    }

    public long getDuration() {
        return duration;
    }
}
