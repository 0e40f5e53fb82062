/*
 * Wraps one LyricsDto in data alongside the base response fields; getData returns that same object
 * and null before setData runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;

public class RspLyricUpdateSaveBean extends BaseResponseBean {
    private LyricsDto data;

    public LyricsDto getData() {
        return data;
    }

    public void setData(LyricsDto data) {
        this.data = data;
    }
}
