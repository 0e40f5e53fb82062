/*
 * Holds the code, errmsg and a UserDto list from looking up one phone number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.List;

/**
 * 单个手机号对应的用户（整个响应体解析，包含code、errmsg与data）
 */
public class RspUserCheckSingleMobileBean extends BaseResponseBean {
    /**
     * A primitive int, so a missing code reads as 0.
     */
    private int code;
    private String errmsg;
    private List<UserDto> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Null when no message was sent.
     */
    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * A list even for a single number: it may be null or empty, so check both before taking
     * element 0.
     */
    public List<UserDto> getData() {
        return data;
    }

    public void setData(List<UserDto> data) {
        this.data = data;
    }
}
