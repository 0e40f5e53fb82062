/*
 * Plain Serializable bean filled through setters; each field starts at 0 or null until its setter
 * is called, and each getter returns exactly what was stored.
 */
package com.mirivex.app.xiaoyang.qiniu.view;

import java.io.Serializable;

/**
 * DanmuView显示的一条打赏消息：谁（用户id、昵称）送了什么礼物（礼物id、图片）
 */
public class Danmu implements Serializable {

    /**
     * userID and giftID are plain ints, so an unset id reads as 0 rather than null.
     */
    private int userID;
    private String userName;
    private int giftID;
    private String imagePath;
    private int info;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGiftID() {
        return giftID;
    }

    public void setGiftID(int giftID) {
        this.giftID = giftID;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInfo(int info) {
        this.info = info;
    }
}
