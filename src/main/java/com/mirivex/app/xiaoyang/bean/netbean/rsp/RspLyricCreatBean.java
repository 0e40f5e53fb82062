/*
 * Holds one LyricsDto as data over the base response fields; getData returns the stored reference,
 * null before setData.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;

public class RspLyricCreatBean extends BaseResponseBean {
    private LyricsDto data;

    public LyricsDto getData() {
        return data;
    }

    public void setData(LyricsDto data) {
        this.data = data;
    }
}
