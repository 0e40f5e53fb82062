/*
 * Holds a response with a code string and a WorksListenerData page, which in turn wraps a list of
 * ListenerData entries plus a hasMore flag. Reading the entries takes two steps,
 * getData().getData(), and either step returns null when the matching setter was never called. The
 * nested types implement Serializable, so a page or an entry can go through Java serialization.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RspWorksListenerBean extends BaseResponseBean {
    private String code;
    private WorksListenerData data;
    public void setCode(String code) {
        this.code = code;
    }
    public void setData(WorksListenerData data) {
        this.data = data;
    }
    public String getCode() {
        return code;
    }

    public WorksListenerData getData() {
        return data;
    }
    public static class WorksListenerData implements Serializable{
        private ArrayList<ListenerData> data;
        /**
         * Reads false when never set, since boolean fields default to false.
         */
        private boolean hasMore;
        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
        public void setData(ArrayList<ListenerData> data) {
            this.data = data;
        }
        public boolean getHasMore() {
            return hasMore;
        }
        public ArrayList<ListenerData> getData() {
            return data;
        }

        public static class ListenerData implements Serializable{
            private String avatar;

            /**
             * Returns the same field as getIsFriend below. The field itself is declared after this
             * method, which Java allows.
             */
            public boolean isFriend() {
                return isFriend;
            }

            private boolean isFriend;
            /**
             * needCheck is a plain int with no range enforced here, and it reads 0 when unset.
             */
            private int needCheck;
            private String nickName;
            /**
             * Tag text is kept as one String; nothing here splits it into separate tags.
             */
            private String tags;
            private int userId;

            public int getNeedCheck() {
                return needCheck;
            }

            public void setNeedCheck(int needCheck) {
                this.needCheck = needCheck;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
            public void setIsFriend(boolean isFriend) {
                this.isFriend = isFriend;
            }
            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public boolean getIsFriend() {
                return isFriend;
            }

            public String getNickName() {
                return nickName;
            }

            public String getTags() {
                return tags;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
