/*
 * Models a list response holding a LiveRoomBean live_room, an int errcode with a String errmsg,
 * totals for lives and pages, and a list of ReturnListBean entries. LiveRoomBean in turn holds
 * stream and share addresses, a status, a room id and a nested UserBean. Every class here
 * implements Serializable and has plain getters and setters that store values unchanged, so unset
 * references read as null and unset numbers as 0. Reading a nested value such as the room user's
 * nickname means walking getLive_room().getUser().getNick_name(), and each step may return null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页主播直播列表的相应数据结构
 */
public class RspVideosListBean extends BaseResponseBean implements Serializable{

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding,
     * removing or retyping a field here changes it, and copies serialized earlier can then no
     * longer be read back.
     */
    private LiveRoomBean live_room;

    /**
     * errcode reads 0 when unset, so 0 alone does not show whether the value was ever filled in.
     */
    private int errcode;
    private int total_lives;
    /**
     * total_lives and total_page are stored as given; this class derives neither one from the
     * other nor from the size of return_list.
     */
    private int total_page;
    private String errmsg;
    /**
     * Stays null, not empty, until setReturn_list runs, and the setter keeps the caller's list
     * object rather than a copy.
     */
    private List<ReturnListBean> return_list;

    /**
     * Getter names keep the underscores of their fields, so JavaBeans introspection reports
     * properties such as live_room and total_page.
     */
    public LiveRoomBean getLive_room() {
        return live_room;
    }

    public void setLive_room(LiveRoomBean live_room) {
        this.live_room = live_room;
    }
    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getTotal_lives() {
        return total_lives;
    }

    public void setTotal_lives(int total_lives) {
        this.total_lives = total_lives;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<ReturnListBean> getReturn_list() {
        return return_list;
    }

    public void setReturn_list(List<ReturnListBean> return_list) {
        this.return_list = return_list;
    }
    /**
     * Holds one room's addresses as plain strings (flv, push, m3u8, rtmp, websocket and two share
     * links), its video_slug, an int status and room_id, and the user as a UserBean. Strings are
     * kept as given, and nothing here checks their format.
     */
    public static class LiveRoomBean implements  Serializable{

        private String flv_url;
        private String push_url;
        private String m3u8_url;
        private String video_slug;
        private int status;
        private UserBean user;
        private int room_id;
        private String share_room_url;
        private String rtmp_url;
        private String share_video_url;
        private String websocket_url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public String getRtmp_url() {
            return rtmp_url;
        }

        public void setRtmp_url(String rtmp_url) {
            this.rtmp_url = rtmp_url;
        }

        public String getShare_video_url() {
            return share_video_url;
        }

        public void setShare_video_url(String share_video_url) {
            this.share_video_url = share_video_url;
        }

        public String getWebsocket_url() {
            return websocket_url;
        }

        public void setWebsocket_url(String websocket_url) {
            this.websocket_url = websocket_url;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getM3u8_url() {
            return m3u8_url;
        }

        public void setM3u8_url(String m3u8_url) {
            this.m3u8_url = m3u8_url;
        }

        public String getVideo_slug() {
            return video_slug;
        }

        public void setVideo_slug(String video_slug) {
            this.video_slug = video_slug;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getFlv_url() {
            return flv_url;
        }

        public void setFlv_url(String flv_url) {
            this.flv_url = flv_url;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getShare_room_url() {
            return share_room_url;
        }

        public void setShare_room_url(String share_room_url) {
            this.share_room_url = share_room_url;
        }

        /**
         * Describes the room's user with ints for status, id, type, funds_balance and level, two
         * avatar strings, a nickname and a live_enable flag. As a static nested class it can be
         * serialized on its own as well as through LiveRoomBean.
         */
        public static class UserBean implements Serializable{
            private int status;
            private int user_id;
            private int user_type;

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            /**
             * funds_balance is declared below these accessors. Java resolves a field anywhere in
             * the class body, so moving the declaration does not change behaviour.
             */
            public void setFunds_balance(int funds_balance) {
                this.funds_balance = funds_balance;
            }

            public int getFunds_balance() {
                return funds_balance;
            }

            private int funds_balance;
            private int level;
            private String avatar_origin;
            private String nick_name;
            private String avatar_thumb;
            /**
             * Reads false when never set, so a missing value and an explicit false look the same
             * to isLive_enable.
             */
            private boolean live_enable;

            public boolean isLive_enable() {
                return live_enable;
            }

            public void setLive_enable(boolean live_enable) {
                this.live_enable = live_enable;
            }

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

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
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
        }
    }

    /**
     * One entry of return_list, with live_price and replay_price, counters, title, cover, avatar,
     * nickname, a slug_code and the isPayed flag. started_at is kept as a String and never parsed
     * here, so any date handling falls to the caller.
     */
    public static class ReturnListBean implements Serializable{

        private int status;
        /**
         * Prices are ints, so only whole values are held and this class does no rounding.
         */
        private int live_price;
        private int video_type;
        private int watched_num;
        private String started_at;
        private String nickname;
        private int replay_price;
        private int user_id;
        private String title;
        private String cover;
        private String avatar;
        /**
         * The field is named isPayed, while its accessors isPayed and setPayed describe a property
         * called payed. Matching by field name and matching by accessor name therefore see
         * different names.
         */
        private boolean isPayed;
        private String slug_code;

        public boolean isPayed() {
            return isPayed;
        }

        public void setPayed(boolean payed) {
            isPayed = payed;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLive_price() {
            return live_price;
        }

        public void setLive_price(int live_price) {
            this.live_price = live_price;
        }

        public int getVideo_type() {
            return video_type;
        }

        public void setVideo_type(int video_type) {
            this.video_type = video_type;
        }

        public int getWatched_num() {
            return watched_num;
        }

        public void setWatched_num(int watched_num) {
            this.watched_num = watched_num;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getReplay_price() {
            return replay_price;
        }

        public void setReplay_price(int replay_price) {
            this.replay_price = replay_price;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSlug_code() {
            return slug_code;
        }

        public void setSlug_code(String slug_code) {
            this.slug_code = slug_code;
        }
    }
}
