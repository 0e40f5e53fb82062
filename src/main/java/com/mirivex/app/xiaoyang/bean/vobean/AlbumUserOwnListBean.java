/*
 * Describes one of the user's own albums by id, title, cover, intro and resource count. Only
 * getters are declared, so nothing in this class can change a value once it is set.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 用户自己的专辑
 */
public class AlbumUserOwnListBean implements Serializable {

    private int folderId;
    private String title;
    private String cover;
    private String intro;
    private int resCount;

    public int getFolderId() {
        return folderId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public int getResCount() {
        return resCount;
    }
}
