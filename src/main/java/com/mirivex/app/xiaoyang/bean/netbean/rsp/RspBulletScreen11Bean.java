/*
 * Wraps the body of a type-11 live-room message. RspBulletScreen12Bean reuses this shape unchanged
 * for type 12.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 直播间消息 type 11（主播暂时离开）：body.message 是给观众的提示。
 */
public class RspBulletScreen11Bean extends BaseResponseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        /**
         * Null when the message carries no body text.
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
