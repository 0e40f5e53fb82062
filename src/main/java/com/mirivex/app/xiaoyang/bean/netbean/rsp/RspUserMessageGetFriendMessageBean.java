/*
 * Holds one page of friend messages as MessageBean items, plus a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.MessageBean;

import java.util.List;

/**
 * 好友消息列表（分页）
 */
public class RspUserMessageGetFriendMessageBean extends BaseResponseBean {
    private List<MessageBean> data;
    /**
     * Reads false when absent, which stops paging.
     */
    private boolean more;

    /**
     * Null when absent, so check it before iterating or appending.
     */
    public List<MessageBean> getData() {
        return data;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
