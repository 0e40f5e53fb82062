/*
 * Holds the follow result nested as data.msg, through the inner DataBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 关注用户的响应（整个响应体解析）
 */
public class RspUserLikeBean extends BaseResponseBean {
    private DataBean data;

    /**
     * Null when absent, and calling getData().getMsg() on it then throws a NullPointerException.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 关注结果
     */
    public static class DataBean implements Serializable {
        /**
         * Null when the reply carries no message text.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
