/*
 * Holds one page of followers under users, with a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.ArrayList;

/**
 * 关注我的人（分页）
 */
public class RspUserLikeMeBean extends BaseResponseBean {
    /**
     * Declared as ArrayList, so setUsers accepts only an ArrayList.
     */
    private ArrayList<UserDto> users;
    private boolean more;

    public ArrayList<UserDto> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserDto> users) {
        this.users = users;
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
