/*
 * Carries two read flags, one for the store terms and one for the agent terms, each defaulting to
 * false.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 *用户阅读完商城协议/代理条款后发送此接口
 */
public class RspStoreReadStatusBean extends BaseResponseBean {
    /**
     * Accessed as getIsStoreAgentRead and setIsStoreAgentRead, with the "is" kept inside the
     * accessor names.
     */
    private boolean isStoreAgentRead;
    private boolean isStoreRead;

    public boolean getIsStoreAgentRead() {
        return isStoreAgentRead;
    }

    public void setIsStoreAgentRead(boolean isStoreAgentRead) {
        this.isStoreAgentRead = isStoreAgentRead;
    }

    public boolean getIsStoreRead() {
        return isStoreRead;
    }

    public void setIsStoreRead(boolean isStoreRead) {
        this.isStoreRead = isStoreRead;
    }
}
