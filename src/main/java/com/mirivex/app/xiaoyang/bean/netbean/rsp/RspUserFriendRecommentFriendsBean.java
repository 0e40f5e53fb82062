/*
 * Holds the recommended friends as a UserDto list, with no paging.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.List;

/**
 * 推荐的好友（整个响应体解析）
 */
public class RspUserFriendRecommentFriendsBean extends BaseResponseBean {
    private List<UserDto> data;

    /**
     * Null when absent, so check it before iterating; an empty list means there are no
     * recommendations.
     */
    public List<UserDto> getData() {
        return data;
    }

    public void setData(List<UserDto> data) {
        this.data = data;
    }
}
