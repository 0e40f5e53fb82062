/*
 * Holds one page of friends plus a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.ArrayList;

/**
 * 用户的好友列表（分页）
 */
public class RspUserFriends extends BaseResponseBean {
    /**
     * Declared as ArrayList, so the setter accepts only an ArrayList and not other List types.
     */
    private ArrayList<UserDto> data;
    private boolean more;

    /**
     * Null when absent, so check it before iterating.
     */
    public ArrayList<UserDto> getData() {
        return data;
    }

    public void setData(ArrayList<UserDto> data) {
        this.data = data;
    }

    /**
     * Reads false when absent, which stops paging.
     */
    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
