/*
 * Holds one page of liked works as a WorksDto list, plus a more flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;

/**
 * 我喜欢（收藏）的作品（分页）
 */
public class RspWorksMyZanWorksBean extends BaseResponseBean {
    private List<WorksDto> data;
    /**
     * Reads false when unset, so a missing value cannot be told apart from an explicit false.
     */
    private boolean more;

    public List<WorksDto> getData() {
        return data;
    }

    public void setData(List<WorksDto> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
