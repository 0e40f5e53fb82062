/*
 * Holds one visitor row: a head-portrait view, a nickname and an added flag, with plain accessors
 * and a toString of all three.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.widget.ImageView;

public class VisitedPerson {
    /**
     * Fields have package access, so classes in this package may set them directly without the
     * setters; isAdded starts false.
     */
    ImageView headPortrait;
    String nickName;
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

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    @Override
    public String toString() {
        return "VisitedPerson{" +
                "headPortrait=" + headPortrait +
                ", nickName='" + nickName + '\'' +
                ", isAdded=" + isAdded +
                '}';
    }
}
