/*
 * Maps the hot-musician list, extending each search-result row with authentication and follow
 * state.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * 热门音乐人接口的整个返回：data 是热门音乐人列表。
 */
public class RspHotUserNewBean extends BaseResponseBean {
    private ArrayList<HotUserNewData> data;

    public ArrayList<HotUserNewData> getData() {
        return data;
    }

    /** 一名热门音乐人：字段同搜索结果中的音乐人，另有认证类型（2 为已认证）和当前用户是否已关注 isLike。 */
    public static class HotUserNewData extends RspHotUserBean.RspHotUserData.HotUserData {
        private int authentication;
        /**
         * Can be changed through setIsLike after loading. The getter here is isLike(), while the
         * daily-ranking row uses isIsLike().
         */
        private boolean isLike;

        public int getAuthentication() {
            return authentication;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }
    }
}
