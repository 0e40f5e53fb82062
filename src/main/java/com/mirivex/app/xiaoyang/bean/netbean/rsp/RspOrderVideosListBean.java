/*
 * Carries a list response as plain mutable state: the outer object holds an error message and
 * code, two totals and a list of ReturnListBean entries. Each entry may hold one VideoBean, and
 * each VideoBean may hold one UserBean. Nothing is computed or checked, and every accessor reads
 * or writes exactly one field, so the object is only as consistent as whatever filled it. Unset
 * fields keep Java defaults: null for strings, lists and nested beans, 0 for ints and false for
 * booleans. A caller therefore cannot tell a missing value from a real zero or false, and no call
 * order is required.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no Serializable of its own; only the nested classes do, so whether the outer object can
 * pass through Java serialization rests on BaseResponseBean.
 */
public class RspOrderVideosListBean extends BaseResponseBean {
    private String errmsg;
    /**
     * errcode reads back as 0 when it was never set, the same value a caller would see for an
     * explicit zero.
     */
    private int errcode;
    /**
     * total_page and total_lives are stored as given and are not derived from return_list; a
     * response holding 10 entries can report any totals, and nothing keeps them in step.
     */
    private int total_page;
    private int total_lives;
    /**
     * Null until setReturn_list is called; code iterating it must handle that case, and an empty
     * list is a different state from null.
     */
    private List<ReturnListBean> return_list;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_lives() {
        return total_lives;
    }

    public void setTotal_lives(int total_lives) {
        this.total_lives = total_lives;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<ReturnListBean> getReturn_list() {
        return return_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also
     * appear here.
     */
    public void setReturn_list(List<ReturnListBean> return_list) {
        this.return_list = return_list;
    }

    /**
     * Static nested, so it can be created without an outer response object. Its whole field graph
     * (strings, primitives, VideoBean and UserBean) is Serializable, so one entry can be
     * serialized on its own.
     */
    public static class ReturnListBean implements Serializable{
        private String created_date;
        private String cover;
        /**
         * live_price and replay_price here are separate from the same-named fields inside
         * VideoBean; setting one level never updates the other, so code showing a price must
         * choose which level it reads.
         */
        private int live_price;
        private int replay_price;
        private String start_date;
        private String title;
        private int watch_num;
        private String share_link;
        private boolean is_subscribe;
        /**
         * Null when the entry carries no video object; check it before calling
         * getVideo().getUser() or any VideoBean getter.
         */
        private VideoBean video;
        private int prevue_id;
        private int status;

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

        /**
         * Declared after several accessors; field position has no effect on access or on Java
         * serialization, which matches fields by name.
         */
        private int persons;

        public int getPersons() {
            return persons;
        }

        public void setPersons(int persons) {
            this.persons = persons;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public int getWatch_num() {
            return watch_num;
        }

        public void setWatch_num(int watch_num) {
            this.watch_num = watch_num;
        }

        public int getPrevue_id() {
            return prevue_id;
        }

        public void setPrevue_id(int prevue_id) {
            this.prevue_id = prevue_id;
        }

        public int getReplay_price() {
            return replay_price;
        }

        public void setReplay_price(int replay_price) {
            this.replay_price = replay_price;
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


        /**
         * Getter and setter both derive the bean property name is_subscribe from the full field
         * name, so reflection-based bean tools see one property that lines up with the field.
         */
        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }


        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        /**
         * Static nested and Serializable; its title and two prices are independent of the
         * enclosing entry's fields of the same names.
         */
        public static class VideoBean implements Serializable{
            /**
             * started_at, ended_at and duration are independent ints; duration is not computed as
             * ended_at minus started_at, so any consistency between them has to be checked by the
             * caller.
             */
            private int ended_at;
            private boolean is_push;
            private int live_price;
            /**
             * Several stream addresses sit side by side here: playback_hls, playback_url,
             * living_flv_url and, further down, living_m3u8_url. Each is a plain string that may
             * be null, so code choosing among them must null-check each one.
             */
            private String playback_hls;
            private String playback_url;
            private int replay_price;
            private int room_id;
            private String share_img;
            private String share_video_url;
            private String slug_code;
            private int started_at;
            private String title;
            /**
             * Null unless setUser was called; the UserBean is held by reference.
             */
            private UserBean user;
            private String video_cover;
            private int video_type;
            private int video_status;
            private String websocket_url;
            private int duration;
            /**
             * watched_num here and watch_num on the enclosing entry are different fields, and
             * nothing copies one into the other.
             */
            private int watched_num;
            private String living_flv_url;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getPlayback_hls() {
                return playback_hls;
            }

            public void setPlayback_hls(String playback_hls) {
                this.playback_hls = playback_hls;
            }

            public String getLiving_flv_url() {
                return living_flv_url;
            }

            public void setLiving_flv_url(String living_flv_url) {
                this.living_flv_url = living_flv_url;
            }

            public int getReplay_price() {
                return replay_price;
            }

            public void setReplay_price(int replay_price) {
                this.replay_price = replay_price;
            }

            public int getEnded_at() {
                return ended_at;
            }

            public void setEnded_at(int ended_at) {
                this.ended_at = ended_at;
            }

            public int getVideo_status() {
                return video_status;
            }

            public void setVideo_status(int video_status) {
                this.video_status = video_status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShare_img() {
                return share_img;
            }

            public void setShare_img(String share_img) {
                this.share_img = share_img;
            }

            public int getLive_price() {
                return live_price;
            }

            public void setLive_price(int live_price) {
                this.live_price = live_price;
            }

            public String getShare_video_url() {
                return share_video_url;
            }

            public void setShare_video_url(String share_video_url) {
                this.share_video_url = share_video_url;
            }

            public String getPlayback_url() {
                return playback_url;
            }

            public void setPlayback_url(String playback_url) {
                this.playback_url = playback_url;
            }

            public int getVideo_type() {
                return video_type;
            }

            public void setVideo_type(int video_type) {
                this.video_type = video_type;
            }

            public boolean isIs_push() {
                return is_push;
            }

            public void setIs_push(boolean is_push) {
                this.is_push = is_push;
            }

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public String getWebsocket_url() {
                return websocket_url;
            }

            public void setWebsocket_url(String websocket_url) {
                this.websocket_url = websocket_url;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getWatched_num() {
                return watched_num;
            }

            public void setWatched_num(int watched_num) {
                this.watched_num = watched_num;
            }

            public String getSlug_code() {
                return slug_code;
            }

            public void setSlug_code(String slug_code) {
                this.slug_code = slug_code;
            }

            public int getStarted_at() {
                return started_at;
            }

            public void setStarted_at(int started_at) {
                this.started_at = started_at;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }
            private String living_m3u8_url;

            public String getLiving_m3u8_url() {
                return living_m3u8_url;
            }

            public void setLiving_m3u8_url(String living_m3u8_url) {
                this.living_m3u8_url = living_m3u8_url;
            }

            /**
             * Static nested and Serializable, with only primitive and String fields, so
             * serializing a VideoBean carries its UserBean along.
             */
            public static class UserBean implements Serializable{
                private String avatar_origin;
                private String nick_name;
                private int user_id;
                private int level;
                private String avatar_thumb;
                private boolean live_enable;
                /**
                 * funds_balance is a plain int with no unit or range check; a negative value is
                 * stored as given.
                 */
                private int funds_balance;
                private int user_type;
                private int status;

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
    }
}
