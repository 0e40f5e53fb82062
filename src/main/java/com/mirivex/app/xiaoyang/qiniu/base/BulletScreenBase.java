/*
 * Serializable holder read through getters only; nothing here assigns the fields, so they stay 0
 * or null unless filled from outside, for example by deserialization.
 */
package com.mirivex.app.xiaoyang.qiniu.base;

import java.io.Serializable;

/**
 * 直播间的一条弹幕消息：type 5评论、6打赏、7带昵称的评论
 */
public class BulletScreenBase implements Serializable {

    private int type;
    private String nickname;
    private String comment;
    private int point;

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComment() {
        return comment;
    }

    public int getPoint() {
        return point;
    }
}
