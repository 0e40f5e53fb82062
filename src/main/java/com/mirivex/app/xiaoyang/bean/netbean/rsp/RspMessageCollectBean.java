/*
 * Maps one page of CollectMessageBean rows plus a continuation flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.CollectMessageBean;

import java.util.List;

/**
 * 收藏消息（分页）接口返回的 data：本页消息 data，是否还有更多 more。
 */
public class RspMessageCollectBean extends BaseResponseBean {
    private List<CollectMessageBean> data;
    /**
     * False when absent, which reads the same as the last page.
     */
    private boolean more;

    public List<CollectMessageBean> getData() {
        return data;
    }

    public boolean isMore() {
        return more;
    }
}
