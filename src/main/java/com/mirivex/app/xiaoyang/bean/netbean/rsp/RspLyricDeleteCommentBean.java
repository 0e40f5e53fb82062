/*
 * Holds only a msg string, so a check against the success text needs equals.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 删除歌词评论接口返回的 data：服务器的提示信息 msg（"删除成功" 为删除了）。
 */
public class RspLyricDeleteCommentBean extends BaseResponseBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
