/*
 * Maps a paged musician search as two nested levels: the outer data holds an inner data list plus
 * the more flag. HotUserData also serves as the base of RspHotUserNewBean rows.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索音乐人（分页）接口的整个返回：data 中是本页用户和是否还有更多。
 */
public class RspHotUserBean extends BaseResponseBean {
    private RspHotUserData data;

    public RspHotUserData getData() {
        return data;
    }

    public static class RspHotUserData implements Serializable {
        /**
         * The same key, data, is used at both levels, so getData().getData() yields the user list.
         */
        private ArrayList<HotUserData> data;
        private boolean more;

        public ArrayList<HotUserData> getData() {
            return data;
        }

        public boolean isMore() {
            return more;
        }

        /** 一名音乐人：userId、昵称、头像和以逗号分隔的标签 tags。 */
        public static class HotUserData implements Serializable {
            private int userId;
            private String nickName;
            private String avatar;
            /**
             * A single comma-separated String that callers must split themselves, unlike the List
             * tags of live-room audience rows.
             */
            private String tags;

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}
