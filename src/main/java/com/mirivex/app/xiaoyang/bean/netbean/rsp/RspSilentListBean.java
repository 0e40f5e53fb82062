/*
 * Holds a muted-user list in two forms: bare user ids in ban_ids and full user records in
 * ban_users, along with an error code and message. Nothing here keeps the two lists in step, so a
 * caller must not assume they have the same size or order. The accessors mirror the underscored
 * field names, for example getBan_ids and isLive_enable.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 禁言列表接口
 */

public class RspSilentListBean extends BaseResponseBean{
    /**
     * Kept beside whatever BaseResponseBean holds; it reads 0 when never set.
     */
    private int errcode;
    private String errmsg;
    /**
     * The elements are boxed Integers, so unboxing a null element to int throws
     * NullPointerException.
     */
    private List<Integer> ban_ids;
    private List<BanUsersBean> ban_users;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<Integer> getBan_ids() {
        return ban_ids;
    }

    public void setBan_ids(List<Integer> ban_ids) {
        this.ban_ids = ban_ids;
    }

    public List<BanUsersBean> getBan_users() {
        return ban_users;
    }

    public void setBan_users(List<BanUsersBean> ban_users) {
        this.ban_users = ban_users;
    }

    /**
     * One muted user's record. It is Serializable so it can be passed whole.
     */
    public static class BanUsersBean implements Serializable {
        /**
         * status and user_type are plain ints whose values are not defined in this class; both
         * default to 0.
         */
        private int status;
        /**
         * avatar_origin and avatar_thumb are two independent strings, and neither is derived from
         * the other.
         */
        private String avatar_origin;
        private int user_id;
        private String nick_name;
        private String avatar_thumb;
        /**
         * Read through isLive_enable rather than a get-prefixed getter; it defaults to false.
         */
        private boolean live_enable;
        /**
         * An int balance with no unit stated here.
         */
        private int funds_balance;
        private int user_type;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAvatar_origin() {
            return avatar_origin;
        }

        public void setAvatar_origin(String avatar_origin) {
            this.avatar_origin = avatar_origin;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public boolean isLive_enable() {
            return live_enable;
        }

        public void setLive_enable(boolean live_enable) {
            this.live_enable = live_enable;
        }

        public int getFunds_balance() {
            return funds_balance;
        }

        public void setFunds_balance(int funds_balance) {
            this.funds_balance = funds_balance;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }
    }
}
