/*
 * Holds the contacts that matched registered users, as a UserDto list.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.List;

/**
 * 通讯录中已注册的用户（整个响应体解析）
 */
public class RspUserCheckBatchMobileBean extends BaseResponseBean {
    private List<UserDto> data;

    /**
     * Null when absent, so check it before iterating; an empty list means there were no matches.
     */
    public List<UserDto> getData() {
        return data;
    }

    public void setData(List<UserDto> data) {
        this.data = data;
    }
}
