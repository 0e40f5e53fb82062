/*
 * Lists recent tippers, each carrying an int user id, a nickname and an avatar string. The list
 * itself is null until set, and an entry's userId reads 0 when it is never set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 最近打赏的人（整个响应体解析）
 */
public class RspWorksTipRecentlyBean extends BaseResponseBean {
    private List<TipRecentBean> data;

    public List<TipRecentBean> getData() {
        return data;
    }

    public void setData(List<TipRecentBean> data) {
        this.data = data;
    }

    /**
     * 一位打赏的人
     */
    public static class TipRecentBean implements Serializable {
        /**
         * The id is an int here, while FriendBean keeps userId as a String, so comparing the two
         * needs a conversion.
         */
        private int userId;
        private String nickName;
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
