/*
 * Holds one page of a host's daily gift ranking. UserBean is also the row type of the all-time
 * ranking, so any change to it affects both rankings.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播今日打赏榜（分页）接口返回的 data：今日金票总数 points、本页打赏用户 user、是否还有更多 more。
 */
public class RspGiftDayListBean extends BaseResponseBean {
    private int points;
    /**
     * True while further pages exist. It is false, the boolean default, when the key is absent.
     */
    private boolean more;
    private List<UserBean> user;

    public int getPoints() {
        return points;
    }

    public boolean isMore() {
        return more;
    }

    public List<UserBean> getUser() {
        return user;
    }

    /** 榜上一名用户：贡献的金票 point、认证类型（2 为加 V）以及当前用户是否已关注 isLike。 */
    public static class UserBean implements Serializable {
        private int userId;
        private String nickName;
        private String avatar;
        private int point;
        private int authentication;
        /**
         * The only field with a setter, so its value can change after loading.
         */
        private boolean isLike;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPoint() {
            return point;
        }

        public int getAuthentication() {
            return authentication;
        }

        public boolean isIsLike() {
            return isLike;
        }

        /**
         * Updates this local row only; nothing in this class sends the change anywhere.
         */
        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }
    }
}
