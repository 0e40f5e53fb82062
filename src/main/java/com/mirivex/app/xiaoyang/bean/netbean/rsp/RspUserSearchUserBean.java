/*
 * Holds one page of users found by ID search, plus a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.List;

/**
 * 按ID搜索用户的结果（分页）
 */
public class RspUserSearchUserBean extends BaseResponseBean {
    private List<UserDto> data;
    /**
     * Reads false when absent, which stops paging.
     */
    private boolean more;

    /**
     * Null when absent, so check it before iterating.
     */
    public List<UserDto> getData() {
        return data;
    }

    public void setData(List<UserDto> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
