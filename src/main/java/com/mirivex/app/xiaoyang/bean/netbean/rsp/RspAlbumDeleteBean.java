/*
 * Response bean exposing one msg String through a getter; there is no setter.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 删除专辑接口返回的 data：服务器的提示信息 msg。
 */
public class RspAlbumDeleteBean extends BaseResponseBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
