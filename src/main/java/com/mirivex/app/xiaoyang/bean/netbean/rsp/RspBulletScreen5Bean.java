/*
 * Wraps a type-5 live-room message as body holding extra. ExtraBean sits beside BodyBean rather
 * than inside it, so it is referenced as RspBulletScreen5Bean.ExtraBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

/**
 * 直播间消息 type 5（欢迎进入直播间）：body.extra.watching_num 是进入后的观看人数。
 */
public class RspBulletScreen5Bean extends BaseResponseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        private ExtraBean extra;

        public ExtraBean getExtra() {
            return extra;
        }
    }

    public static class ExtraBean implements Serializable {
        /**
         * A long, while the type-1 viewer count is an int.
         */
        private long watching_num;

        public long getWatching_num() {
            return watching_num;
        }
    }
}
