/*
 * Wraps the body of a type-1 live-room message, whose message value is numeric rather than text.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 直播间消息 type 1（观看人数）：body.message 是当前观看人数。
 */
public class RspBulletScreen1Bean extends BaseResponseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        /**
         * An int here, although other message types hold text under the same key.
         */
        private int message;

        public int getMessage() {
            return message;
        }
    }
}
