/*
 * Wraps the delete-work response with data as a nested holder. RspDeleteWorksComment reuses this
 * same shape.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 删除作品接口的整个返回，data.msg 是服务器的提示信息。
 */
public class RspDeleteWorks extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when data carries no msg, and also unreachable when data itself is null.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
