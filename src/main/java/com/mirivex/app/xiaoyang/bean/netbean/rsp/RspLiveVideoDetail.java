/*
 * Models a live video detail response. The top level carries the anchor_is_leave and can_play
 * flags, a leave message, its own errcode and errmsg, a CurrentUserBean and a LiveVideoBean, and
 * LiveVideoBean in turn nests a UserEntity. Fields and accessors keep snake_case spelling, such as
 * isAnchor_is_leave, so renaming a field means renaming its accessors by hand. There is no logic
 * beyond getters and setters: objects start null, numbers 0 and booleans false until a setter
 * runs, and nested objects are returned by reference.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspLiveVideoDetail extends BaseResponseBean {

    /**
     * Both flags default to false, so a response whose setters never ran reads as anchor_is_leave
     * false and can_play false.
     */
    private boolean anchor_is_leave;
    private boolean can_play;
    private String leave_message;
    /**
     * Error code and message stored on this class itself; errcode reads 0 and errmsg null when no
     * setter has run.
     */
    private int errcode;
    private String errmsg;
    public boolean isAnchor_is_leave() {
        return anchor_is_leave;
    }

    public void setAnchor_is_leave(boolean anchor_is_leave) {
        this.anchor_is_leave = anchor_is_leave;
    }

    public boolean isCan_play() {
        return can_play;
    }

    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    public String getLeave_message() {
        return leave_message;
    }

    public void setLeave_message(String leave_message) {
        this.leave_message = leave_message;
    }

    /**
     * These accessors come before the current_user field declared further down; Java resolves
     * fields at class level, so the order has no effect.
     */
    public CurrentUserBean getCurrent_user() {
        return current_user;
    }

    public void setCurrent_user(CurrentUserBean current_user) {
        this.current_user = current_user;
    }

    /**
     * Current user details; null until setCurrent_user runs.
     */
    private CurrentUserBean current_user;


    /**
     * Video payload. getVideo returns this same instance, so changes made through it are seen by
     * every holder of this response.
     */
    private LiveVideoBean video;

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setVideo(LiveVideoBean video) {
        this.video = video;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public LiveVideoBean getVideo() {
        return video;
    }

    /**
     * Account snapshot with avatar URLs, a funds balance, level, live_enable flag, nick name,
     * status, user id and user type. All numbers are int and default to 0, so a real 0 cannot be
     * told apart from an unset value.
     */
    public static class CurrentUserBean implements Serializable {

        private String avatar_origin;
        private String avatar_thumb;
        /**
         * Balance held as a whole-number int, so fractional amounts cannot be stored here.
         */
        private int funds_balance;
        private int level;
        private boolean live_enable;
        private String nick_name;
        private int status;
        private int user_id;
        private int user_type;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getAvatar_origin() {
            return avatar_origin;
        }

        public void setAvatar_origin(String avatar_origin) {
            this.avatar_origin = avatar_origin;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public int getFunds_balance() {
            return funds_balance;
        }

        public void setFunds_balance(int funds_balance) {
            this.funds_balance = funds_balance;
        }

        public boolean isLive_enable() {
            return live_enable;
        }

        public void setLive_enable(boolean live_enable) {
            this.live_enable = live_enable;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }
    }

    /**
     * Per-video data: two prices, duration, live FLV and M3U8 URLs, playback HLS and playback
     * URLs, share image and link, slug code, room id, start and end times, title, cover, status,
     * type, watched count, websocket URL and a nested UserEntity. It has no constructor or logic,
     * so every field is filled only through its setter.
     */
    public static class LiveVideoBean implements Serializable {

        private int duration;
        private int live_price;
        /**
         * playback_hls and playback_url are separate strings, each set and read through its own
         * accessor pair.
         */
        private String playback_hls;
        private int replay_price;
        private boolean is_push;
        private int  room_id;
        private String ended_at;
        private String living_flv_url;
        private String living_m3u8_url;
        private String playback_url;
        private String share_img;
        private String share_video_url;
        private String slug_code;
        /**
         * started_at is an int while ended_at is a String, so comparing the two times needs a
         * conversion first.
         */
        private int started_at;
        private String title;
        private UserEntity user;
        private String video_cover;
        private int video_status;
        private int video_type;
        /**
         * Count held as a double, so callers showing a whole number must round or cast the result
         * of getWatched_num.
         */
        private double watched_num;
        private String websocket_url;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getLive_price() {
            return live_price;
        }

        public void setLive_price(int live_price) {
            this.live_price = live_price;
        }

        public String getPlayback_hls() {
            return playback_hls;
        }

        public void setPlayback_hls(String playback_hls) {
            this.playback_hls = playback_hls;
        }

        public int getReplay_price() {
            return replay_price;
        }

        public void setReplay_price(int replay_price) {
            this.replay_price = replay_price;
        }

        /**
         * is_push() and getIs_push() both return the is_push field, so either can be called and
         * they always agree.
         */
        public boolean is_push() {
            return is_push;
        }


        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }
        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

        /**
         * The only setter for is_push, read back by both is_push() and getIs_push().
         */
        public void setIs_push(boolean is_push) {
            this.is_push = is_push;
        }

        public void setLiving_flv_url(String living_flv_url) {
            this.living_flv_url = living_flv_url;
        }

        public void setLiving_m3u8_url(String living_m3u8_url) {
            this.living_m3u8_url = living_m3u8_url;
        }

        public void setPlayback_url(String playback_url) {
            this.playback_url = playback_url;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public void setShare_video_url(String share_video_url) {
            this.share_video_url = share_video_url;
        }

        public void setSlug_code(String slug_code) {
            this.slug_code = slug_code;
        }

        public void setStarted_at(int started_at) {
            this.started_at = started_at;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public void setVideo_status(int video_status) {
            this.video_status = video_status;
        }

        public void setVideo_type(int video_type) {
            this.video_type = video_type;
        }

        public void setWatched_num(double watched_num) {
            this.watched_num = watched_num;
        }

        public void setWebsocket_url(String websocket_url) {
            this.websocket_url = websocket_url;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public boolean getIs_push() {
            return is_push;
        }

        public String getLiving_flv_url() {
            return living_flv_url;
        }

        public String getLiving_m3u8_url() {
            return living_m3u8_url;
        }

        public String getPlayback_url() {
            return playback_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_video_url() {
            return share_video_url;
        }

        public String getSlug_code() {
            return slug_code;
        }

        public int getStarted_at() {
            return started_at;
        }

        public String getTitle() {
            return title;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public int getVideo_status() {
            return video_status;
        }

        public int getVideo_type() {
            return video_type;
        }

        public double getWatched_num() {
            return watched_num;
        }

        public String getWebsocket_url() {
            return websocket_url;
        }

        /**
         * Separate class from CurrentUserBean with the same fields plus authentication. Values are
         * not shared, so moving data between the two means copying each field.
         */
        public static class UserEntity implements Serializable {

            private int authentication;
            private String avatar_origin;
            private String avatar_thumb;
            private int funds_balance;
            private int level;
            private boolean live_enable;
            private String nick_name;
            private int status;
            private int user_id;
            private int user_type;

            /**
             * Integer authentication value, 0 until setAuthentication runs.
             */
            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            /**
             * isLive_enable and getLive_enable both read live_enable and always agree.
             */
            public boolean isLive_enable() {
                return live_enable;
            }

            public void setAvatar_origin(String avatar_origin) {
                this.avatar_origin = avatar_origin;
            }

            public void setAvatar_thumb(String avatar_thumb) {
                this.avatar_thumb = avatar_thumb;
            }

            public void setFunds_balance(int funds_balance) {
                this.funds_balance = funds_balance;
            }

            public void setLive_enable(boolean live_enable) {
                this.live_enable = live_enable;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public String getAvatar_origin() {
                return avatar_origin;
            }

            public String getAvatar_thumb() {
                return avatar_thumb;
            }

            public int getFunds_balance() {
                return funds_balance;
            }

            public boolean getLive_enable() {
                return live_enable;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getStatus() {
                return status;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getUser_type() {
                return user_type;
            }
        }
    }
}
