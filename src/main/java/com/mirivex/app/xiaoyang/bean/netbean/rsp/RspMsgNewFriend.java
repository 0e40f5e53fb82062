/*
 * Holds a response with a code string and a FriendData carrying a hasNew flag and a long time. The
 * classes only store and return values.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspMsgNewFriend extends BaseResponseBean {

    private String code;
    private FriendData data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(FriendData data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public FriendData getData() {
        return data;
    }

    /**
     * hasNew starts false and time starts 0 until set; the boolean getter uses the get prefix,
     * getHasNew.
     */
    public static class FriendData implements Serializable{

        private boolean hasNew;
        private long time;

        public void setHasNew(boolean hasNew) {
            this.hasNew = hasNew;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean getHasNew() {
            return hasNew;
        }

        public long getTime() {
            return time;
        }
    }
}
