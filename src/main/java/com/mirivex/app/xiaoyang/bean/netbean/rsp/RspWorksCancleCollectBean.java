/*
 * Reports whether a work is liked after a like or unlike action, together with its like count.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 喜欢或取消喜欢（收藏）作品后的状态
 */
public class RspWorksCancleCollectBean extends BaseResponseBean {
    private boolean isLike;
    private int likeCount;

    /**
     * The getter shares the field's name, isLike, while the setter is setLike and takes the new
     * state as its parameter like.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
