/*
 * Describes one picture: its address, a preview value, and a width and height.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 纸条/动态的图片
 */
public class ScripPicBean implements Serializable {

    private String url;
    /**
     * preview, width and height have setters but no getters, so code here can write them but not
     * read them.
     */
    private String preview;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
