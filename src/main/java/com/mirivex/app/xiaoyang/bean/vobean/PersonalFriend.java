/*
 * Holds one friend row: a head-portrait view, a nickname, a mark type and an added flag, behind
 * plain accessors, with toString printing all four.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.widget.ImageView;

public class PersonalFriend {
    /**
     * Fields have package access, so other classes in this package can read and write them
     * directly without the setters.
     */
    ImageView headPortrait;
    String nickName;
    String markType;
    /**
     * Defaults to false until setIsAdded(true) is called.
     */
    boolean isAdded;

    public ImageView getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(ImageView headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    @Override
    public String toString() {
        return "PersonalFriend{" +
                "headPortrait=" + headPortrait +
                ", nickName='" + nickName + '\'' +
                ", markType='" + markType + '\'' +
                ", isAdded=" + isAdded +
                '}';
    }
}
