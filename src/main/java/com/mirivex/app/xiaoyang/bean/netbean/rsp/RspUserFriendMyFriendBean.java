/*
 * Wraps a friend-list reply as a list of FriendNewBean, stored and returned as the same reference
 * and null until set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendNewBean;

import java.util.List;

public class RspUserFriendMyFriendBean extends BaseResponseBean {
    private List<FriendNewBean> data;

    public List<FriendNewBean> getData() {
        return data;
    }

    public void setData(List<FriendNewBean> data) {
        this.data = data;
    }
}
