/*
 * Wraps the reply to creating a note and exposes only the msg text.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 发纸条/动态接口返回的 data：msg 是新纸条的 id。
 */
public class RspScripTweetCreatBean extends BaseResponseBean {
    private String msg;

    /**
     * Returns the new id as text, or null if it was absent.
     */
    public String getMsg() {
        return msg;
    }
}
