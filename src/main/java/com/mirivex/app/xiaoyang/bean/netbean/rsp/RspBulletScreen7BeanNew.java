/*
 * Wraps a type-7 live-room comment whose body pairs the comment text with a sender record.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 直播间消息 type 7（评论）：body.message 是评论内容，body.extra 是发送者。
 */
public class RspBulletScreen7BeanNew extends BaseResponseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        private String message;
        /**
         * Typed as ReturnListEntity, so the sender fields follow that class; null if the message
         * has no extra.
         */
        private ReturnListEntity extra;

        public String getMessage() {
            return message;
        }

        public ReturnListEntity getExtra() {
            return extra;
        }
    }
}
