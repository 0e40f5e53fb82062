/*
 * Wraps a single LyricsDto in data; getData hands back the stored object itself and returns null
 * until setData runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;

public class RspLyricInfoBean extends BaseResponseBean {
    private LyricsDto data;

    public LyricsDto getData() {
        return data;
    }

    public void setData(LyricsDto data) {
        this.data = data;
    }

}
