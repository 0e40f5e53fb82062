/*
 * Holds the reply for one prevue: at top level a subscription flag with an error code and message,
 * and a nested PrevueBean with its title, prices, dates, viewer count, cover, share link and ids.
 * The outer bean adds these to whatever BaseResponseBean carries. Every accessor only reads or
 * writes its own field, with no checks, so each value is exactly what was last set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspUnderWayVideoBean extends BaseResponseBean {

    /**
     * is_sub and PrevueBean.is_subscribe are separate fields, and setting one never updates the
     * other, so code that reads both has to keep them in step itself.
     */
    private boolean is_sub;
    /**
     * prevue is null until setPrevue runs, so callers check it before reading any nested value.
     */
    private PrevueBean prevue;
    private int errcode;
    private String errmsg;

    public boolean is_sub() {
        return is_sub;
    }

    public void setIs_sub(boolean is_sub) {
        this.is_sub = is_sub;
    }

    public PrevueBean getPrevue() {
        return prevue;
    }

    public void setPrevue(PrevueBean prevue) {
        this.prevue = prevue;
    }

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

    /**
     * PrevueBean's fields are all primitives or Strings, so the whole object can be written with
     * Java serialization. No serialVersionUID is declared, so the default id is computed from the
     * class shape. Adding or removing a field changes that id, and older serialized copies then
     * fail to read back.
     */
    public static class PrevueBean implements Serializable{

        /**
         * now, created_date and start_date stay raw Strings and are not parsed here, so ordering
         * or comparing them needs parsing first.
         */
        private String now;
        private int remain_sec;
        private int status;
        private int persons;
        /**
         * Both prices are ints and carry no fractional part, so any fractional amount has to
         * arrive already scaled to whole units.
         */
        private int replay_price;
        private String title;
        private int live_price;
        private String created_date;
        private String cover;
        private String start_date;
        private int prevue_id;
        private boolean is_subscribe;
        private String share_link;

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public int getRemain_sec() {
            return remain_sec;
        }

        public void setRemain_sec(int remain_sec) {
            this.remain_sec = remain_sec;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPersons() {
            return persons;
        }

        public void setPersons(int persons) {
            this.persons = persons;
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

        public int getLive_price() {
            return live_price;
        }

        public void setLive_price(int live_price) {
            this.live_price = live_price;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public int getPrevue_id() {
            return prevue_id;
        }

        public void setPrevue_id(int prevue_id) {
            this.prevue_id = prevue_id;
        }

        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }
    }
}
