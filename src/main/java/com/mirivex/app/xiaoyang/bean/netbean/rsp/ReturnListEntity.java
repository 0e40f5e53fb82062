/*
 * Response bean holding a user_id, a nickname, an avatar and comment text; every field except
 * comment is read-only.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 直播间的一条评论（弹幕）：发送者的 user_id、昵称、头像和评论内容。
 */
public class ReturnListEntity extends BaseResponseBean {
    private int user_id;
    private String nickname;
    private String avatar;
    private String comment;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    /**
     * This is the only setter, so comment is the one field that callers can replace after the
     * object is filled.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
