/*
 * Holds one flag that tells whether the sid still exists.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 检查sid是否仍然有效
 */
public class RspUserCheckSidBean extends BaseResponseBean {
    /**
     * Reads false when absent, so a missing field looks the same as an expired sid.
     */
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
