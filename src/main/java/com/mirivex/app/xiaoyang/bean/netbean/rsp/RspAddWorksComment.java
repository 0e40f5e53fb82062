/*
 * Response bean whose data reuses RspAllMyComments.MyCommentsData, so both responses share one
 * comment type; data is null if absent.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 作品评论（新增、回复、删除回复）接口的整个返回：data 是新增或更新后的那条评论。
 */
public class RspAddWorksComment extends BaseResponseBean {
    private RspAllMyComments.MyCommentsData data;

    public RspAllMyComments.MyCommentsData getData() {
        return data;
    }
}
