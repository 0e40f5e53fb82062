/*
 * Response bean with one msg field and its getter, matching the other album message beans.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑重命名接口返回的 data：服务器的提示信息 msg。
 */
public class RspAlbumRenameBean extends BaseResponseBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
