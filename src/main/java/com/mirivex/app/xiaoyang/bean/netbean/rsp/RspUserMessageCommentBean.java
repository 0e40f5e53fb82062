/*
 * Holds one page of comment messages as CommentBean items, plus a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.CommentBean;

import java.util.List;

/**
 * 评论消息列表（分页）
 */
public class RspUserMessageCommentBean extends BaseResponseBean {
    private List<CommentBean> data;
    /**
     * Reads false when absent, which stops paging.
     */
    private boolean more;

    /**
     * Null when absent, so check it before iterating or appending.
     */
    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
