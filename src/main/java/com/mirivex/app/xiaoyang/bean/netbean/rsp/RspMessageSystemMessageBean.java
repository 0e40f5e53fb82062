/*
 * Maps one page of SystemMessageBean rows plus a continuation flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.SystemMessageBean;

import java.util.List;

/**
 * 系统通知（分页）接口返回的 data：本页通知 data，是否还有更多 more。
 */
public class RspMessageSystemMessageBean extends BaseResponseBean {
    private List<SystemMessageBean> data;
    /**
     * False when absent, which reads the same as the last page.
     */
    private boolean more;

    public List<SystemMessageBean> getData() {
        return data;
    }

    public boolean isMore() {
        return more;
    }
}
