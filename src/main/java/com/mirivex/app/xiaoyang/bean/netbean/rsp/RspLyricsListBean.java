/*
 * Maps one page of LyricsDto rows. The liked-lyrics and my-lyrics lists reuse this shape.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;

import java.util.List;

/**
 * 歌词广场（分页）接口返回的 data：本页歌词 data，是否还有更多 more。
 */
public class RspLyricsListBean extends BaseResponseBean {
    private List<LyricsDto> data;
    /**
     * False when absent, which ends paging.
     */
    private boolean more;

    public List<LyricsDto> getData() {
        return data;
    }

    public boolean isMore() {
        return more;
    }
}
