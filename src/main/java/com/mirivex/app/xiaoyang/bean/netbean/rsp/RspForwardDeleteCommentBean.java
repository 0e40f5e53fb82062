/*
 * Uses the ListCommentData type nested in RspPaperListCommentBean as its payload, so any change to
 * that nested type also changes what this response holds.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

public class RspForwardDeleteCommentBean extends BaseResponseBean{
    private RspPaperListCommentBean.ListCommentData data;

    public RspPaperListCommentBean.ListCommentData getData() {
        return data;
    }

    public void setData(RspPaperListCommentBean.ListCommentData data) {
        this.data = data;
    }
}
