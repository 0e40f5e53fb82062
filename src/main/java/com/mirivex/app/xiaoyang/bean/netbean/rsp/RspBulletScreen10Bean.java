/*
 * Models a type-10 live-room message as three nested levels: body, then extra, then watching_list.
 * Each level is a Serializable holder with getters only. A reader walks the chain one getter at a
 * time, and any level is null when its key is missing from the message.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间消息 type 10（在线观众列表）：body.extra.watching_list 是当前在线的观众。
 */
public class RspBulletScreen10Bean extends BaseResponseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        private ExtraBean extra;

        public ExtraBean getExtra() {
            return extra;
        }

        public static class ExtraBean implements Serializable {
            /**
             * The whole current audience list, not a change since the last message. A missing key
             * leaves it null rather than empty.
             */
            private List<WatchingListBean> watching_list;

            public List<WatchingListBean> getWatching_list() {
                return watching_list;
            }

            /** 一名在线观众：用户 id、昵称、头像、标签、认证类型（2 为认证音乐人）和等级。 */
            public static class WatchingListBean implements Serializable {
                private int userId;
                private String nickname;
                private String avatar;
                /**
                 * A list of tag strings here, whereas RspHotUserBean keeps tags as one
                 * comma-separated String.
                 */
                private List<String> tags;
                /**
                 * An int code that is left 0 when absent.
                 */
                private int authentication;
                private int level;

                public int getUserId() {
                    return userId;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public List<String> getTags() {
                    return tags;
                }

                public int getAuthentication() {
                    return authentication;
                }

                public int getLevel() {
                    return level;
                }
            }
        }
    }
}
