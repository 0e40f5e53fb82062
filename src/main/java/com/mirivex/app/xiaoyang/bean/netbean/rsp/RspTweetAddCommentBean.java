/*
 * Returns a String code and the added comment as a RspPaperListCommentBean.ListCommentData, the
 * same type used for each comment in the comment list.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 推文添加评论
 */

public class RspTweetAddCommentBean extends BaseResponseBean {
    private String code;
    /**
     * Sharing the list's comment type lets the returned comment be put into that list's data
     * without conversion.
     */
    private RspPaperListCommentBean.ListCommentData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RspPaperListCommentBean.ListCommentData getData() {
        return data;
    }

    public void setData(RspPaperListCommentBean.ListCommentData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RspTweetAddCommentBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
