/*
 * Holds a single data field that stays null until set, so callers must check it before reading the
 * like state or the count.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 喜欢作品的响应（整个响应体解析），data与取消收藏同为/app/works/like/worksLike的结果
 */
public class RspWorksLikeBean extends BaseResponseBean {
    private RspWorksCancleCollectBean data;

    public RspWorksCancleCollectBean getData() {
        return data;
    }

    public void setData(RspWorksCancleCollectBean data) {
        this.data = data;
    }
}
