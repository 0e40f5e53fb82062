/*
 * Carries a single LyricsDto as data over BaseResponseBean; getData returns the stored object
 * itself, null until setData is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;

public class RspLyricUpdateSendBean extends BaseResponseBean {
    private LyricsDto data;

    public LyricsDto getData() {
        return data;
    }

    public void setData(LyricsDto data) {
        this.data = data;
    }
}
