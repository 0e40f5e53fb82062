/*
 * Carries the comment list for one note in the data field.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripCommentBean;

import java.util.List;

/**
 * 纸条评论列表接口返回的 data：评论 data。
 */
public class RspScripTweetCommentBean extends BaseResponseBean {
    private List<ScripCommentBean> data;

    /**
     * Null when the reply had no data, so check it before iterating or taking its size.
     */
    public List<ScripCommentBean> getData() {
        return data;
    }
}
