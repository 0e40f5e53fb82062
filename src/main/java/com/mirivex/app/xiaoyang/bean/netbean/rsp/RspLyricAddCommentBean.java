/*
 * Carries one LyricCommentDto as data on top of BaseResponseBean; getData returns null until
 * setData stores a comment.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricCommentDto;

public class RspLyricAddCommentBean extends BaseResponseBean {
    private LyricCommentDto data;

    public LyricCommentDto getData() {
        return data;
    }

    public void setData(LyricCommentDto data) {
        this.data = data;
    }

}
