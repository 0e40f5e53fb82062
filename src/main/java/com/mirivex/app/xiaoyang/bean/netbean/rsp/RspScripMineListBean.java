/*
 * Holds one page of the user's own posts and a flag that says whether another page can be
 * requested.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;

import java.util.List;

/**
 * 我的动态（分页）接口返回的 data：本页动态 data，是否还有更多 more。
 */
public class RspScripMineListBean extends BaseResponseBean {
    private List<ScripItemBean> data;
    private boolean more;

    /**
     * Null when the reply had no data, so check it before iterating.
     */
    public List<ScripItemBean> getData() {
        return data;
    }

    /**
     * Reads false when the flag is absent, which ends paging.
     */
    public boolean isMore() {
        return more;
    }
}
