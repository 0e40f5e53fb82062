/*
 * Holds one refreshed note as a single PaperData, not as a list.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 纸条详情（列表刷新单条）接口返回的 data：data 是这条纸条。
 */
public class RspSendDataComment extends BaseResponseBean {
    private PaperData data;

    /**
     * Null when the server sent no data.
     */
    public PaperData getData() {
        return data;
    }
}
