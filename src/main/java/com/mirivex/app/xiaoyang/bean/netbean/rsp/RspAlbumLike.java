/*
 * Response bean with a boolean isLike, read through isLike(), and an int likeCount; the defaults
 * are false and 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 点赞接口返回的 data：点赞后的状态 isLike 和点赞总数 likeCount。
 */
public class RspAlbumLike extends BaseResponseBean {
    private boolean isLike;
    private int likeCount;

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
