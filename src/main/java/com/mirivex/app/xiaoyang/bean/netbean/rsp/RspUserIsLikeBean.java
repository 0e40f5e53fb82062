/*
 * Holds one flag that says whether the user is already followed.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 是否已关注该用户
 */
public class RspUserIsLikeBean extends BaseResponseBean {
    /**
     * Reads false when absent, the same as not following.
     */
    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
